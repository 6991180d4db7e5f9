package com.dornetor.border;

/** Added to every WorldBorder by WorldBorderMixin; SQUARE is the vanilla border. */
public interface IShapedBorder {
    BorderShape dornetor$getShape();

    double dornetor$getCenterX();

    double dornetor$getCenterZ();

    double[] dornetor$getParams();

    /**
     * params must hold at least the shape's paramCount values, which the strategies read by index.
     */
    void dornetor$setShape(BorderShape shape, double centerX, double centerZ, double[] params);

    void dornetor$clearShape();
}
