package com.dornetor.border.shape;

import java.util.List;

/** params {outerRadius, innerRadius, points}: tips and notches by turns, the first tip to the north (-Z). */
public final class StarShape extends PolygonShape {
    @Override
    public List<double[]> outlines(double cx, double cz, double[] params) {
        // 5 points give 10 vertices, tips and notches by turns; a fractional count is cut down.
        int n = 2 * (int) params[2];
        double[] loop = new double[2 * n + 2];
        for (int i = 0; i <= n; i++) {
            double r = i % 2 == 0 ? params[0] : params[1];
            double a = 2 * Math.PI * (i % n) / n;
            // On a 30/10 star the first notch, i = 1 at 36°, lands at (5.88, -8.09).
            loop[2 * i] = cx + r * Math.sin(a);
            loop[2 * i + 1] = cz - r * Math.cos(a);
        }
        return List.of(loop);
    }
}
