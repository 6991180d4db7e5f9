// Stand-in for blaze3d's RenderSystem: keeps the shader colour and the blend function set last.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    public static final float[] shaderColor = {1.0f, 1.0f, 1.0f, 1.0f};
    public static List<Object> blendFunc;

    /**
     * Does nothing here, unlike blaze3d, where it turns on GL blending.
     */
    public static void enableBlend() {}

    public static void disableBlend() {}

    public static void enableDepthTest() {}

    public static void blendFuncSeparate(GlStateManager.SourceFactor srcColor, GlStateManager.DestFactor dstColor,
                                         GlStateManager.SourceFactor srcAlpha, GlStateManager.DestFactor dstAlpha) {
        blendFunc = List.of(srcColor, dstColor, srcAlpha, dstAlpha);
    }

    /**
     * Sets null here instead of applying blaze3d's default blend factors.
     */
    public static void defaultBlendFunc() {
        blendFunc = null;
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {}

    public static void depthMask(boolean write) {}

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r; shaderColor[1] = g; shaderColor[2] = b; shaderColor[3] = a;
    }

    public static void setShader(Supplier<?> shader) {}

    public static void polygonOffset(float factor, float units) {}

    public static void enablePolygonOffset() {}

    public static void disablePolygonOffset() {}

    public static void enableCull() {}

    public static void disableCull() {}
}
