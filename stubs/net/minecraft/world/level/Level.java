// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.border.WorldBorder;

public class Level {
    private final WorldBorder border = new WorldBorder();
    private final ResourceLocation dimension;

    public Level(ResourceLocation dimension) { this.dimension = dimension; }

    public WorldBorder m_6857_() { return border; }

    public ResourceLocation m_46472_() { return dimension; }

    /**
     * Fixed for every dimension; vanilla reads build heights from the dimension type.
     */
    public int m_141937_() { return -64; }

    public int m_151558_() { return 320; }
}
