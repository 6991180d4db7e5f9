// Stand-in for the game's server start: the mod, the overworld over a world folder, one player with its own
// client; each input line is a console command, then a tick and a frame. Arguments: [worldFolder] [playerX playerZ].
package net.minecraft.server;

import com.dornetor.DornetorMod;
import com.dornetor.command.ShapeBorderCommand;
import com.dornetor.event.ShapeBorderEvents;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.*;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.*;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.EventBus;

/**
 * Unlike the game's Main, everything runs on one thread from standard input, with the client in
 * the same process.
 */
public final class Main {
    public static final ResourceLocation OVERWORLD = new ResourceLocation("overworld");
    public final EventBus bus = new EventBus();
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    public final ServerLevel level;
    public final ServerPlayer player;
    public final Minecraft client;
    private final LevelRenderer renderer;

    public Main(File worldFolder, double playerX, double playerZ) {
        new DornetorMod();
        bus.register(ShapeBorderCommand.class);
        bus.register(ShapeBorderEvents.class);
        level = new ServerLevel(worldFolder, OVERWORLD);
        bus.post(new LevelEvent.Load(level));
        bus.post(new RegisterCommandsEvent(dispatcher));
        player = new ServerPlayer(level, playerX, 64, playerZ);
        client = new Minecraft(new ClientLevel(OVERWORLD), player);
        renderer = new LevelRenderer(client);
        bus.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public List<String> run(String line) {
        List<String> printed = new ArrayList<>();
        // Feedback that also goes to the other operators is printed as they see it.
        CommandSourceStack console = new CommandSourceStack(level, 4,
                (text, toOperators) -> printed.add(toOperators ? "[Server: " + text + "]" : text));
        try {
            dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, console);
        } catch (CommandSyntaxException e) {
            printed.add(e.getMessage());
        }
        // One player tick per input line, where the game ticks twenty times a second on its own
        // clock.
        bus.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        List<double[]> drawn = Tesselator.m_85913_().drawn;
        // Cleared before rendering so the count below covers only this line's frame.
        drawn.clear();
        renderer.renderWorldBorder(new Camera(new Vec3(player.m_20185_(), player.m_20186_(), player.m_20189_())));
        printed.add(String.format("player x=%.2f z=%.2f, wall quads=%d", player.m_20185_(), player.m_20189_(), drawn.size() / 4));
        return printed;
    }

    public static void main(String[] args) throws IOException {
        boolean at = args.length > 2;
        Main server = new Main(new File(args.length > 0 ? args[0] : "world"),
                at ? Double.parseDouble(args[1]) : 0.0, at ? Double.parseDouble(args[2]) : 0.0);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) server.run(line).forEach(System.out::println);
        // Saved data is written only here, once standard input ends; the game also autosaves while
        // running.
        server.level.m_8895_().m_78151_();
    }
}
