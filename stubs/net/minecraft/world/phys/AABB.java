// Stand-in for Minecraft's AABB.
package net.minecraft.world.phys;

public class AABB {
    public final double f_82288_, f_82290_, f_82291_, f_82293_;

    public AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        // Y bounds are dropped.
        f_82288_ = minX; f_82290_ = minZ; f_82291_ = maxX; f_82293_ = maxZ;
    }
}
