/*
 * Keeps each world border and its players in step with the stored border shape, and moves players
 * who end up outside a non-square shape back in. On each server level load, the saved shape is
 * copied onto that level's border. On login, dimension change and respawn, the current state is
 * sent to that player. On every player tick, the player's position is checked against the border's
 * shape.
 */
package com.dornetor.event;

import com.dornetor.border.BorderShape;
import com.dornetor.border.IShapedBorder;
import com.dornetor.border.ShapeBorderSavedData;
import com.dornetor.border.shape.ShapeStrategy;
import com.dornetor.network.ShapeBorderNetwork;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dornetor")
public final class ShapeBorderEvents {
    private ShapeBorderEvents() {}

    @SubscribeEvent
    public static void onLevelLoad(LevelEvent.Load event) {
        // Only server-side levels are handled, since the saved data lookup takes a ServerLevel.
        if (event.getLevel() instanceof ServerLevel level) {
            ShapeBorderSavedData data = ShapeBorderSavedData.get(level);
            data.applyTo(level.m_6857_());
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            ShapeBorderNetwork.sendTo(sp);
        }
    }

    @SubscribeEvent
    public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            ShapeBorderNetwork.sendTo(sp);
        }
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            ShapeBorderNetwork.sendTo(sp);
        }
    }

    // Nudge players back inside if they're outside the shape.
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The player tick event fires in two phases; filtering to END makes the check run once per
        // tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer sp)) return;
        Level level = sp.m_9236_();
        WorldBorder border = level.m_6857_();
        IShapedBorder shaped = (IShapedBorder) border;
        BorderShape shape = shaped.dornetor$getShape();
        // These guards match the mixin's active check, so a shape with no strategy or too few
        // params is never enforced here either.
        if (shape == BorderShape.SQUARE) return;
        ShapeStrategy strategy = shape.strategy;
        if (strategy == null) return;
        double[] params = shaped.dornetor$getParams();
        if (params.length < shape.paramCount) return;
        double cx = shaped.dornetor$getCenterX();
        double cz = shaped.dornetor$getCenterZ();
        // Containment is decided from the player's two horizontal coordinates only.
        if (strategy.contains(sp.m_20185_(), sp.m_20189_(), cx, cz, params, 0.0)) return;
        double[] out = new double[2];
        // clampInside writes the target position into out, first coordinate in out[0] and second
        // in out[1], with a 0.05 argument. The teleport then keeps the player's middle coordinate
        // unchanged.
        strategy.clampInside(sp.m_20185_(), sp.m_20189_(), cx, cz, params, 0.05, out);
        sp.m_6021_(out[0], sp.m_20186_(), out[1]);
        sp.f_19789_ = 0;
    }
}
