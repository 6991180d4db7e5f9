/*
 * Circle geometry for params {radius}. The signed distance is the radius minus the distance from
 * the centre, clamping scales the point onto the circle of radius minus inset, and the outline is
 * OvalShape's ellipse with both radii equal.
 */
package com.dornetor.border.shape;

import java.util.List;

/** params {radius}. */
public final class CircleShape implements ShapeStrategy {
    @Override
    public double signedDistance(double x, double z, double cx, double cz, double[] params) {
        return params[0] - Math.hypot(x - cx, z - cz);
    }

    /** Moves along the ray from the centre: radius 10, inset 0.05 and (40, 0) give (9.95, 0). */
    @Override
    public void clampInside(double x, double z, double cx, double cz, double[] params, double inset, double[] out) {
        double d = Math.hypot(x - cx, z - cz);
        // A point on the centre makes d zero and the result NaN.
        double scale = (params[0] - inset) / d;
        out[0] = cx + (x - cx) * scale;
        out[1] = cz + (z - cz) * scale;
    }

    @Override
    public List<double[]> outlines(double cx, double cz, double[] params) {
        return List.of(OvalShape.ellipse(cx, cz, params[0], params[0]));
    }
}
