/*
 * Keeps one level's border shape, centre and params in the level's data storage under the key
 * dornetor_shape, and copies them onto a WorldBorder. get loads the stored instance or makes a new
 * one. load and m_7176_ read and write the tag keys shape, centerX, centerZ, paramCount and param0
 * onward. setShape stores a copy of the given values, and applyTo turns SQUARE into a clear and
 * any other shape into a set on the border.
 */
package com.dornetor.border;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.saveddata.SavedData;

/** The level's shape as the operator last set it, kept in the level's data storage. */
public final class ShapeBorderSavedData extends SavedData {
    /**
     * Starts as SQUARE with no params, which applyTo turns into a clear.
     */
    private BorderShape shape = BorderShape.SQUARE;
    private double centerX;
    private double centerZ;
    private double[] params = new double[0];

    public static ShapeBorderSavedData get(ServerLevel level) {
        return level.m_8895_().m_164861_(ShapeBorderSavedData::load, ShapeBorderSavedData::new, "dornetor_shape");
    }

    private static ShapeBorderSavedData load(CompoundTag tag) {
        ShapeBorderSavedData data = new ShapeBorderSavedData();
        // The name is stored, not the ordinal, so reordering BorderShape keeps saves readable; a
        // name with no constant makes valueOf throw.
        data.shape = BorderShape.valueOf(tag.m_128461_("shape"));
        data.centerX = tag.m_128459_("centerX");
        data.centerZ = tag.m_128459_("centerZ");
        data.params = new double[tag.m_128451_("paramCount")];
        for (int i = 0; i < data.params.length; i++) data.params[i] = tag.m_128459_("param" + i);
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128359_("shape", shape.name());
        tag.m_128347_("centerX", centerX);
        tag.m_128347_("centerZ", centerZ);
        tag.m_128405_("paramCount", params.length);
        for (int i = 0; i < params.length; i++) tag.m_128347_("param" + i, params[i]);
        return tag;
    }

    public void setShape(BorderShape shape, double centerX, double centerZ, double[] params) {
        this.shape = shape;
        this.centerX = centerX;
        this.centerZ = centerZ;
        // Cloned, so a later change to the caller's array leaves the saved copy alone.
        this.params = params.clone();
        m_77762_();
    }

    /** Like the border's own clearShape, the centre is kept. */
    public void clearShape() {
        setShape(BorderShape.SQUARE, centerX, centerZ, new double[0]);
    }

    public void applyTo(WorldBorder border) {
        IShapedBorder shaped = (IShapedBorder) border;
        if (shape == BorderShape.SQUARE) {
            shaped.dornetor$clearShape();
        } else {
            shaped.dornetor$setShape(shape, centerX, centerZ, params);
        }
    }
}
