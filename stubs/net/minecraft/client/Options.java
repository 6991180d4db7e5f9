// Stand-in for Minecraft's Options: the default render distance of 12 chunks.
package net.minecraft.client;

public class Options {
    public int m_193772_() { return 12; }
}
