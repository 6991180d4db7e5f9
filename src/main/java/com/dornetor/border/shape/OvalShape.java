package com.dornetor.border.shape;

import java.util.List;

/** params {radiusX, radiusZ}: the ellipse, taken as the fine polygon that its walls are drawn on. */
public final class OvalShape extends PolygonShape {
    @Override
    public List<double[]> outlines(double cx, double cz, double[] params) {
        return List.of(ellipse(cx, cz, params[0], params[1]));
    }

    /**
     * The vertices lie on the ellipse and a chord strays at most max(rx, rz)·(π/n)²/2 from it, so n = 8·√max
     * keeps that under a tenth of a block at any size: radius 5000 gives 566 vertices and 0.077 blocks.
     */
    static double[] ellipse(double cx, double cz, double rx, double rz) {
        // At least 32 vertices: radius 10 gives ceil(25.3) = 26, raised to 32, and radius 20 gives
        // 36.
        int n = Math.max(32, (int) Math.ceil(8 * Math.sqrt(Math.max(rx, rz))));
        double[] loop = new double[2 * n + 2];
        for (int i = 0; i <= n; i++) {
            // i % n makes the last point exactly the first, closing the loop as outlines requires.
            double a = 2 * Math.PI * (i % n) / n;
            loop[2 * i] = cx + rx * Math.cos(a);
            loop[2 * i + 1] = cz + rz * Math.sin(a);
        }
        return loop;
    }
}
