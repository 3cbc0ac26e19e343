/*
 * Runs the day-9 scripted sequence for a player who is on day 9 and has taken the pills. On each
 * server end-of-tick it measures wall-clock time since the player's first qualifying tick. One
 * second in, it sends a first batch of doctor chat lines. Five minutes in, it sends a second
 * batch, whose last scheduled step moves the player to day 10 and marks the doctor hostile.
 * Per-player progress lives in static maps keyed by UUID, created on the first qualifying tick and
 * removed only by reset. The class-level annotation registers it on the Forge event bus, so the
 * static onPlayerTick needs no instance.
 */
package com.example.examplemod.events;

import com.example.examplemod.data.PlayerSchizophreniaData;
import com.example.examplemod.network.ModPackets;
import com.example.examplemod.network.SyncDayPacket;
import com.example.examplemod.util.ScheduledTask;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class Day9GoodEndingEvents {
    /**
     * These entries are created together for a player and removed together by reset. A present
     * dayStartTime entry therefore means both flag entries exist, and the get calls in
     * onPlayerTick rely on that to avoid unboxing null.
     */
    private static final Map<UUID, Boolean> morningMessageSent = new HashMap<>();
    private static final Map<UUID, Boolean> midDayMessageSent = new HashMap<>();
    private static final Map<UUID, Long> dayStartTime = new HashMap<>();
    private static final Map<UUID, Integer> messageStep = new HashMap<>();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so each player is processed once per tick rather than
        // twice.
        if (event.phase != TickEvent.Phase.END) return;

        if (event.player instanceof ServerPlayer player) {
            if (player.m_9236_().f_46443_) return;

            PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);
            if (data.getCurrentDay() >= 11) return;

            // Both conditions are checked on every tick. When either fails, nothing runs and the
            // stored state is kept unchanged.
            if (data.getCurrentDay() == 9 && data.hasTakenPills()) {
                UUID playerId = player.m_20148_();

                // The clock starts at the first tick on which both conditions hold, not when day 9
                // began, so the one-second and five-minute marks count from that tick.
                if (!dayStartTime.containsKey(playerId)) {
                    dayStartTime.put(playerId, System.currentTimeMillis());
                    morningMessageSent.put(playerId, false);
                    midDayMessageSent.put(playerId, false);
                    messageStep.put(playerId, 0);
                    System.out.println("Day9GoodEndingEvents: Initialized for player " + player.m_7755_().getString());
                }

                long currentTime = System.currentTimeMillis();
                // This is wall-clock milliseconds, not game ticks. For example, a start of 10,000
                // and a current time of 11,200 gives 1,200, which passes the 1,000 check below but
                // not the 300,000 one.
                long timeInDay = currentTime - dayStartTime.get(playerId);

                // Morning messages (1 second after the day starts)
                if (!morningMessageSent.get(playerId) && timeInDay > 1000) {
                    System.out.println("Day9GoodEndingEvents: Sending morning messages");
                    sendMorningMessages(player, playerId);
                    // The flag is set right after scheduling, so later ticks never reschedule the
                    // batch, while the delayed lines still arrive on their own timers.
                    morningMessageSent.put(playerId, true);
                }

                // Mid-day messages and transition after 5 minutes
                if (!midDayMessageSent.get(playerId) && timeInDay > 300000) { // 5 minutes
                    System.out.println("Day9GoodEndingEvents: Sending mid-day messages and transitioning to day 10");
                    sendMidDayMessages(player, playerId, data);
                    // The day stays 9 until the final scheduled step runs, so this branch keeps
                    // being reached meanwhile and only this flag stops a second batch.
                    midDayMessageSent.put(playerId, true);
                }
            }
        }
    }

    /**
     * Sends one line at once and schedules six more at delays 60 to 360 in steps of 60, so the
     * lines arrive in order, one interval apart.
     */
    private static void sendMorningMessages(ServerPlayer player, UUID playerId) {
        // Doctor messages, sent one after another
        player.m_213846_(Component.m_237113_("§fDoctor: §rThis is very strange"));

        ScheduledTask.schedule(() -> {
            player.m_213846_(Component.m_237113_("§fDoctor: §rHow did you stay alive"));
        }, 60);

        ScheduledTask.schedule(() -> {
            player.m_213846_(Component.m_237113_("§fDoctor: §rAccording to my calculations, you should have died"));
        }, 120);

        ScheduledTask.schedule(() -> {
            player.m_213846_(Component.m_237113_("§fDoctor: §rFrom your own brain"));
        }, 180);

        ScheduledTask.schedule(() -> {
            player.m_213846_(Component.m_237113_("§fDoctor: §rYour second personality should appear right now"));
        }, 240);

        ScheduledTask.schedule(() -> {
            player.m_213846_(Component.m_237113_("§fDoctor: §rKill you"));
        }, 300);

        ScheduledTask.schedule(() -> {
            player.m_213846_(Component.m_237113_("§fDoctor: §rThis is very strange"));
        }, 360);
    }

    /**
     * Works like the morning batch but adds a seventh step at delay 420, after the last line at
     * 360, which performs the transition. The captured data object is changed only when that step
     * runs.
     */
    private static void sendMidDayMessages(ServerPlayer player, UUID playerId, PlayerSchizophreniaData data) {
        // Second set of messages
        player.m_213846_(Component.m_237113_("§fDoctor: §rWhere are my pills"));

        ScheduledTask.schedule(() -> {
            player.m_213846_(Component.m_237113_("§fDoctor: §rI understand"));
        }, 60);

        ScheduledTask.schedule(() -> {
            player.m_213846_(Component.m_237113_("§fDoctor: §rHow did you survive"));
        }, 120);

        ScheduledTask.schedule(() -> {
            player.m_213846_(Component.m_237113_("§fDoctor: §rYou dared to steal my pills"));
        }, 180);

        ScheduledTask.schedule(() -> {
            player.m_213846_(Component.m_237113_("§fDoctor: §rHow dare you?"));
        }, 240);

        ScheduledTask.schedule(() -> {
            player.m_213846_(Component.m_237113_("§fDoctor: §rIf your 2nd personality doesn't kill you"));
        }, 300);

        ScheduledTask.schedule(() -> {
            player.m_213846_(Component.m_237113_("§fDoctor: §rThen I will do it"));
        }, 360);

        // After the messages, transition to day 10
        ScheduledTask.schedule(() -> {
            player.m_213846_(Component.m_237113_("§edoctor joined the game"));

            // Set day to 10
            data.setCurrentDay(10);
            // The client is told of day 10 right after the server-side change. From then on, the
            // day == 9 check in onPlayerTick keeps this handler idle.
            ModPackets.sendToPlayer(new SyncDayPacket(10), player);

            // The doctor turns hostile
            data.setDoctorHostile(true);
        }, 420);
    }

    // Clears the stored state for the player
    public static void reset(UUID playerId) {
        // If the player is still on day 9 with pills taken, the next tick restarts the whole
        // sequence, morning batch included, because dayStartTime is missing again.
        morningMessageSent.remove(playerId);
        midDayMessageSent.remove(playerId);
        dayStartTime.remove(playerId);
        messageStep.remove(playerId);
    }
}
