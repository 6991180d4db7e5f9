package com.dornetor.border.shape;

/** A shape whose outline loops are its boundary: inside by the even-odd rule, distance to the nearest edge. */
public abstract class PolygonShape implements ShapeStrategy {
    @Override
    public double signedDistance(double x, double z, double cx, double cz, double[] params) {
        return trace(x, z, cx, cz, params, new double[4]);
    }

    /**
     * Steps inset from the nearest outline point along its inward normal; at a vertex, along the sum of both
     * edges' normals, which points inside even at a sharp star tip.
     */
    @Override
    public void clampInside(double x, double z, double cx, double cz, double[] params, double inset, double[] out) {
        double[] hit = new double[4];
        trace(x, z, cx, cz, params, hit);
        // Summed normals are rarely unit length, so they are normalised before stepping inset.
        double len = Math.hypot(hit[2], hit[3]);
        out[0] = hit[0] + hit[2] / len * inset;
        out[1] = hit[1] + hit[3] / len * inset;
    }

    /** Returns the signed distance; hit gets the nearest outline point and the inward normals of its edges. */
    private double trace(double x, double z, double cx, double cz, double[] params, double[] hit) {
        boolean inside = false;
        double best = Double.POSITIVE_INFINITY;
        for (double[] loop : outlines(cx, cz, params)) {
            // The sign of the loop's area tells on which side of its edges the inside lies.
            double area = 0;
            // Shoelace sum: positive for a loop turning from +X toward +Z, negative for the other
            // winding.
            for (int i = 0; i + 3 < loop.length; i += 2) area += loop[i] * loop[i + 3] - loop[i + 2] * loop[i + 1];
            double turn = Math.signum(area);
            for (int i = 0; i + 3 < loop.length; i += 2) {
                double ax = loop[i], az = loop[i + 1], ex = loop[i + 2] - ax, ez = loop[i + 3] - az;
                // Even-odd crossings along a ray toward +X, counted over all loops; the first test
                // ensures ez is not 0.
                if ((az > z) != (loop[i + 3] > z) && x < ax + (z - az) * ex / ez) inside = !inside;
                double len = Math.hypot(ex, ez);
                // Clamped to 0..1, so the nearest point stays on the segment, ends included.
                double t = Math.max(0.0, Math.min(1.0, ((x - ax) * ex + (z - az) * ez) / (len * len)));
                double qx = ax + t * ex, qz = az + t * ez;
                double d = Math.hypot(x - qx, z - qz);
                // A strictly nearer edge resets the normals; every edge within 1e-9 of the best,
                // as at a vertex, then adds its own.
                if (d < best - 1e-9) {
                    best = d;
                    hit[0] = qx;
                    hit[1] = qz;
                    hit[2] = hit[3] = 0.0;
                }
                if (d <= best + 1e-9) {
                    // (-ez, ex) is the left normal, inward for a positive area; turn flips it for
                    // the other winding.
                    hit[2] -= ez / len * turn;
                    hit[3] += ex / len * turn;
                }
            }
        }
        return inside ? best : -best;
    }
}
