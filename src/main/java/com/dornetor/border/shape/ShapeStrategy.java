package com.dornetor.border.shape;

import java.util.List;

/** One shape's geometry around the centre (cx, cz), read from the shape's params. */
public interface ShapeStrategy {
    /** A positive inset shrinks the shape and a negative one grows it. */
    default boolean contains(double x, double z, double cx, double cz, double[] params, double inset) {
        // The test is >=, so at inset 0 the outline itself counts as inside; rectangle 15 by 5
        // holds (14, 0) at inset 1 but not at 1.5.
        return signedDistance(x, z, cx, cz, params) >= inset;
    }

    /** Writes into out the point nearest (x, z) that lies inset inside the outline. */
    void clampInside(double x, double z, double cx, double cz, double[] params, double inset, double[] out);

    /** Positive inside: radius 10 and a point at distance 6 from the centre gives 4. */
    double signedDistance(double x, double z, double cx, double cz, double[] params);

    /** Closed loops of flat x,z pairs, each ending on its first point. */
    List<double[]> outlines(double cx, double cz, double[] params);
}
