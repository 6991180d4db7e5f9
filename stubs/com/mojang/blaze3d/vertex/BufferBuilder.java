// Stand-in for blaze3d's BufferBuilder: vertices as {x, y, z, alpha}.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder {
    List<double[]> vertices = new ArrayList<>();
    private double[] vertex;

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) { vertices = new ArrayList<>(); }

    public BufferBuilder m_5483_(double x, double y, double z) { vertex = new double[] {x, y, z, 1.0}; return this; }

    public BufferBuilder m_7421_(float u, float v) { return this; }

    /**
     * Keeps only alpha, unlike blaze3d, which stores all four.
     */
    public BufferBuilder m_85950_(float r, float g, float b, float a) { vertex[3] = a; return this; }

    public void m_5752_() { vertices.add(vertex); }
}
