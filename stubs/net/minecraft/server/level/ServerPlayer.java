// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer: the server's player with connection, messages, permission, menus, respawn on death and inventory sync to the client player.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.GameLog;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public ServerGamePacketListenerImpl f_8906_;
    private int permissionLevel;
    private final List<ItemStack> lastSynced = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid, String name) {
        super(level, uuid, name);
        this.f_8924_ = server;
        this.f_8906_ = new ServerGamePacketListenerImpl(server, this);
        for (int i = 0; i < Inventory.SIZE; i++) {
            lastSynced.add(ItemStack.EMPTY);
        }
    }

    @Override
    public void m_213846_(Component message) {
        GameLog.print("[msg] " + message.getString());
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, permissionLevel);
    }

    /** The client's own player when it is this player (same UUID), else null. */
    public Player clientPlayer() {
        Player client = Minecraft.m_91087_().f_91074_;
        return client != null && client.m_20148_().equals(m_20148_()) ? client : null;
    }

    @Override
    public void m_6021_(double x, double y, double z) {
        f_8906_.m_9774_(x, y, z, m_146908_(), m_146909_());
    }

    @Override
    public Entity changeDimension(ServerLevel destination, ITeleporter teleporter) {
        Entity moved = super.changeDimension(destination, teleporter);
        Player client = clientPlayer();
        if (moved != null && client != null) {
            client.m_6034_(m_20185_(), m_20186_(), m_20189_());
            client.m_146922_(m_146908_());
            client.m_146926_(m_146909_());
        }
        return moved;
    }

    @Override
    protected void leaveLevelForDimensionChange() {
        if (m_9236_() instanceof ServerLevel level) {
            level.removePlayerImmediately(this);
        }
    }

    @Override
    protected void joinLevelAfterDimensionChange(ServerLevel destination) {
        destination.addNewPlayer(this);
    }

    /** Dies like any living entity, then the server makes the respawned player, which keeps this connection. */
    @Override
    public void m_6667_(DamageSource source) {
        if (dead || m_213877_()) {
            return;
        }
        super.m_6667_(source);
        if (f_8924_ == null) {
            return;
        }
        // Respawns at once; in Minecraft a dead player stays dead until its client asks to
        // respawn, and only then is the new player made.
        ServerPlayer respawned = f_8924_.respawn(this);
        if (respawned != null && respawned != this) {
            respawned.f_8906_ = f_8906_;
            f_8906_.player = respawned;
        }
    }

    public void openMenu(AbstractContainerMenu menu) {
        if (f_36096_ != f_36095_) {
            closeContainer();
        }
        f_36096_ = menu;
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Open(this, menu));
    }

    public void closeContainer() {
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Close(this, f_36096_));
        // The menu's removed() is never called here, unlike Minecraft, which calls it before
        // switching back to the inventory menu.
        f_36096_ = f_36095_;
    }

    @Override
    public void tick() {
        super.tick();
        syncInventory();
    }

    /** Copies the slots that changed on the server since the last sync to the client player. */
    private void syncInventory() {
        Player client = clientPlayer();
        for (int i = 0; i < Inventory.SIZE; i++) {
            ItemStack now = m_150109_().m_8020_(i);
            if (!ItemStack.matches(now, lastSynced.get(i))) {
                lastSynced.set(i, now.copy());
                if (client != null) {
                    client.m_150109_().m_6836_(i, now.copy());
                }
            }
        }
    }
}
