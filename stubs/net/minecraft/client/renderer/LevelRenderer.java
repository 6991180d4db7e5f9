// Stand-in for Minecraft's LevelRenderer: the border pass draws the vanilla square within render distance.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.Vec3;

public class LevelRenderer {
    private final Minecraft f_109461_;
    private ClientLevel f_109465_;

    public LevelRenderer(Minecraft minecraft) {
        f_109461_ = minecraft;
        f_109465_ = minecraft.f_91073_;
    }

    public void renderWorldBorder(Camera camera) {
        Vec3 eye = camera.m_90583_();
        if (f_109465_.m_6857_().getDistanceToBorder(eye.f_82479_, eye.f_82481_) >= f_109461_.f_91066_.m_193772_() * 16) return;
        double h = WorldBorder.HALF_SIZE;
        double[] corners = {-h, -h, h, -h, h, h, -h, h, -h, -h};
        BufferBuilder buf = Tesselator.m_85913_().m_85915_();
        buf.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);
        double lo = f_109465_.m_141937_() - eye.f_82480_, hi = f_109465_.m_151558_() - eye.f_82480_;
        // All four sides are drawn once any side is near, each as one full-height quad with no
        // texture coordinates or colour; vanilla draws only the sides within range, textured and
        // tinted, and only the stretch near the camera.
        for (int i = 0; i < 8; i += 2) {
            double x1 = corners[i] - eye.f_82479_, z1 = corners[i + 1] - eye.f_82481_;
            double x2 = corners[i + 2] - eye.f_82479_, z2 = corners[i + 3] - eye.f_82481_;
            buf.m_5483_(x1, lo, z1).m_5752_();
            buf.m_5483_(x2, lo, z2).m_5752_();
            buf.m_5483_(x2, hi, z2).m_5752_();
            buf.m_5483_(x1, hi, z1).m_5752_();
        }
        Tesselator.m_85913_().m_85914_();
    }
}
