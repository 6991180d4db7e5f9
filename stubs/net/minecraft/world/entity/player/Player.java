// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.world.level.Level;

public class Player {
    private final Level level;
    /**
     * Position changes only through m_6021_; nothing moves the player on its own here.
     */
    private double x, y, z;
    public float f_19789_;

    public Player(Level level, double x, double y, double z) { this.level = level; m_6021_(x, y, z); }

    public Level m_9236_() { return level; }

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    public void m_6021_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
}
