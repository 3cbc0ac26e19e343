// Stand-in for Minecraft's net.minecraft.commands.CommandSourceStack: who runs a command (a player or nobody) and its permission level.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.GameLog;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private static final SimpleCommandExceptionType ERROR_NOT_PLAYER =
        new SimpleCommandExceptionType("A player is required to run this command here");
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(ServerPlayer player, int permissionLevel) {
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    public Entity m_81373_() {
        return player;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) {
            throw ERROR_NOT_PLAYER.create();
        }
        return player;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /**
     * broadcastToOps is ignored here, while Minecraft, when it is true, may also pass the message
     * on to other operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        show(message.get());
    }

    /**
     * Unlike Minecraft, the failure text is not coloured red here.
     */
    public void m_81352_(Component message) {
        show(message);
    }

    // Without a player (a console source) the text goes straight to the game log.
    private void show(Component message) {
        if (player != null) {
            player.m_213846_(message);
        } else {
            GameLog.print("[msg] " + message.getString());
        }
    }
}
