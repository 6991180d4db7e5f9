// Stand-in for Forge's PacketDistributor.
package net.minecraftforge.network;

import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>((target, p) -> target == p);
    /**
     * Keyed by ResourceLocation here, where Forge uses a ResourceKey of the level.
     */
    public static final PacketDistributor<ResourceLocation> DIMENSION =
            new PacketDistributor<>((dimension, p) -> p.m_9236_().m_46472_().equals(dimension));

    private final BiPredicate<T, ServerPlayer> reaches;

    private PacketDistributor(BiPredicate<T, ServerPlayer> reaches) { this.reaches = reaches; }

    public PacketTarget with(Supplier<T> target) {
        T t = target.get();
        return new PacketTarget(player -> reaches.test(t, player));
    }

    public record PacketTarget(Predicate<ServerPlayer> reaches) {}
}
