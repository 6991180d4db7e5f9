/*
 * Extends WorldBorder with a shape, a center and a parameter array, and narrows the border's own
 * containment and distance answers to that shape. setShape and clearShape store the state and then
 * rebuild cached fields. Every hook reads a precomputed active flag and, for circles, a
 * precomputed radius and its square instead of calling the strategy. While inactive, every hook
 * returns the original value. When active, the isWithinBounds hooks can only turn inside into
 * outside, so the enforced area is the border's own area intersected with the shape.
 */
package com.dornetor.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.dornetor.border.BorderShape;
import com.dornetor.border.IShapedBorder;
import com.dornetor.border.shape.ShapeStrategy;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(WorldBorder.class)
public abstract class WorldBorderMixin implements IShapedBorder {

    /**
     * One shared zero-length array stands for no params, so clearing allocates nothing.
     */
    @Unique
    private static final double[] DORNETOR$EMPTY_PARAMS = new double[0];

    @Unique private BorderShape dornetor$shape = BorderShape.SQUARE;
    @Unique private double dornetor$centerX = 0.0;
    @Unique private double dornetor$centerZ = 0.0;
    @Unique private double[] dornetor$params = DORNETOR$EMPTY_PARAMS;

    // Cached fast-path fields, updated in dornetor$refreshFastPath().
    @Unique private boolean dornetor$isActive = false;
    @Unique private boolean dornetor$isCircle = false;
    @Unique private double dornetor$radius = 0.0;
    @Unique private double dornetor$radiusSq = 0.0;

    @Override
    public BorderShape dornetor$getShape() {
        return dornetor$shape;
    }

    @Override
    public double dornetor$getCenterX() {
        return dornetor$centerX;
    }

    @Override
    public double dornetor$getCenterZ() {
        return dornetor$centerZ;
    }

    @Override
    public double[] dornetor$getParams() {
        // Returns the stored array itself, not a copy.
        return dornetor$params;
    }

    @Override
    public void dornetor$setShape(BorderShape shape, double centerX, double centerZ, double[] params) {
        BorderShape s = shape == null ? BorderShape.SQUARE : shape;
        dornetor$shape = s;
        dornetor$centerX = centerX;
        dornetor$centerZ = centerZ;
        // Null or too-short params are replaced by a zero-filled array of the required length,
        // discarding any values given. For example, if a shape needed two values and one was
        // passed, params becomes [0.0, 0.0]. Sufficient input is cloned, so later changes to the
        // caller's array do not reach the border.
        if (params == null || params.length < s.paramCount) {
            dornetor$params = new double[s.paramCount];
        } else {
            dornetor$params = params.clone();
        }
        // Must follow every state change, because the hooks read only the cached fields.
        dornetor$refreshFastPath();
    }

    @Override
    public void dornetor$clearShape() {
        dornetor$shape = BorderShape.SQUARE;
        // The center is left as it was; only the shape and params are reset.
        dornetor$params = DORNETOR$EMPTY_PARAMS;
        dornetor$refreshFastPath();
    }

    @Unique
    private void dornetor$refreshFastPath() {
        BorderShape s = dornetor$shape;
        // Same condition the player tick handler applies, so the hooks and the nudging agree on
        // when a shape is enforced.
        boolean active = s != BorderShape.SQUARE && s.strategy != null
                && dornetor$params.length >= s.paramCount;
        dornetor$isActive = active;
        boolean circle = active && s == BorderShape.CIRCLE;
        dornetor$isCircle = circle;
        if (circle) {
            // For a circle the radius is params[0]; radius 10 caches radiusSq 100.
            double r = dornetor$params[0];
            dornetor$radius = r;
            dornetor$radiusSq = r * r;
        } else {
            dornetor$radius = 0.0;
            dornetor$radiusSq = 0.0;
        }
    }

    @ModifyReturnValue(method = "isWithinBounds(Lnet/minecraft/core/BlockPos;)Z", at = @At("RETURN"))
    private boolean dornetor$isWithinBoundsBlockPos(boolean original, BlockPos pos) {
        if (!dornetor$isActive) return original;
        // A false original stays false, so the shape can never extend past the border's own
        // bounds.
        if (!original) return false;
        if (dornetor$isCircle) {
            // Tests the block's center, not its corner. With center (0, 0) and radius 10, block
            // (9, 0) gives 9.5² + 0.5² = 90.5 ≤ 100, so it is inside; block (10, 0) gives 110.25 +
            // 0.25 = 110.5, so it is outside.
            double dx = pos.m_123341_() + 0.5 - dornetor$centerX;
            double dz = pos.m_123343_() + 0.5 - dornetor$centerZ;
            return dx * dx + dz * dz <= dornetor$radiusSq;
        }
        return dornetor$shape.strategy.contains(pos.m_123341_() + 0.5, pos.m_123343_() + 0.5,
                dornetor$centerX, dornetor$centerZ, dornetor$params, 0.0);
    }

    @ModifyReturnValue(method = "isWithinBounds(Lnet/minecraft/world/level/ChunkPos;)Z", at = @At("RETURN"))
    private boolean dornetor$isWithinBoundsChunkPos(boolean original, ChunkPos pos) {
        if (!dornetor$isActive) return original;
        if (!original) return false;
        // Conservative chunk test: true if any of the four corners is inside.
        int minX = pos.m_45604_();
        int minZ = pos.m_45605_();
        int maxX = pos.m_45608_();
        int maxZ = pos.m_45609_();
        double cx = dornetor$centerX;
        double cz = dornetor$centerZ;
        if (dornetor$isCircle) {
            double rSq = dornetor$radiusSq;
            double dx = minX - cx;
            double dz = minZ - cz;
            if (dx * dx + dz * dz <= rSq) return true;
            dx = maxX - cx; dz = minZ - cz;
            if (dx * dx + dz * dz <= rSq) return true;
            dx = minX - cx; dz = maxZ - cz;
            if (dx * dx + dz * dz <= rSq) return true;
            dx = maxX - cx; dz = maxZ - cz;
            return dx * dx + dz * dz <= rSq;
        }
        ShapeStrategy s = dornetor$shape.strategy;
        double[] p = dornetor$params;
        return s.contains(minX, minZ, cx, cz, p, 0.0)
                || s.contains(maxX, minZ, cx, cz, p, 0.0)
                || s.contains(minX, maxZ, cx, cz, p, 0.0)
                || s.contains(maxX, maxZ, cx, cz, p, 0.0);
    }

    @ModifyReturnValue(method = "isWithinBounds(DD)Z", at = @At("RETURN"))
    private boolean dornetor$isWithinBoundsDD(boolean original, double x, double z) {
        if (!dornetor$isActive) return original;
        if (!original) return false;
        if (dornetor$isCircle) {
            double dx = x - dornetor$centerX;
            double dz = z - dornetor$centerZ;
            return dx * dx + dz * dz <= dornetor$radiusSq;
        }
        return dornetor$shape.strategy.contains(x, z,
                dornetor$centerX, dornetor$centerZ, dornetor$params, 0.0);
    }

    @ModifyReturnValue(method = "isWithinBounds(DDD)Z", at = @At("RETURN"))
    private boolean dornetor$isWithinBoundsDDD(boolean original, double x, double z, double margin) {
        if (!dornetor$isActive) return original;
        if (!original) return false;
        if (dornetor$isCircle) {
            // Margin widens the circle: radius 10 with margin 2 accepts points up to distance 12.
            // Margin -12 gives r = -2, which is rejected outright rather than squared into a
            // positive 4.
            double r = dornetor$radius + margin;
            if (r <= 0.0) return false;
            double dx = x - dornetor$centerX;
            double dz = z - dornetor$centerZ;
            return dx * dx + dz * dz <= r * r;
        }
        // The strategy gets the margin negated as its last argument, which every other caller here
        // leaves at 0.0.
        return dornetor$shape.strategy.contains(x, z,
                dornetor$centerX, dornetor$centerZ, dornetor$params, -margin);
    }

    @ModifyReturnValue(method = "isWithinBounds(Lnet/minecraft/world/phys/AABB;)Z", at = @At("RETURN"))
    private boolean dornetor$isWithinBoundsAABB(boolean original, AABB box) {
        if (!dornetor$isActive) return original;
        if (!original) return false;
        // AABB inside iff all four xz corners inside.
        double cx = dornetor$centerX;
        double cz = dornetor$centerZ;
        if (dornetor$isCircle) {
            double rSq = dornetor$radiusSq;
            double dx = box.f_82288_ - cx, dz = box.f_82290_ - cz;
            // Any corner outside the circle returns false at once, so all four must pass.
            if (dx * dx + dz * dz > rSq) return false;
            dx = box.f_82291_ - cx; dz = box.f_82290_ - cz;
            if (dx * dx + dz * dz > rSq) return false;
            dx = box.f_82288_ - cx; dz = box.f_82293_ - cz;
            if (dx * dx + dz * dz > rSq) return false;
            dx = box.f_82291_ - cx; dz = box.f_82293_ - cz;
            return dx * dx + dz * dz <= rSq;
        }
        ShapeStrategy s = dornetor$shape.strategy;
        double[] p = dornetor$params;
        return s.contains(box.f_82288_, box.f_82290_, cx, cz, p, 0.0)
                && s.contains(box.f_82291_, box.f_82290_, cx, cz, p, 0.0)
                && s.contains(box.f_82288_, box.f_82293_, cx, cz, p, 0.0)
                && s.contains(box.f_82291_, box.f_82293_, cx, cz, p, 0.0);
    }

    @ModifyReturnValue(method = "getDistanceToBorder(DD)D", at = @At("RETURN"))
    private double dornetor$getDistanceToBorderDD(double original, double x, double z) {
        // Unlike the bounds hooks, this ignores the original value once active and replaces it
        // entirely.
        if (!dornetor$isActive) return original;
        if (dornetor$isCircle) {
            double dx = x - dornetor$centerX;
            double dz = z - dornetor$centerZ;
            // Radius minus distance from the center is positive inside, zero on the edge and
            // negative outside. With radius 10, a point offset (6, 8) gives 0, and the center
            // gives 10.
            return dornetor$radius - Math.sqrt(dx * dx + dz * dz);
        }
        return dornetor$shape.strategy.signedDistance(x, z,
                dornetor$centerX, dornetor$centerZ, dornetor$params);
    }
}
