/*
 * Handles each server player's end-of-tick phase while their day is 6. In the time window
 * 12000–12099 it sends a one-time "stop him" chat message. From time 23000 on, it moves the player
 * to day 7, syncs that day to the client, teleports them to the doctor dimension and sets the data
 * flag. Two UUID sets keep each action to once per day-6 stay, and both entries are cleared on any
 * tick where the day is not 6.
 */
package com.example.examplemod.events;

import com.example.examplemod.data.PlayerSchizophreniaData;
import com.example.examplemod.dimension.DimensionTeleporter;
import com.example.examplemod.network.ModPackets;
import com.example.examplemod.network.ReplaceTexturesPacket;
import com.example.examplemod.network.SyncDayPacket;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class Day6Events {

    private final Random random = new Random();
    private final Set<UUID> messageShown = new HashSet<>();
    private final Set<UUID> teleportedToDimension = new HashSet<>();

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);
        if (data.getCurrentDay() != 6) {
            messageShown.remove(player.m_20148_());
            teleportedToDimension.remove(player.m_20148_());
            return;
        }

        // The full world time is reduced to its place in the 24000-tick cycle; for example, 47500
        // becomes 23500, which passes the teleport check.
        long timeOfDay = player.m_9236_().m_46468_() % 24000;

        // stop him
        if (timeOfDay >= 12000 && timeOfDay < 12100 && !messageShown.contains(player.m_20148_())) {
            player.m_213846_(Component.m_237113_("stop him"));
            messageShown.add(player.m_20148_());
        }

        // teleport do dimension doktora
        if (timeOfDay >= 23000 && !teleportedToDimension.contains(player.m_20148_())) {
            // Any time from 23000 to 23999 qualifies. Day 7 and the data flag set next hand the
            // player to the dimension handler in Day7Events, which starts its own timer on first sight.
            data.setCurrentDay(7);
            ModPackets.sendToPlayer(new SyncDayPacket(7), player);
            DimensionTeleporter.teleportToDoctorDimension(player);
            data.setInDoctorDimension(true);
            // The day was just set to 7, so the next tick takes the early-return branch and
            // removes this entry again.
            teleportedToDimension.add(player.m_20148_());

            ModPackets.sendToPlayer(new ReplaceTexturesPacket(true, Integer.MAX_VALUE), player);
        }
    }
}
