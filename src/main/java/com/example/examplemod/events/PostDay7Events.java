/*
 * On each server player's end-of-tick, while the config allows it and the player's day is 8, 9 or
 * 10 outside the doctor dimension, spawns a hostile YouEntity in front of them every 1200 ticks
 * and counts each spawn in the player's data.
 */
package com.example.examplemod.events;

import com.example.examplemod.config.SchizoidConfig;
import com.example.examplemod.data.PlayerSchizophreniaData;
import com.example.examplemod.entity.ModEntities;
import com.example.examplemod.entity.YouEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Days 8 to 10 outside the doctor dimension: an aggressive "you" hunts the player every 1200 ticks.
 */
public class PostDay7Events {

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Acts once per tick, in the END phase, and only for server players, so client copies of
        // the player never spawn anything.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        if (!SchizoidConfig.POST_DAY7_ENABLE.get()) return;

        PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);
        // Days outside 8 to 10 inclusive, or a player in the doctor dimension, stop here.
        if (data.getCurrentDay() < 8 || data.getCurrentDay() > 10 || data.isInDoctorDimension()) return;

        // Fires only when f_19797_ is a multiple of 1200, e.g. 0, 1200, 2400. The counter is
        // raised after each spawn.
        if (player.f_19797_ % 1200 == 0) {
            spawnHuntingYou(player);
            data.incrementPostDay7Counter();
        }
    }

    private void spawnHuntingYou(ServerPlayer player) {
        // The spawn block is 5 away from the player's block position along the direction from
        // m_6350_.
        BlockPos spawnPos = player.m_20183_().m_5484_(player.m_6350_(), 5);
        ServerLevel level = (ServerLevel) player.m_9236_();

        YouEntity entity = new YouEntity(ModEntities.YOU_ENTITY.get(), level);
        // Uses the block's integer coordinates, so the entity is placed at the block corner rather
        // than its centre.
        entity.m_6034_(spawnPos.m_123341_(), spawnPos.m_123342_(), spawnPos.m_123343_());
        entity.m_21561_(true);
        entity.m_6710_(player);
        entity.setDamage(SchizoidConfig.YOU_ENTITY_DAMAGE_MULTIPLIER.get().floatValue());
        entity.setCanBreakBlocks(true);
        // Added to the level only after damage, target and block breaking are set, so it enters
        // the world fully configured.
        level.m_7967_(entity);
    }
}
