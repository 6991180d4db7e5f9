/*
 * Runs the mod end to end in a test Main: commands go through run or its dispatcher, Forge events
 * are posted on its bus, and walls are read back from the Tesselator's recorded vertices. Each
 * test starts its own server on a JUnit temp folder, and a second start on that folder acts as the
 * restart that must find the saved shape.
 */
package com.dornetor;

import com.dornetor.border.BorderShape;
import com.dornetor.border.IShapedBorder;
import com.dornetor.network.ShapeBorderNetwork;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import static org.junit.jupiter.api.Assertions.*;

/** The jobs, through the stand-in server's wiring: typed lines, posted events, ticks and frames. */
class JobsTest {
    /**
     * Fresh for every test, so no shape carries over; within one test every start shares it.
     */
    @TempDir Path world;

    private Main start() {
        // The player starts at (40, 0), outside every shape the parameterized test sets, so each
        // set has to pull it in.
        return new Main(world.toFile(), 40, 0);
    }

    private static IShapedBorder shaped(Level level) {
        return (IShapedBorder) level.m_6857_();
    }

    @Test
    void modLoads() {
        Main server = start();
        assertInstanceOf(IShapedBorder.class, server.level.m_6857_());
    }

    /**
     * Rows: the arguments, the shape, where the player lands 0.05 inside, and the wall quads, one
     * per outline edge: 32 for the smallest circle polygon, ceil(8·√20) = 36 for the oval, 10 for
     * a five-point star, and 4 + 4 + 12 for the creeper's eyes and mouth. For the creeper, cells
     * are 10 wide, the right eye's corner (30, 0) is nearest, and 0.05 along (−1, −1)/√2 gives
     * (29.96, −0.04).
     */
    @ParameterizedTest
    @CsvSource({
            "circle 0 0 10, CIRCLE, 9.95, 0, 32",
            "oval 0 0 20 10, OVAL, 19.95, 0, 36",
            "rectangle 0 0 15 5, RECTANGLE, 14.95, 0, 4",
            "star 0 0 30 10 5, STAR, 28.48, -9.26, 10",
            "creeper 0 0 80, CREEPER, 29.96, -0.04, 20"})
    void shapeIsAppliedSentEnforcedDrawnAndSaved(String args, BorderShape shape, double x, double z, int quads) {
        Main server = start();
        List<String> out = server.run("shapesborder " + args);
        assertTrue(out.get(0).startsWith("[Server: Border set to " + args.split(" ")[0] + ": center=(0.0, 0.0)"));
        assertEquals(shape, shaped(server.level).dornetor$getShape());
        assertEquals(shape, shaped(server.client.f_91073_).dornetor$getShape());
        assertEquals(x, server.player.m_20185_(), 0.01);
        assertEquals(z, server.player.m_20189_(), 0.01);
        assertEquals(quads, Tesselator.m_85913_().drawn.size() / 4);
        // After a restart the saved shape is back, and the client has it from its login.
        server.level.m_8895_().m_78151_();
        IShapedBorder restarted = shaped(start().client.f_91073_);
        assertEquals(shape, restarted.dornetor$getShape());
        // Params must come back exactly as the running server holds them.
        assertArrayEquals(shaped(server.level).dornetor$getParams(), restarted.dornetor$getParams());
    }

    @Test
    void clearBringsTheSquareBack() {
        Main server = start();
        server.run("shapesborder circle 0 0 10");
        // The player stays at 9.95, where the circle left it, and the far-off vanilla square draws
        // no walls.
        assertEquals(List.of("[Server: Border shape cleared (vanilla square).]", "player x=9.95 z=0.00, wall quads=0"),
                server.run("/shapesborder clear"));
        assertEquals(BorderShape.SQUARE, shaped(server.client.f_91073_).dornetor$getShape());
        server.level.m_8895_().m_78151_();
        assertEquals(BorderShape.SQUARE, shaped(start().level).dornetor$getShape());
    }

    @Test
    void infoGoesToTheCallerOnly() {
        Main server = start();
        server.run("shapesborder star 1 -2 30 10 5");
        // Unlike set and clear, whose first line is the "[Server: …]" relay, info answers plainly
        // with the centre and the params as typed.
        assertEquals("shape=STAR center=(1.0, -2.0) params=[30.0, 10.0, 5.0]", server.run("shapesborder info").get(0));
    }

    @Test
    void sourcesBelowPermissionLevelTwoAreRefused() {
        Main server = start();
        // Level 1 is below the 2 the command requires, so execute throws; the feedback callback
        // fails the test if anything is sent.
        CommandSourceStack player = new CommandSourceStack(server.level, 1, (text, toOperators) -> fail(text));
        assertThrows(CommandSyntaxException.class, () -> server.dispatcher.execute("shapesborder circle 0 0 10", player));
        assertEquals(BorderShape.SQUARE, shaped(server.level).dornetor$getShape());
    }

    /**
     * Each limit shows in the argument type's message: radius at least 1, star points 3 to 32,
     * creeper size at least 8, so a cell is at least one block.
     */
    @ParameterizedTest
    @CsvSource({
            "circle 0 0 0.5, 'Double must not be less than 1.0, found 0.5'",
            "star 0 0 30 10 2, 'Integer must not be less than 3, found 2'",
            "star 0 0 30 10 33, 'Integer must not be more than 32, found 33'",
            "creeper 0 0 7, 'Double must not be less than 8.0, found 7.0'"})
    void argumentsOutOfBoundsAreRefused(String args, String error) {
        Main server = start();
        assertEquals(error, server.run("shapesborder " + args).get(0));
        assertEquals(BorderShape.SQUARE, shaped(server.level).dornetor$getShape());
    }

    @Test
    void clientIsResentTheShapeOnDimensionChangeAndRespawnAndHearsOnlyItsDimension() {
        Main server = start();
        server.run("shapesborder circle 0 0 10");
        IShapedBorder client = shaped(server.client.f_91073_);
        for (Object event : List.of(new PlayerEvent.PlayerChangedDimensionEvent(server.player),
                new PlayerEvent.PlayerRespawnEvent(server.player))) {
            // Cleared by hand first, so only a resend on this event can bring CIRCLE back.
            client.dornetor$clearShape();
            server.bus.post(event);
            assertEquals(BorderShape.CIRCLE, client.dornetor$getShape());
        }
        ServerLevel nether = new ServerLevel(world.toFile(), new ResourceLocation("the_nether"));
        shaped(nether).dornetor$setShape(BorderShape.OVAL, 0, 0, new double[] {20, 10});
        // The nether's oval goes to that level only, so the overworld client keeps its circle.
        ShapeBorderNetwork.broadcast(nether);
        assertEquals(BorderShape.CIRCLE, client.dornetor$getShape());
    }

    @Test
    void onlyAPlayerOutsideIsMovedInAtTheEndOfItsTick() {
        Main server = start();
        server.run("shapesborder circle 0 0 10");
        server.player.m_6021_(0, 70, -40);
        server.player.f_19789_ = 5;
        server.bus.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, server.player));
        assertEquals(-40, server.player.m_20189_());
        server.bus.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, server.player));
        // The ray from the centre through (0, −40) meets the circle 0.05 inside the radius at z =
        // −9.95; the height stays 70 and the field set to 5 is reset.
        assertEquals(-9.95, server.player.m_20189_(), 1e-9);
        assertEquals(70, server.player.m_20186_());
        assertEquals(0, server.player.f_19789_);
        // (3, 4) lies 5 from the centre, inside radius 10, so the end of the tick leaves it alone.
        server.player.m_6021_(3, 70, 4);
        server.bus.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, server.player));
        assertEquals(3, server.player.m_20185_());
    }

    @Test
    void wallsFadeWithDistanceReplaceTheSquareAndStopAtRenderDistance() {
        // 100 blocks from the vanilla edge, whose walls the stand-in would draw.
        double x = WorldBorder.HALF_SIZE - 100;
        Main server = new Main(world.toFile(), x, 0);
        List<double[]> drawn = Tesselator.m_85913_().drawn;
        assertEquals("player x=29999884.00 z=0.00, wall quads=4", server.run("shapesborder info").get(1));
        // A radius-4 circle round the player replaces the square's 4 quads with 32, drawn with the
        // default blend function.
        server.run("shapesborder circle 29999884 0 4");
        assertEquals(32, drawn.size() / 4);
        assertNull(RenderSystem.blendFunc);
        for (double[] v : drawn) {
            // Vertices are relative to the player at the centre, so each lies 4 away, and alpha is
            // (1 − d/192)^4 for a wall d away.
            assertEquals(4, Math.hypot(v[0], v[2]), 1e-6);
            assertEquals(Math.pow(1 - 4 / 192.0, 4), v[3], 1e-6);
        }
        server.run("shapesborder circle 29999884 0 96");
        // At 96 the fade is (1 − 96/192)^4 = 0.5^4; at 192 it reaches zero and no quads are drawn.
        assertEquals(Math.pow(0.5, 4), drawn.get(0)[3], 1e-6);
        assertEquals("player x=29999884.00 z=0.00, wall quads=0", server.run("shapesborder circle 29999884 0 192").get(1));
    }
}
