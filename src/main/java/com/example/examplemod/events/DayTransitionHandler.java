/*
 * Advances players through days 7 to 9 on two triggers: waking from sleep and elapsed wall-clock
 * time. A player who wakes on day 7 without having answered the doctor is sent to the doctor
 * dimension, and after a delay a spawned doctor asks whether to continue. A player who has
 * answered moves to day 8 instead. Waking on day 8 moves to day 9, and on every tick day 7 or 8
 * also ends once 20 minutes pass since the stored start time. Each day change is pushed to the
 * client with a SyncDayPacket. The handlers are instance methods, so an instance must be
 * registered on an event bus for them to run.
 */
package com.example.examplemod.events;

import com.example.examplemod.data.PlayerSchizophreniaData;
import com.example.examplemod.dimension.DimensionTeleporter;
import com.example.examplemod.entity.DoctorEntity;
import com.example.examplemod.entity.ModEntities;
import com.example.examplemod.network.ModPackets;
import com.example.examplemod.network.SyncDayPacket;
import com.example.examplemod.util.EntityLookHelper;
import com.example.examplemod.util.ScheduledTask;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class DayTransitionHandler {

    /**
     * Holds the current day's start time per player and is shared by both handlers. Waking and
     * timed transitions both reset it, so either path restarts the 20-minute count.
     */
    private final Map<UUID, Long> dayStartTime = new HashMap<>();
    private final Map<UUID, Boolean> hasNotifiedDay8 = new HashMap<>();
    private final Map<UUID, Boolean> hasNotifiedDay9 = new HashMap<>();


    // Day length (20 minutes = 1200000 ms)
    private static final long DAY_DURATION = 1200000;

    @SubscribeEvent
    public void onPlayerWakeUp(PlayerWakeUpEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);
            UUID playerId = player.m_20148_();

            int currentDay = data.getCurrentDay();

            // Only days 7 and 8 react to waking, and a wake-up on any other day changes nothing
            // here.
            if (currentDay == 7) {
                // Until the doctor is answered, each day-7 wake-up repeats the teleport and the
                // scheduled spawn, and the day stays 7.
                if (!data.hasAnsweredDoctor()) {
                    // First time doctor appears
                    DimensionTeleporter.teleportToDoctorDimension(player);
                    data.setInDoctorDimension(true);

                    ScheduledTask.schedule(() -> {
                        spawnDoctorAndStartDialogue(player);
                    }, 60);
                } else {
                    // Doctor already answered, move on to day 8
                    data.setCurrentDay(8);
                    // Resetting the start here gives day 8 a fresh 20 minutes from waking. Without
                    // it, the tick handler would measure day 8 from the old day-7 start; if that
                    // start was 19.9 minutes ago, day 8 would end almost at once.
                    dayStartTime.put(playerId, System.currentTimeMillis());
                    hasNotifiedDay8.put(playerId, false);
                    System.out.println("Player " + player.m_7755_().getString() + " transitioned to day 8. Pills taken: " + data.hasTakenPills());

                    // Sync immediately
                    ModPackets.sendToPlayer(new SyncDayPacket(8), player);
                }
            } else if (currentDay == 8) {
                // Day 9 - normal waking up
                data.setCurrentDay(9);
                dayStartTime.put(playerId, System.currentTimeMillis());
                hasNotifiedDay9.put(playerId, false);
                System.out.println("Player " + player.m_7755_().getString() + " woke up on day 9. Pills taken: " + data.hasTakenPills());

                // Sync immediately
                ModPackets.sendToPlayer(new SyncDayPacket(9), player);
            }
        }
    }

    /**
     * Places the doctor 5 blocks from the player's block along player.m_6350_(), adds it to the
     * level and turns it toward the player. It then sends a four-line dialogue at delays 0, 60,
     * 120 and 180, ending in a yes/no prompt.
     */
    private void spawnDoctorAndStartDialogue(ServerPlayer player) {
        ServerLevel level = (ServerLevel) player.m_9236_();

        // Spawn doctor entity in front of player
        BlockPos playerPos = player.m_20183_();
        BlockPos doctorPos = playerPos.m_5484_(player.m_6350_(), 5);

        DoctorEntity doctor = new DoctorEntity(ModEntities.DOCTOR_ENTITY.get(), level);
        // Adding 0.5 to x and z centres the doctor on the block instead of placing it at the
        // block's corner.
        doctor.m_6034_(doctorPos.m_123341_() + 0.5, doctorPos.m_123342_(), doctorPos.m_123343_() + 0.5);
        doctor.m_21557_(true);
        level.m_7967_(doctor);

        // Make doctor look at player
        EntityLookHelper.makeEntityLookAtPlayer(doctor, player);

        // Start dialogue
        player.m_213846_(Component.m_237113_("§4Doctor: §fYou've come far in this experiment."));

        ScheduledTask.schedule(() -> {
            player.m_213846_(Component.m_237113_("§4Doctor: §fBut I need to know..."));
        }, 60);

        ScheduledTask.schedule(() -> {
            player.m_213846_(Component.m_237113_("§4Doctor: §fDo you want to continue?"));
        }, 120);

        ScheduledTask.schedule(() -> {
            player.m_213846_(Component.m_237113_("§4Doctor: §fJust say yes/no"));
        }, 180);
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase counts, so each player is checked once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        if (event.player instanceof ServerPlayer player) {
            PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);
            UUID playerId = player.m_20148_();
            long currentTime = System.currentTimeMillis();
            // The day is read once, so a tick that moves day 7 to 8 cannot also pass the day-8
            // check below; at most one transition happens per tick.
            int currentDay = data.getCurrentDay();

            // The timer restarts on every tick before day 7, so day 7 lasts 20 minutes from its
            // first tick (or from the first tick seen for a player), not from when it was set.
            if (currentDay < 7 || !dayStartTime.containsKey(playerId)) {
                dayStartTime.put(playerId, currentTime);
            }

            // For example, if day 7 first ticks at 0 ms, then at 1,200,001 ms the difference
            // exceeds DAY_DURATION and day 8 begins, with its start reset to that moment.
            long timeInCurrentDay = currentTime - dayStartTime.get(playerId);
            if (currentDay == 7 && timeInCurrentDay > DAY_DURATION) {
                // Day 8 starts
                data.setCurrentDay(8);
                dayStartTime.put(playerId, currentTime);
                hasNotifiedDay8.put(playerId, false);
                ModPackets.sendToPlayer(new SyncDayPacket(8), player);
            }

            // This uses the same timeInCurrentDay. A day 8 entered by waking counts from the
            // wake-up, because onPlayerWakeUp reset the start. From day 9 on, neither check
            // matches and the stored start is no longer reset.
            if (currentDay == 8 && timeInCurrentDay > DAY_DURATION) {
                // Day 9 starts
                data.setCurrentDay(9);
                dayStartTime.put(playerId, currentTime);
                hasNotifiedDay9.put(playerId, false);
                System.out.println("Player " + player.m_7755_().getString() + " transitioned to day 9. Pills taken: " + data.hasTakenPills());
                ModPackets.sendToPlayer(new SyncDayPacket(9), player);
            }
        }
    }


}
