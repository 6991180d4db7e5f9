// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

public class BlockPos {
    private final int x, z;

    /**
     * Drops y; only x and z are kept.
     */
    public BlockPos(int x, int y, int z) { this.x = x; this.z = z; }

    public int m_123341_() { return x; }

    public int m_123343_() { return z; }
}
