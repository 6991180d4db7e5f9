/*
 * Checks the pieces under the jobs: WorldBorder queries once a shape is set through IShapedBorder,
 * S2CSetShapePacket's encoding, decoding and handling, and each ShapeStrategy's signed distance,
 * inset, clamping and ellipse accuracy. params turns a space-separated string into the array the
 * strategies read, and border builds a WorldBorder with a shape centred at (cx, 0).
 */
package com.dornetor;

import com.dornetor.border.BorderShape;
import com.dornetor.border.IShapedBorder;
import com.dornetor.border.shape.ShapeStrategy;
import com.dornetor.network.S2CSetShapePacket;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.Main;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import static org.junit.jupiter.api.Assertions.*;

/** The rules that the jobs rest on: the border hooks, the packet and the shapes' geometry. */
class RulesTest {
    private static double[] params(String text) {
        return Arrays.stream(text.split(" ")).mapToDouble(Double::parseDouble).toArray();
    }

    private static WorldBorder border(BorderShape shape, double cx, String params) {
        WorldBorder border = new WorldBorder();
        ((IShapedBorder) border).dornetor$setShape(shape, cx, 0, params(params));
        return border;
    }

    @Test
    void borderQueriesFollowTheShapeWithinTheVanillaSquare() {
        // The circle takes its own fast path, the oval goes through its strategy.
        for (WorldBorder b : List.of(border(BorderShape.CIRCLE, 0, "10"), border(BorderShape.OVAL, 0, "10 10"))) {
            assertTrue(b.isWithinBounds(9, 0));
            assertFalse(b.isWithinBounds(11, 0));
            // The third argument grows the shape: 12 is within 10 + 3, 9 is outside 10 − 2, and
            // −10.5 leaves no area even at the centre.
            assertTrue(b.isWithinBounds(12, 0, 3));
            assertFalse(b.isWithinBounds(9, 0, -2));
            assertFalse(b.isWithinBounds(0, 0, -10.5));
            // The centres of blocks (6, 6) and (7, 7) lie 9.19 and 10.61 from the origin.
            assertTrue(b.isWithinBounds(new BlockPos(6, 64, 6)));
            assertFalse(b.isWithinBounds(new BlockPos(7, 64, 7)));
            assertTrue(b.isWithinBounds(new ChunkPos(0, 0)));
            assertFalse(b.isWithinBounds(new ChunkPos(1, 1)));
            assertTrue(b.isWithinBounds(new AABB(-1, 0, -1, 1, 2, 1)));
            assertFalse(b.isWithinBounds(new AABB(8, 0, -1, 11, 2, 1)));
            assertEquals(4, b.getDistanceToBorder(6, 0), 0.05);
        }
        // Inside a circle that straddles the vanilla edge, but outside the square.
        assertFalse(border(BorderShape.CIRCLE, WorldBorder.HALF_SIZE, "10").isWithinBounds(WorldBorder.HALF_SIZE + 1, 0));
        // With no shape, the distance from the origin is the vanilla square's HALF_SIZE.
        assertEquals(WorldBorder.HALF_SIZE, new WorldBorder().getDistanceToBorder(0, 0));
    }

    @Test
    void packetRoundTripsFallsBackToSquareAndClearsOnTooFewParams() {
        FriendlyByteBuf buf = new FriendlyByteBuf();
        new S2CSetShapePacket(BorderShape.STAR, 1, 2, params("30 10 5")).encode(buf);
        // A hand-written second packet in the same layout (shape byte, two centre doubles, param
        // count byte) with ordinal 99, which matches no shape and must decode as SQUARE.
        buf.writeByte(99).writeDouble(1).writeDouble(2).writeByte(0);
        S2CSetShapePacket star = S2CSetShapePacket.decode(buf);
        assertEquals(BorderShape.STAR, star.getShape());
        assertEquals(2, star.getCenterZ());
        assertArrayEquals(params("30 10 5"), star.getParams());
        assertEquals(BorderShape.SQUARE, S2CSetShapePacket.decode(buf).getShape());

        IShapedBorder client = (IShapedBorder) new Minecraft(new ClientLevel(Main.OVERWORLD), null).f_91073_.m_6857_();
        S2CSetShapePacket.handle(star, NetworkEvent.Context::new);
        assertEquals(BorderShape.STAR, client.dornetor$getShape());
        // STAR reads 3 params; given only one, the handler clears the shape instead of applying
        // it.
        S2CSetShapePacket.handle(new S2CSetShapePacket(BorderShape.STAR, 0, 0, params("30")), NetworkEvent.Context::new);
        assertEquals(BorderShape.SQUARE, client.dornetor$getShape());
    }

    /**
     * The star's 0.2591 is the distance from (0, −29) to the edge running from the tip (0, −30) to
     * the notch (5.878, −8.090): 5.878 / 22.68. Creeper cells are 10 wide, so (20, −10) is the
     * right eye's middle, 10 inside, and (0, −10) sits between the eyes, 10 outside.
     */
    @ParameterizedTest
    @CsvSource({
            "CIRCLE, 10, 6, 0, 4",
            "OVAL, 20 10, 25, 0, -5",
            "RECTANGLE, 15 5, 14, 0, 1",
            "STAR, 30 10 5, 0, -29, 0.2591",
            "STAR, 30 10 5, 0, -40, -10",
            "CREEPER, 80, 20, -10, 10",
            "CREEPER, 80, 0, -10, -10"})
    void signedDistanceIsPositiveInsideAndReachesTheNearestEdge(BorderShape shape, String params, double x, double z, double distance) {
        assertEquals(distance, shape.strategy.signedDistance(x, z, 0, 0, params(params)), 1e-3);
    }

    @Test
    void insetShrinksOrGrowsAndClampingLandsInsideAtAStarTipAndNotch() {
        ShapeStrategy rectangle = BorderShape.RECTANGLE.strategy;
        // Half width 15: (14, 0) is 1 inside, kept by inset 0.5 but not 2; (16, 0) is 1 outside,
        // let in by −2 but not −0.5.
        assertTrue(rectangle.contains(14, 0, 0, 0, params("15 5"), 0.5));
        assertFalse(rectangle.contains(14, 0, 0, 0, params("15 5"), 2));
        assertTrue(rectangle.contains(16, 0, 0, 0, params("15 5"), -2));
        assertFalse(rectangle.contains(16, 0, 0, 0, params("15 5"), -0.5));
        ShapeStrategy star = BorderShape.STAR.strategy;
        double[] out = new double[2];
        // Beside the tip at (0, -30), and out in the notch at (5.88, -8.09).
        for (double[] from : new double[][] {{1, -31}, {7.64, -10.52}}) {
            star.clampInside(from[0], from[1], 0, 0, params("30 10 5"), 0.05, out);
            assertTrue(star.contains(out[0], out[1], 0, 0, params("30 10 5"), 0.0));
            double moved = Math.hypot(out[0] - from[0], out[1] - from[1]);
            // The point moves the depth it was outside plus the 0.05 inset, within 0.05.
            assertEquals(0.05 - star.signedDistance(from[0], from[1], 0, 0, params("30 10 5")), moved, 0.05);
        }
    }

    @Test
    void theOvalPolygonStaysWithinATenthOfItsEllipse() {
        // n = ceil(8·√3000) = 439, so a chord strays at most 3000·(π/439)²/2 ≈ 0.077; f is a chord
        // midpoint's scaled radius and (1 − f)·3000 its depth inside.
        double[] oval = BorderShape.OVAL.strategy.outlines(0, 0, params("3000 1000")).get(0);
        for (int i = 0; i + 3 < oval.length; i += 2) {
            double f = Math.hypot((oval[i] + oval[i + 2]) / 6000, (oval[i + 1] + oval[i + 3]) / 2000);
            assertTrue((1 - f) * 3000 < 0.1);
        }
    }
}
