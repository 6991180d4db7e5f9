// Stand-in for Minecraft's BorderStatus.
package net.minecraft.world.level.border;

public enum BorderStatus {
    STATIONARY;

    public int m_61901_() { return 0x20A0FF; }
}
