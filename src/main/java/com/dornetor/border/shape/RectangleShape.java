/*
 * Axis-aligned rectangle with params {halfWidth, halfDepth}, handed to PolygonShape as one closed
 * five-point loop.
 */
package com.dornetor.border.shape;

import java.util.List;

/** params {halfWidth, halfDepth}. */
public final class RectangleShape extends PolygonShape {
    @Override
    public List<double[]> outlines(double cx, double cz, double[] params) {
        double x0 = cx - params[0], x1 = cx + params[0], z0 = cz - params[1], z1 = cz + params[1];
        return List.of(new double[] {x0, z0, x1, z0, x1, z1, x0, z1, x0, z0});
    }
}
