/*
 * Carries a border shape, its centre and its parameters from server to client and applies them to
 * the client level's border. The constructor replaces null values, so encode never meets a null
 * shape or null parameter array. decode mirrors encode field by field. handle marks the packet
 * handled and queues the apply step onto the game thread.
 */
package com.dornetor.network;

import com.dornetor.border.BorderShape;
import com.dornetor.border.IShapedBorder;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class S2CSetShapePacket {

    private final BorderShape shape;
    private final double centerX;
    private final double centerZ;
    private final double[] params;

    public S2CSetShapePacket(BorderShape shape, double centerX, double centerZ, double[] params) {
        this.shape = shape == null ? BorderShape.SQUARE : shape;
        this.centerX = centerX;
        this.centerZ = centerZ;
        this.params = params == null ? new double[0] : params;
    }

    public void encode(FriendlyByteBuf buf) {
        // The shape is sent as its ordinal, so both sides must share the same BorderShape order.
        buf.writeByte(shape.ordinal());
        buf.writeDouble(centerX);
        buf.writeDouble(centerZ);
        buf.writeByte(params.length);
        for (double p : params) buf.writeDouble(p);
    }

    public static S2CSetShapePacket decode(FriendlyByteBuf buf) {
        // The mask reads the byte as 0–255; any ordinal with no matching constant falls back to
        // SQUARE.
        int ord = buf.readByte() & 0xff;
        BorderShape[] vals = BorderShape.values();
        BorderShape s = ord >= 0 && ord < vals.length ? vals[ord] : BorderShape.SQUARE;
        double cx = buf.readDouble();
        double cz = buf.readDouble();
        // The count is read unsigned to match encode, so up to 255 parameters can be read.
        int n = buf.readByte() & 0xff;
        double[] params = new double[n];
        for (int i = 0; i < n; i++) params[i] = buf.readDouble();
        return new S2CSetShapePacket(s, cx, cz, params);
    }

    public static void handle(S2CSetShapePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.setPacketHandled(true);
        // enqueueWork defers the change to the main client thread instead of changing the border
        // on the network thread.
        ctx.enqueueWork(() -> ClientApply.apply(msg));
    }

    public BorderShape getShape() { return shape; }
    public double getCenterX() { return centerX; }
    public double getCenterZ() { return centerZ; }
    public double[] getParams() { return params; }

    // Holds the client-only code, loaded only when a packet is applied on the client.
    private static final class ClientApply {
        static void apply(S2CSetShapePacket msg) {
            Minecraft mc = Minecraft.m_91087_();
            // A packet that arrives while no level is loaded is dropped.
            if (mc.f_91073_ == null) return;
            IShapedBorder shaped = (IShapedBorder) mc.f_91073_.m_6857_();
            // A SQUARE shape or a shape with too few parameters clears any custom shape, which
            // brings the vanilla border back.
            if (msg.shape == BorderShape.SQUARE || msg.params.length < msg.shape.paramCount) {
                shaped.dornetor$clearShape();
            } else {
                shaped.dornetor$setShape(msg.shape, msg.centerX, msg.centerZ, msg.params);
            }
        }
    }
}
