// Stand-in for blaze3d's GlStateManager.
package com.mojang.blaze3d.platform;

public class GlStateManager {
    public enum SourceFactor { SRC_ALPHA, ZERO }

    public enum DestFactor { ONE }
}
