package com.dornetor.border;

import com.dornetor.border.shape.CircleShape;
import com.dornetor.border.shape.CreeperShape;
import com.dornetor.border.shape.OvalShape;
import com.dornetor.border.shape.RectangleShape;
import com.dornetor.border.shape.ShapeStrategy;
import com.dornetor.border.shape.StarShape;

/** The ordinal is the wire format of S2CSetShapePacket, so new shapes go at the end. */
public enum BorderShape {
    /**
     * SQUARE has no strategy, so code must test for it before using strategy.
     */
    SQUARE(null, 0),
    CIRCLE(new CircleShape(), 1),
    OVAL(new OvalShape(), 2),
    RECTANGLE(new RectangleShape(), 2),
    STAR(new StarShape(), 3),
    CREEPER(new CreeperShape(), 1);

    public final ShapeStrategy strategy;
    /**
     * How many params the strategy reads; STAR's third is its point count.
     */
    public final int paramCount;

    BorderShape(ShapeStrategy strategy, int paramCount) {
        this.strategy = strategy;
        this.paramCount = paramCount;
    }
}
