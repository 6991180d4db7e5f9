/*
 * Registers the shapesborder command tree and runs its sub-commands. Each shape branch parses a
 * center and shape-specific sizes, then hands them to apply, which stores the shape in the level's
 * saved data, copies it onto the level's world border and broadcasts it. The clear sub-command
 * takes the same three steps with no shape. The info sub-command reads the state back from the
 * border object itself rather than from saved data. The class annotation subscribes it to the
 * event bus, so the tree is added whenever the command registration event fires.
 */
package com.dornetor.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.dornetor.border.BorderShape;
import com.dornetor.border.IShapedBorder;
import com.dornetor.border.ShapeBorderSavedData;
import com.dornetor.network.ShapeBorderNetwork;

import java.util.Arrays;
import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dornetor")
public final class ShapeBorderCommand {
    /**
     * Static holder only; the private constructor prevents instances.
     */
    private ShapeBorderCommand() {}

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // register is public, so the same tree can also be built on a dispatcher other than the
        // event's.
        register(event.getDispatcher());
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Every shape branch names its center arguments centerX and centerZ because apply reads
        // them by those names; a branch using other names would make that lookup throw at run
        // time. Size arguments carry a Brigadier lower bound (1.0, or 8.0 for the creeper size)
        // and points is limited to 3 through 32, so out-of-range input is rejected before apply
        // runs. The requires predicate sits on the root, so it gates every sub-command, including
        // clear and info.
        dispatcher.register(
                Commands.m_82127_("shapesborder")
                        .requires(src -> src.m_6761_(2))
                        .then(Commands.m_82127_("circle")
                                .then(Commands.m_82129_("centerX", DoubleArgumentType.doubleArg())
                                        .then(Commands.m_82129_("centerZ", DoubleArgumentType.doubleArg())
                                                .then(Commands.m_82129_("radius", DoubleArgumentType.doubleArg(1.0))
                                                        .executes(ctx -> apply(ctx, BorderShape.CIRCLE,
                                                                DoubleArgumentType.getDouble(ctx, "radius")))))))
                        .then(Commands.m_82127_("oval")
                                .then(Commands.m_82129_("centerX", DoubleArgumentType.doubleArg())
                                        .then(Commands.m_82129_("centerZ", DoubleArgumentType.doubleArg())
                                                .then(Commands.m_82129_("radiusX", DoubleArgumentType.doubleArg(1.0))
                                                        .then(Commands.m_82129_("radiusZ", DoubleArgumentType.doubleArg(1.0))
                                                                .executes(ctx -> apply(ctx, BorderShape.OVAL,
                                                                        DoubleArgumentType.getDouble(ctx, "radiusX"),
                                                                        DoubleArgumentType.getDouble(ctx, "radiusZ"))))))))
                        .then(Commands.m_82127_("rectangle")
                                .then(Commands.m_82129_("centerX", DoubleArgumentType.doubleArg())
                                        .then(Commands.m_82129_("centerZ", DoubleArgumentType.doubleArg())
                                                .then(Commands.m_82129_("halfWidth", DoubleArgumentType.doubleArg(1.0))
                                                        .then(Commands.m_82129_("halfDepth", DoubleArgumentType.doubleArg(1.0))
                                                                .executes(ctx -> apply(ctx, BorderShape.RECTANGLE,
                                                                        DoubleArgumentType.getDouble(ctx, "halfWidth"),
                                                                        DoubleArgumentType.getDouble(ctx, "halfDepth"))))))))
                        .then(Commands.m_82127_("star")
                                .then(Commands.m_82129_("centerX", DoubleArgumentType.doubleArg())
                                        .then(Commands.m_82129_("centerZ", DoubleArgumentType.doubleArg())
                                                .then(Commands.m_82129_("outerRadius", DoubleArgumentType.doubleArg(1.0))
                                                        .then(Commands.m_82129_("innerRadius", DoubleArgumentType.doubleArg(1.0))
                                                                .then(Commands.m_82129_("points", IntegerArgumentType.integer(3, 32))
                                                                        .executes(ctx -> apply(ctx, BorderShape.STAR,
                                                                                DoubleArgumentType.getDouble(ctx, "outerRadius"),
                                                                                DoubleArgumentType.getDouble(ctx, "innerRadius"),
                                                                                IntegerArgumentType.getInteger(ctx, "points")))))))))
                        .then(Commands.m_82127_("creeper")
                                .then(Commands.m_82129_("centerX", DoubleArgumentType.doubleArg())
                                        .then(Commands.m_82129_("centerZ", DoubleArgumentType.doubleArg())
                                                .then(Commands.m_82129_("size", DoubleArgumentType.doubleArg(8.0))
                                                        .executes(ctx -> apply(ctx, BorderShape.CREEPER,
                                                                DoubleArgumentType.getDouble(ctx, "size")))))))
                        .then(Commands.m_82127_("clear").executes(ShapeBorderCommand::runClear))
                        .then(Commands.m_82127_("info").executes(ShapeBorderCommand::runInfo))
        );
    }

    /**
     * params holds the shape-specific values in the order each branch passes them. For a star the
     * int point count is widened to double, so outerRadius 50, innerRadius 20 and points 5 arrive
     * as [50.0, 20.0, 5.0].
     */
    private static int apply(CommandContext<CommandSourceStack> ctx, BorderShape shape,
                             double... params) throws CommandSyntaxException {
        double cx = DoubleArgumentType.getDouble(ctx, "centerX");
        double cz = DoubleArgumentType.getDouble(ctx, "centerZ");
        // Works on the level of the command source.
        ServerLevel level = ctx.getSource().m_81372_();
        ShapeBorderSavedData data = ShapeBorderSavedData.get(level);
        // Order matters: saved data is updated first, then applied to the border so server-side
        // bounds checks see it, and only then broadcast, after both hold the new shape.
        data.setShape(shape, cx, cz, params);
        data.applyTo(level.m_6857_());
        ShapeBorderNetwork.broadcast(level);
        // The center prints with one decimal, so a center of 100.25, -3 reads as (100.3, -3.0);
        // params print in full through Arrays.toString.
        ctx.getSource().m_288197_(
                () -> Component.m_237113_(String.format("Border set to %s: center=(%.1f, %.1f), params=%s",
                        shape.name().toLowerCase(Locale.ROOT), cx, cz, Arrays.toString(params))),
                true);
        // Returning 1 reports one successful execution to Brigadier.
        return 1;
    }

    /**
     * Follows the same persist, apply and broadcast order as apply, but removes the shape.
     */
    private static int runClear(CommandContext<CommandSourceStack> ctx) {
        ServerLevel level = ctx.getSource().m_81372_();
        ShapeBorderSavedData data = ShapeBorderSavedData.get(level);
        data.clearShape();
        data.applyTo(level.m_6857_());
        ShapeBorderNetwork.broadcast(level);
        ctx.getSource().m_288197_(() -> Component.m_237113_("Border shape cleared (vanilla square)."), true);
        return 1;
    }

    private static int runInfo(CommandContext<CommandSourceStack> ctx) {
        ServerLevel level = ctx.getSource().m_81372_();
        // The cast relies on WorldBorder implementing IShapedBorder, which the border mixin
        // provides, so info reports the live border fields rather than the saved data.
        IShapedBorder shaped = (IShapedBorder) level.m_6857_();
        String msg = String.format("shape=%s center=(%.1f, %.1f) params=%s",
                shaped.dornetor$getShape(),
                shaped.dornetor$getCenterX(),
                shaped.dornetor$getCenterZ(),
                Arrays.toString(shaped.dornetor$getParams()));
        // The text is formatted eagerly, so the supplier only wraps a finished string.
        ctx.getSource().m_288197_(() -> Component.m_237113_(msg), false);
        return 1;
    }
}
