// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public class CommandSourceStack {
    private final ServerLevel level;
    private final int permissionLevel;
    private final BiConsumer<String, Boolean> feedback;

    public CommandSourceStack(ServerLevel level, int permissionLevel, BiConsumer<String, Boolean> feedback) {
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.feedback = feedback;
    }

    public boolean m_6761_(int level) { return permissionLevel >= level; }

    public ServerLevel m_81372_() { return level; }

    /**
     * Hands plain text to the callback instead of messaging the source and, when the flag is set,
     * the operators.
     */
    public void m_288197_(Supplier<Component> message, boolean toOperators) { feedback.accept(message.get().toString(), toOperators); }
}
