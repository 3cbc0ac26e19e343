// Stand-in for Minecraft's net.minecraft.server.network.ServerGamePacketListenerImpl: a player's connection; teleport syncs the client player, disconnect kicks.
package net.minecraft.server.network;

import net.minecraft.network.chat.Component;
import net.minecraft.server.GameLog;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class ServerGamePacketListenerImpl {
    private final MinecraftServer server;
    /** The player this connection serves; moves to the new player object on respawn, as in the game. */
    public ServerPlayer player;
    private boolean connected = true;

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    /** Puts the player at the position and rotation, on the server and on the client player. */
    public void m_9774_(double x, double y, double z, float yRot, float xRot) {
        boolean moved = x != player.m_20185_() || y != player.m_20186_() || z != player.m_20189_();
        place(player, x, y, z, yRot, xRot);
        Player client = player.clientPlayer();
        if (client != null) {
            place(client, x, y, z, yRot, xRot);
        }
        // A rotation-only sync (the mod forces the view often) is not printed.
        if (moved) {
            GameLog.print(String.format("[teleport] %.1f %.1f %.1f", x, y, z));
        }
    }

    private static void place(Player target, double x, double y, double z, float yRot, float xRot) {
        target.m_6034_(x, y, z);
        target.m_146922_(yRot);
        target.m_146926_(xRot);
        target.m_5616_(yRot);
    }

    /** Ends the session: the reason is shown and the server drops the player. */
    public void m_9942_(Component reason) {
        if (!connected) {
            return;
        }
        connected = false;
        GameLog.print("[kick] " + reason.getString());
        server.removePlayer(player);
    }
}
