/*
 * Handles per-player bookkeeping on the server end-of-tick hook: it advances the shared
 * ScheduledTask queue, updates the day counter until day 11, sends a SyncDayPacket when the day
 * changes, and records an "x,y,z" location string every 1200 player ticks. On login a banned
 * player is disconnected before any day packet is sent; otherwise, and on each respawn, the
 * current day is sent to the client.
 */
package com.example.examplemod.events;

import com.example.examplemod.data.PlayerSchizophreniaData;
import com.example.examplemod.network.ModPackets;
import com.example.examplemod.network.SyncDayPacket;
import com.example.examplemod.util.ScheduledTask;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class SchizophreniaEventHandler {

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        
        // Called before the day check, so scheduled tasks keep running after day 11; with several
        // players online it runs once per player per server tick.
        ScheduledTask.tick();

        PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);
        // Returning here also stops location recording from day 11 on.
        if (data.getCurrentDay() >= 11) {
            return; // С 11-го дня обновления прекращаются
        }

        // oldDay is read before updateDay so only an actual change sends a packet.
        int oldDay = data.getCurrentDay();
        data.updateDay();

        // Отправляем пакет, если день изменился
        if (oldDay != data.getCurrentDay()) {
            ModPackets.sendToPlayer(new SyncDayPacket(data.getCurrentDay()), player);
        }
        
        // Сохраняем локацию каждые 1200 тиков (1 минута)
        if (player.f_19797_ % 1200 == 0) {
            String location = player.m_146903_() + "," + player.m_146904_() + "," + player.m_146907_();
            data.addRecentLocation(location);
        }
    }
    
    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);
            System.out.println("Player login - Day: " + data.getCurrentDay() + ", Banned: " + data.isBannedFromExperiment());
            
            // Если игрок забанен, выбрасываем его сразу при входе
            if (data.isBannedFromExperiment()) {
                System.out.println("Kicking banned player!");
                // The return below skips the day sync for the disconnected player.
                player.f_8906_.m_9942_(
                    Component.m_237113_("§4YOU BECAME PART OF THE EXPERIMENT\n§cYOU CANNOT ESCAPE")
                );
                return;
            }
            
            // Отправляем текущий день при входе
            ModPackets.sendToPlayer(new SyncDayPacket(data.getCurrentDay()), player);
        }
    }

    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // The respawned client player starts without the day, so it is sent again.
            ModPackets.sendToPlayer(new SyncDayPacket(PlayerSchizophreniaData.get(player).getCurrentDay()), player);
        }
    }
}
