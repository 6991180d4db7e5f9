package com.dornetor.border.shape;

import java.util.ArrayList;
import java.util.List;

/**
 * params {size}: the dark cells of a creeper's face on an 8×8 grid of size/8 cells centred on the centre,
 * columns along +X and rows along +Z, row 0 the northern one.
 */
public final class CreeperShape extends PolygonShape {
    // Corners as (column, row) grid lines: the left eye, the right eye, the mouth.
    private static final int[][] LOOPS = {
            {1, 2, 3, 2, 3, 4, 1, 4, 1, 2},
            {5, 2, 7, 2, 7, 4, 5, 4, 5, 2},
            {3, 4, 5, 4, 5, 5, 6, 5, 6, 8, 5, 8, 5, 7, 3, 7, 3, 8, 2, 8, 2, 5, 3, 5, 3, 4},
    };

    @Override
    public List<double[]> outlines(double cx, double cz, double[] params) {
        double cell = params[0] / 8;
        List<double[]> loops = new ArrayList<>();
        for (int[] grid : LOOPS) {
            double[] loop = new double[grid.length];
            for (int i = 0; i < grid.length; i++) loop[i] = (i % 2 == 0 ? cx : cz) + (grid[i] - 4) * cell;
            loops.add(loop);
        }
        return loops;
    }
}
