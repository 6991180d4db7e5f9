// Stand-in for Minecraft's game client: the stand-in server's one client, playing as serverPlayer.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
    private static Minecraft instance;
    public ClientLevel f_91073_;
    public final Options f_91066_ = new Options();
    public final ServerPlayer serverPlayer;

    public Minecraft(ClientLevel level, ServerPlayer serverPlayer) {
        instance = this;
        f_91073_ = level;
        this.serverPlayer = serverPlayer;
    }

    public static Minecraft m_91087_() { return instance; }

    public static boolean m_91085_() { return false; }
}
