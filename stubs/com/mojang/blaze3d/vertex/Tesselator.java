// Stand-in for blaze3d's Tesselator: keeps what it draws, alpha times the shader colour's.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder();
    public final List<double[]> drawn = new ArrayList<>();

    public static Tesselator m_85913_() { return INSTANCE; }

    public BufferBuilder m_85915_() { return builder; }

    public void m_85914_() {
        for (double[] v : builder.vertices) v[3] *= RenderSystem.shaderColor[3];
        drawn.addAll(builder.vertices);
    }
}
