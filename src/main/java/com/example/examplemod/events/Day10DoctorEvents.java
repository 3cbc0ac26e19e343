/*
 * Runs a timed sequence of doctor appearances for each server player whose current day is below 11
 * while the doctor is hostile. Each player tick measures wall-clock time since that player's first
 * qualifying tick and steps through three phases. First come observing doctors every one to two
 * minutes for five minutes, then random events every 30 to 60 seconds until ten minutes, then one
 * attacking doctor. Temporary doctors get a removal scheduled through ScheduledTask, and progress
 * stays in the static maps until reset is called.
 */
package com.example.examplemod.events;

import com.example.examplemod.data.PlayerSchizophreniaData;
import com.example.examplemod.entity.DoctorEntity;
import com.example.examplemod.entity.ModEntities;
import com.example.examplemod.util.ScheduledTask;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The maps are static and keyed by player UUID, so state is shared by all instances. It lives
 * only in memory, and reset() is the only thing that clears a whole entry.
 */
@Mod.EventBusSubscriber()
public class Day10DoctorEvents {

    /**
     * Times come from System.currentTimeMillis, not game ticks, so they keep running while ticks
     * stop, such as when the player is offline.
     */
    private static final Map<UUID, Long> lastEventTime = new HashMap<>();
    /**
     * Holds 1, 2 or 3; once it is 3 no branch below matches, so nothing more happens for that
     * player until reset.
     */
    private static final Map<UUID, Integer> eventPhase = new HashMap<>();
    private static final Map<UUID, Long> dayStartTime = new HashMap<>();
    private static final Map<UUID, Boolean> finalDoctorSpawned = new HashMap<>();
    // The random wait before the next event, rolled once per event, not on every tick.
    private static final Map<UUID, Long> nextEventDelay = new HashMap<>();
    private static final Random random = new Random();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase for server-side players is handled, so each tick is processed once.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        if (player.m_9236_().f_46443_) return;

        PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);

        // Проверяем, что 10-й день ещё не прошёл и доктор враждебен
        if (data.getCurrentDay() >= 11) return; // Если день 11 или больше - 10-й день уже прошел
        if (!data.isDoctorHostile()) return;

        UUID playerId = player.m_20148_();
        ServerLevel level = (ServerLevel) player.m_9236_();

        // Инициализация при первом тике этого дня
        if (!dayStartTime.containsKey(playerId)) {
            // Timing starts at the first tick where the day and hostility checks pass, not at the
            // start of the day itself.
            dayStartTime.put(playerId, System.currentTimeMillis());
            eventPhase.put(playerId, 1);
            lastEventTime.put(playerId, System.currentTimeMillis());
            finalDoctorSpawned.put(playerId, false);
            System.out.println("Day10DoctorEvents: Initialized for player " + player.m_7755_().getString() + " on day " + data.getCurrentDay());
        }

        long currentTime = System.currentTimeMillis();
        long timeInDay = currentTime - dayStartTime.get(playerId);
        long timeSinceLastEvent = currentTime - lastEventTime.get(playerId);
        int phase = eventPhase.get(playerId);

        // Фаза 1: 0-5 минут
        if (phase == 1 && timeInDay < 300000) { // 5 минут
            // Каждые 1-2 минуты спавним доктора на 10 секунд
            if (timeSinceLastEvent > nextEventDelay.computeIfAbsent(playerId, k -> 60000L + random.nextInt(60000))) { // 1-2 минуты
                // The delay comes from computeIfAbsent above: 60000 plus nextInt(60000), so 60000
                // to 119999 ms. A roll of 15000 waits 75000 ms, and removing the entry after the
                // spawn makes the next event roll a fresh delay.
                spawnObservingDoctor(player, level, 1);
                lastEventTime.put(playerId, currentTime);
                nextEventDelay.remove(playerId);
            }
        }
        // Фаза 2: 5-10 минут
        else if (phase == 1 && timeInDay >= 300000) {
            // Moving to phase 2 restarts lastEventTime and drops the pending delay. The first
            // phase-2 event therefore comes 30000 to 59999 ms after the switch: at timeInDay
            // 300000 with a roll of 10000 it fires after 340000.
            eventPhase.put(playerId, 2);
            lastEventTime.put(playerId, currentTime);
            nextEventDelay.remove(playerId);
        }
        else if (phase == 2 && timeInDay < 600000) { // 10 минут
            // Каждые 30-60 секунд устраиваем случайные события
            if (timeSinceLastEvent > nextEventDelay.computeIfAbsent(playerId, k -> 30000L + random.nextInt(30000))) { // 30-60 секунд
                // Each of the three event types has a one-in-three chance.
                int eventType = random.nextInt(3);
                switch (eventType) {
                    case 0: // Наблюдающий доктор на 6 секунд
                        spawnObservingDoctor(player, level, 2);
                        break;
                    case 1: // Телепортация к лицу игрока
                        teleportToFace(player, level);
                        break;
                    case 2: // Случайный урон
                        dealRandomDamage(player);
                        break;
                }
                lastEventTime.put(playerId, currentTime);
                nextEventDelay.remove(playerId);
            }
        }
        // Фаза 3: 10+ минут - спавним финального доктора
        else if (phase == 2 && timeInDay >= 600000 && !finalDoctorSpawned.get(playerId)) {
            // The phase becomes 3 before the spawn, so the attacking doctor appears once;
            // finalDoctorSpawned guards the same condition.
            eventPhase.put(playerId, 3);
            spawnAttackingDoctor(player, level);
            finalDoctorSpawned.put(playerId, true);
        }
    }

    private static void spawnObservingDoctor(ServerPlayer player, ServerLevel level, int phase) {
        Vec3 playerPos = player.m_20182_();
        // Phase 1 places the doctor 20 units away horizontally and 15 up, phase 2 uses 10 and 5;
        // an angle of 0 puts a phase-1 doctor at x+20, z, y+15.
        double distance = (phase == 1) ? 20 : 10; // 20 блоков для фазы 1, 10 для фазы 2
        double angle = random.nextDouble() * Math.PI * 2;

        double x = playerPos.f_82479_ + Math.cos(angle) * distance;
        double z = playerPos.f_82481_ + Math.sin(angle) * distance;
        double y = playerPos.f_82480_ + ((phase == 1) ? 15 : 5);

        DoctorEntity doctor = new DoctorEntity(ModEntities.DOCTOR_ENTITY.get(), level);
        doctor.m_6034_(x, y, z);
        doctor.setPhase(phase);
        doctor.m_21557_(true);
        level.m_7967_(doctor);

        // Удаляем через время фазы
        int ticksToRemove = (phase == 1) ? 200 : 120; // 10 или 6 секунд
        // The lambda holds this doctor, so only it is removed, after 200 in phase 1 and 120 in
        // phase 2.
        ScheduledTask.schedule(() -> {
            if (!doctor.m_213877_()) {
                doctor.m_146870_();
            }
        }, ticksToRemove);
    }

    private static void teleportToFace(ServerPlayer player, ServerLevel level) {
        Vec3 playerPos = player.m_20182_();
        Vec3 lookVec = player.m_20154_();

        // Телепортируем перед лицом игрока
        double x = playerPos.f_82479_ + lookVec.f_82479_ * 1.5;
        double y = playerPos.f_82480_ + player.m_20192_();
        double z = playerPos.f_82481_ + lookVec.f_82481_ * 1.5;

        DoctorEntity doctor = new DoctorEntity(ModEntities.DOCTOR_ENTITY.get(), level);
        doctor.m_6034_(x, y, z);
        doctor.setPhase(2);
        doctor.m_21557_(true);
        level.m_7967_(doctor);

        // Удаляем через секунду
        ScheduledTask.schedule(() -> {
            if (!doctor.m_213877_()) {
                doctor.m_146870_();
            }
        }, 20);
    }

    private static void dealRandomDamage(ServerPlayer player) {
        // nextFloat lies in [0, 1), so the damage ranges from 1.0 up to but not including 4.0.
        float damage = 1.0f + random.nextFloat() * 3.0f; // 1-4 единицы урона

        player.m_6469_(player.m_269291_().m_269425_(), damage);
    }

    private static void spawnAttackingDoctor(ServerPlayer player, ServerLevel level) {
        Vec3 playerPos = player.m_20182_();

        // Спавним доктора в случайной точке вокруг игрока
        double angle = random.nextDouble() * Math.PI * 2;
        double distance = 15;

        double x = playerPos.f_82479_ + Math.cos(angle) * distance;
        double z = playerPos.f_82481_ + Math.sin(angle) * distance;

        // The (int) casts truncate toward zero, so -3.7 becomes -3, before m_5452_ takes the y
        // from the MOTION_BLOCKING_NO_LEAVES heightmap for that column.
        BlockPos spawnPos = new BlockPos((int)x, (int)playerPos.f_82480_, (int)z);
        spawnPos = level.m_5452_(
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                spawnPos
        );

        DoctorEntity doctor = new DoctorEntity(ModEntities.DOCTOR_ENTITY.get(), level);
        // Adding 0.5 to x and z centres the doctor in the chosen block column.
        doctor.m_6034_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5);
        doctor.setPhase(3); // Фаза атаки
        // Unlike the temporary doctors, this one gets false and no scheduled removal.
        doctor.m_21557_(false); // Будет атаковать
        level.m_7967_(doctor);

        System.out.println("Spawned attacking doctor at phase 3 for player " + player.m_7755_().getString());
    }

    // Сбрасывает состояние событий для игрока
    public static void reset(UUID playerId) {
        // Clearing all five maps makes the next qualifying tick start a fresh timeline at phase 1.
        lastEventTime.remove(playerId);
        eventPhase.remove(playerId);
        dayStartTime.remove(playerId);
        finalDoctorSpawned.remove(playerId);
        nextEventDelay.remove(playerId);
    }
}
