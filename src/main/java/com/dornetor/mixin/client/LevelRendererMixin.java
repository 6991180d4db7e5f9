/*
 * Replaces the drawing of the world border with translucent forcefield walls that follow the
 * outline of a non-square shape. It runs at the start of the border render call and reads the
 * shape, its centre and its parameters from the level's border through IShapedBorder. The walls
 * fade with the camera's distance from the nearest edge and are tinted with the border's colour.
 * The vanilla rectangle is still drawn when there is no level, the shape is SQUARE, the shape has
 * no strategy, or there are too few parameters.
 */
package com.dornetor.mixin.client;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.dornetor.border.BorderShape;
import com.dornetor.border.IShapedBorder;
import com.dornetor.border.shape.ShapeStrategy;

import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.border.WorldBorder;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelRenderer.class)
public abstract class LevelRendererMixin {

    @Shadow @Final private Minecraft f_109461_;
    @Shadow private ClientLevel f_109465_;

    private static final ResourceLocation DORNETOR$FORCEFIELD =
            new ResourceLocation("textures/misc/forcefield.png");

    /**
     * For non-square shapes, replace the rectangular border with forcefield
     * walls rendered along the shape outline.
     */
    @Inject(method = "renderWorldBorder", at = @At("HEAD"), cancellable = true)
    private void dornetor$renderShape(Camera camera, CallbackInfo ci) {
        if (f_109465_ == null) return;

        WorldBorder border = f_109465_.m_6857_();
        IShapedBorder shaped = (IShapedBorder) border;
        BorderShape shape = shaped.dornetor$getShape();
        if (shape == BorderShape.SQUARE) return;

        ShapeStrategy strategy = shape.strategy;
        if (strategy == null) return;

        double[] params = shaped.dornetor$getParams();
        if (params.length < shape.paramCount) return;

        double cx = shaped.dornetor$getCenterX();
        double cz = shaped.dornetor$getCenterZ();
        double camX = camera.m_90583_().f_82479_;
        double camY = camera.m_90583_().f_82480_;
        double camZ = camera.m_90583_().f_82481_;

        // Distance from camera to nearest shape edge
        double distToEdge = Math.abs(strategy.signedDistance(camX, camZ, cx, cz, params));
        // Fade distance: render distance in blocks
        double renderDist = f_109461_.f_91066_.m_193772_() * 16;

        // Cancelling here draws nothing at all, not even the vanilla border, once the camera is a
        // full render distance or more from every edge.
        if (distToEdge >= renderDist) {
            ci.cancel();
            return;
        }

        // Alpha curve: (1 - t)^4
        double fade = 1.0 - distToEdge / renderDist;
        // The quartic keeps walls faint until the camera is close: halfway to the limit, fade is
        // 0.5, which becomes 0.0625 after the power.
        fade = Math.pow(fade, 4.0);
        fade = Mth.m_14008_(fade, 0.0, 1.0);

        // The wall spans the level's vertical range plus 10 blocks of margin at each end, so
        // wallHeight is that range plus 20.
        float minY = f_109465_.m_141937_() - 10.0F;
        float maxY = f_109465_.m_151558_() + 10.0F;
        float wallHeight = maxY - minY;

        // Border color from vanilla
        int color = border.m_61954_().m_61901_();
        // The colour is packed as 0xRRGGBB, so for 0x20A0FF red is 0x20/255, about 0.125, green is
        // about 0.627 and blue is 1.0.
        float r = (color >> 16 & 255) / 255.0F;
        float g = (color >> 8 & 255) / 255.0F;
        float b = (color & 255) / 255.0F;

        // Forcefield render state
        RenderSystem.enableBlend();
        RenderSystem.enableDepthTest();
        // The source alpha scales the colour that is added onto the existing colour, and the
        // destination alpha is left as it was, so overlapping walls brighten instead of covering
        // each other.
        RenderSystem.blendFuncSeparate(
                GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE,
                GlStateManager.SourceFactor.ZERO,
                GlStateManager.DestFactor.ONE
        );
        RenderSystem.setShaderTexture(0, DORNETOR$FORCEFIELD);
        RenderSystem.depthMask(Minecraft.m_91085_());
        RenderSystem.setShaderColor(r, g, b, (float) fade);
        RenderSystem.setShader(GameRenderer::m_172820_);

        // The negative offset pulls the walls slightly toward the camera so they don't flicker
        // against terrain at the same depth, and culling is turned off so the wall is visible from
        // either side.
        RenderSystem.polygonOffset(-3.0f, -3.0f);
        RenderSystem.enablePolygonOffset();
        RenderSystem.disableCull();

        // This yields a value in [0, 1) that repeats every 3000 counts of the clock, which scrolls
        // the texture vertically over time.
        float scrollV = (Util.m_137550_() % 3000L) / 3000.0F;
        // Vertices are given relative to the camera, which keeps float precision at large world
        // coordinates.
        float yLo = minY - (float) camY;
        float yHi = maxY - (float) camY;
        float v0 = scrollV;
        float v1 = scrollV + wallHeight; // 1 texture tile per block height

        Tesselator tess = Tesselator.m_85913_();
        BufferBuilder buf = tess.m_85915_();
        buf.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);

        List<double[]> polylines = strategy.outlines(cx, cz, params);
        // Each array holds interleaved x,z pairs, and a trailing odd value is ignored; an array
        // with fewer than two pairs adds no quads.
        for (double[] poly : polylines) {
            int pairs = poly.length / 2;
            // U restarts at 0 for each polyline but carries across its segments, so a segment from
            // (0,0) to (3,4) spans U 0 to 5 and the next one starts at 5.
            float u0 = 0.0f;
            for (int i = 0; i + 1 < pairs; i++) {
                double x1 = poly[i * 2]         - camX;
                double z1 = poly[i * 2 + 1]     - camZ;
                double x2 = poly[(i + 1) * 2]     - camX;
                double z2 = poly[(i + 1) * 2 + 1] - camZ;

                // U = arc length in blocks: consecutive quads tile perfectly
                float segLen = (float) Math.sqrt((x2 - x1) * (x2 - x1) + (z2 - z1) * (z2 - z1));
                float u1 = u0 + segLen;

                // Vertices go bottom-left, bottom-right, top-right, top-left; V is flipped so the
                // higher V value sits at the bottom.
                buf.m_5483_(x1, yLo, z1).m_7421_(u0, v1).m_85950_(1.0f, 1.0f, 1.0f, 1.0f).m_5752_();
                buf.m_5483_(x2, yLo, z2).m_7421_(u1, v1).m_85950_(1.0f, 1.0f, 1.0f, 1.0f).m_5752_();
                buf.m_5483_(x2, yHi, z2).m_7421_(u1, v0).m_85950_(1.0f, 1.0f, 1.0f, 1.0f).m_5752_();
                buf.m_5483_(x1, yHi, z1).m_7421_(u0, v0).m_85950_(1.0f, 1.0f, 1.0f, 1.0f).m_5752_();

                u0 = u1;
            }
        }

        tess.m_85914_();

        // Each state change made above is undone here, so later rendering sees the default blend,
        // culling, depth mask and a white shader colour.
        RenderSystem.enableCull();
        RenderSystem.polygonOffset(0.0f, 0.0f);
        RenderSystem.disablePolygonOffset();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
        RenderSystem.depthMask(true);
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);

        // The vanilla border is skipped because the shaped walls replace it.
        ci.cancel();
    }
}
