// Stand-in for Minecraft's WorldBorder: the vanilla square around 0,0.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.AABB;

public class WorldBorder {
    public static final double HALF_SIZE = 2.9999984E7;

    public boolean isWithinBounds(BlockPos pos) {
        return pos.m_123341_() + 1 > -HALF_SIZE && pos.m_123341_() < HALF_SIZE
                && pos.m_123343_() + 1 > -HALF_SIZE && pos.m_123343_() < HALF_SIZE;
    }

    public boolean isWithinBounds(ChunkPos pos) {
        return pos.m_45608_() >= -HALF_SIZE && pos.m_45604_() < HALF_SIZE
                && pos.m_45609_() >= -HALF_SIZE && pos.m_45605_() < HALF_SIZE;
    }

    public boolean isWithinBounds(double x, double z) {
        return x >= -HALF_SIZE && x < HALF_SIZE && z >= -HALF_SIZE && z < HALF_SIZE;
    }

    public boolean isWithinBounds(double x, double z, double margin) {
        double half = HALF_SIZE + margin;
        return x >= -half && x < half && z >= -half && z < half;
    }

    public boolean isWithinBounds(AABB box) {
        return box.f_82291_ > -HALF_SIZE && box.f_82288_ < HALF_SIZE
                && box.f_82293_ > -HALF_SIZE && box.f_82290_ < HALF_SIZE;
    }

    public double getDistanceToBorder(double x, double z) {
        return Math.min(Math.min(x + HALF_SIZE, HALF_SIZE - x), Math.min(z + HALF_SIZE, HALF_SIZE - z));
    }

    /**
     * Size and centre cannot change here and the status stays STATIONARY; vanilla's border can be
     * moved, resized and lerped.
     */
    public BorderStatus m_61954_() { return BorderStatus.STATIONARY; }
}
