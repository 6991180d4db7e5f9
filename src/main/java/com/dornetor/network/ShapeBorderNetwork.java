/*
 * Sets up the mod's network channel and sends the current border shape to clients. register must
 * run before anything is sent, since it attaches S2CSetShapePacket and its encoder, decoder and
 * handler to CHANNEL under id 0. packetFor takes a snapshot of a border's shape state. sendTo
 * sends that snapshot to one player, and broadcast sends it to every player in a level's
 * dimension.
 */
package com.dornetor.network;

import com.dornetor.border.BorderShape;
import com.dornetor.border.IShapedBorder;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ShapeBorderNetwork {

    public static final String PROTOCOL_VERSION = "1";
    public static final ResourceLocation CHANNEL_NAME = new ResourceLocation("dornetor", "main");

    /**
     * Both sides accept only an exactly equal version string, so changing PROTOCOL_VERSION makes
     * mismatched peers refuse the channel.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder
            .named(CHANNEL_NAME)
            .networkProtocolVersion(() -> PROTOCOL_VERSION)
            .clientAcceptedVersions(PROTOCOL_VERSION::equals)
            .serverAcceptedVersions(PROTOCOL_VERSION::equals)
            .simpleChannel();

    private ShapeBorderNetwork() {}

    public static void register() {
        try {
            // This loads and initialises the Forge NetworkConstants class before registering; if
            // the class is absent, the error is ignored and registration continues.
            Class.forName("net.minecraftforge.network.NetworkConstants", true, ShapeBorderNetwork.class.getClassLoader());
        } catch (ClassNotFoundException ignored) {}

        int id = 0;
        // The message runs only from server to client; id++ leaves room for more messages to take
        // the next ids.
        CHANNEL.messageBuilder(S2CSetShapePacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .decoder(S2CSetShapePacket::decode)
                .encoder(S2CSetShapePacket::encode)
                .consumerNetworkThread(S2CSetShapePacket::handle)
                .add();
    }

    /** Build a packet from the current shape on {@code border}. */
    public static S2CSetShapePacket packetFor(WorldBorder border) {
        IShapedBorder shaped = (IShapedBorder) border;
        BorderShape shape = shaped.dornetor$getShape();
        // SQUARE and empty shapes are sent as they are, and the client treats them as a request to
        // clear the shape.
        return new S2CSetShapePacket(shape,
                shaped.dornetor$getCenterX(),
                shaped.dornetor$getCenterZ(),
                shaped.dornetor$getParams());
    }

    /** Send the current shape to one player. */
    public static void sendTo(ServerPlayer player) {
        S2CSetShapePacket pkt = packetFor(player.m_284548_().m_6857_());
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), pkt);
    }

    /** Broadcast the current shape to every player in the level. */
    public static void broadcast(ServerLevel level) {
        S2CSetShapePacket pkt = packetFor(level.m_6857_());
        // The target dimension comes from the level key, so only players in that dimension receive
        // the packet.
        CHANNEL.send(PacketDistributor.DIMENSION.with(level::m_46472_), pkt);
    }
}
