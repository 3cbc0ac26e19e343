package com.example.examplemod.events;

import com.example.examplemod.data.PlayerSchizophreniaData;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class Day5Events {

    private final Set<UUID> messageShown = new HashSet<>();

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);
        if (data.getCurrentDay() != 5) {
            messageShown.remove(player.m_20148_());
            return;
        }

        long timeOfDay = player.m_9236_().m_46468_() % 24000;
        // This fires only in the 100-value window 12000–12099 of the 24000 cycle. The player's
        // entry is dropped on any other day, so the message shows once per day-5 visit.
        if (timeOfDay >= 12000 && timeOfDay < 12100 && !messageShown.contains(player.m_20148_())) {
            player.m_213846_(Component.m_237113_("we're trying"));
            messageShown.add(player.m_20148_());
        }
    }
}
