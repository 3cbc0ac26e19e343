package com.example.examplemod.events;

import com.example.examplemod.data.PlayerSchizophreniaData;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class Day5Events {

    private boolean messageShown = false;

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);
        if (data.getCurrentDay() != 5) return;

        long timeOfDay = player.m_9236_().m_46468_() % 24000;
        // This fires only in the 100-value window 12000–12099 of the 24000 cycle. The flag is
        // never cleared, so the message shows once per instance.
        if (timeOfDay >= 12000 && timeOfDay < 12100 && !messageShown) {
            player.m_213846_(Component.m_237113_("we're trying"));
            messageShown = true;
        }
    }
}
