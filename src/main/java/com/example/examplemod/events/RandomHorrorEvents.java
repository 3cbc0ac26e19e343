/*
 * Runs three rare horror events for each player from the server-side end-of-tick hook: a stalker
 * that closes in and kills on contact, crying with timed chat lines and a texture packet, and a
 * figure behind a nearby door that calls lightning when approached. Each event starts from a
 * random roll gated by a wall-clock cooldown, and any running stalker or door event is then
 * advanced on every tick by its update method. All state lives in maps on this instance keyed by
 * the player's UUID. Nothing runs in the doctor dimension, after pills, or before day 2.
 */
package com.example.examplemod.events;

import com.example.examplemod.data.PlayerSchizophreniaData;
import com.example.examplemod.entity.ModEntities;
import com.example.examplemod.entity.UnknownEntity;
import com.example.examplemod.network.ModPackets;
import com.example.examplemod.network.ReplaceTexturesPacket;
import com.example.examplemod.sounds.ModSounds;
import com.example.examplemod.util.EntityLookHelper;
import com.example.examplemod.util.ScheduledTask;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class RandomHorrorEvents {
    
    private final Random random = new Random();
    /**
     * Holds at most one tracked stalker per player; a new start replaces the stored reference, and
     * updateStalkerEvent drops the entry once the entity is gone.
     */
    private final Map<UUID, UnknownEntity> stalkerEntities = new HashMap<>();
    /**
     * Stores the System.currentTimeMillis value of the last start; a missing key reads as 0, so a
     * player's first roll is never blocked by the cooldown.
     */
    private final Map<UUID, Long> lastStalkerSpawn = new HashMap<>();
    private final Map<UUID, Long> lastCrySound = new HashMap<>();
    private final Map<UUID, Integer> cryMessageIndex = new HashMap<>();
    /**
     * Only the presence of a key is tested; it marks an active cry event and is removed by the
     * cleanup task scheduled 280 ticks after the start.
     */
    private final Map<UUID, Long> cryEventStartTime = new HashMap<>();
    /**
     * Shown in array order by startCryEvent, one line every 40 scheduled ticks.
     */
    private final String[] CRY_MESSAGES = {
        "Attempt to turn off",
        "The kernel is not listening",
        "Kernel bypass",
        "It hurts me",
        "With every second",
        "In this body"
    };    
    // Door event storage
    private final Map<UUID, UnknownEntity> doorEntities = new HashMap<>();
    /**
     * Kept in step with doorEntities: both keys are put and removed together.
     */
    private final Map<UUID, BlockPos> doorPositions = new HashMap<>();
    private final Map<UUID, Long> lastDoorEvent = new HashMap<>();

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase with a ServerPlayer proceeds, so each roll happens once per server
        // player tick.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);
        
        if (data.isInDoctorDimension()) {
            return; // No events in doctor dimension
        }
        
        if (data.hasTakenPills()) {
            return; // No events if pills were taken
        }
        
        if (data.getCurrentDay() < 2) {
            return; // Events start at day 2
        }

        // Cooldowns use wall-clock milliseconds, lifetimes the entity's own tick counter, and
        // intervals the player's tick counter f_19797_.
        UUID playerId = player.m_20148_();
        long currentTime = System.currentTimeMillis();

        // Стражник (редкий спавн, не чаще раза в 5 минут)
        if (random.nextDouble() < 0.00005 && currentTime - lastStalkerSpawn.getOrDefault(playerId, 0L) > 300000) {
            startStalkerEvent(player, playerId);
            lastStalkerSpawn.put(playerId, currentTime);
        }

        // Плач (редкие звуки, не чаще раза в 6 минут)
        if (random.nextDouble() < 0.00003 && currentTime - lastCrySound.getOrDefault(playerId, 0L) > 360000) {
            startCryEvent(player, playerId);
            lastCrySound.put(playerId, currentTime);
        }

        // Двери (редкое событие)
        if (random.nextDouble() < 0.00005 && currentTime - lastDoorEvent.getOrDefault(playerId, 0L) > 300000) {
            startDoorEvent(player, playerId);
            lastDoorEvent.put(playerId, currentTime);
        }

        // Обработка текущих событий
        if (cryEventStartTime.containsKey(playerId) && player.f_19797_ % 20 == 0) {
            // Отправляем пакет каждую секунду во время события
            ModPackets.sendToPlayer(new ReplaceTexturesPacket(true, 100), player);
            if (random.nextDouble() < 0.05) {
                ServerLevel level = (ServerLevel) player.m_9236_();
                level.m_5594_(null, player.m_20183_(), ModSounds.GLITCH.get(), SoundSource.AMBIENT, 0.5F, 0.8F + random.nextFloat() * 0.4F);
            }
        }     

        // Updates run after the start checks, so an entity spawned this tick is already processed
        // on the same tick.
        updateStalkerEvent(player, playerId);
        updateDoorEvent(player, playerId);
    }

    /**
     * Tries up to 10 random points on a ring 15 to 20 blocks from the player at the player's Y,
     * taking the first where that block and the one above pass the m_60795_ check; if none pass,
     * nothing spawns. Example: angle 0 and distance 17.6 give offsets (17, 0), because the int
     * cast truncates.
     */
    private void startStalkerEvent(ServerPlayer player, UUID playerId) {
        ServerLevel level = (ServerLevel) player.m_9236_();
        BlockPos playerPos = player.m_20183_();
        
        // Найти безопасное место для спавна стражника
        BlockPos spawnPos = null;
        int maxAttempts = 10;
        for (int attempts = 0; attempts < maxAttempts; attempts++) {
            double angle = random.nextDouble() * Math.PI * 2;
            double distance = 15 + random.nextDouble() * 5; // 15-20 блоков
            int offsetX = (int)(Math.cos(angle) * distance);
            int offsetZ = (int)(Math.sin(angle) * distance);
            
            BlockPos testPos = playerPos.m_7918_(offsetX, 0, offsetZ);
            if (level.m_8055_(testPos).m_60795_() && level.m_8055_(testPos.m_7494_()).m_60795_()) {
                spawnPos = testPos;
                break;
            }
        }
        
        if (spawnPos == null) return;

        UnknownEntity entity = new UnknownEntity(ModEntities.UNKNOWN_ENTITY.get(), level);
        // Adding 0.5 centres the entity on the block's X and Z.
        entity.m_6034_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5);
        entity.setSkinType("unknown");
        entity.m_6593_(Component.m_237113_("§4???"));
        entity.m_20340_(true);
        entity.m_21557_(false); // AI on to track player
        level.m_7967_(entity);
        stalkerEntities.put(playerId, entity);

        // Effects
        level.m_5594_(null, player.m_20183_(), ModSounds.SCREAM3.get(), SoundSource.AMBIENT, 1.0f, 0.9f + random.nextFloat() * 0.2f);
        player.m_213846_(Component.m_237113_("§7[You feel like you're being watched...]"));
        
        // Slowness effect
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 600, 0, false, false));
        
        // Make entity look at player
        EntityLookHelper.makeEntityLookAtPlayer(entity, player);
    }

    /**
     * Called every player tick. It drops the entry when nothing is tracked or m_213877_ reports
     * the entity, then checks contact, steering, forced look and lifetime in that order, so
     * contact under 2 blocks wins over despawn on the same tick.
     */
    private void updateStalkerEvent(ServerPlayer player, UUID playerId) {
        UnknownEntity entity = stalkerEntities.get(playerId);
        if (entity == null || entity.m_213877_()) {
            stalkerEntities.remove(playerId);
            return;
        }

        double distance = entity.m_20270_(player);
        
        if (distance < 2.0) {
            // Attack player
            player.m_213846_(Component.m_237113_("§fTH1S 1S N0T TH3 3ND"));
            player.m_6469_(player.m_269291_().m_269425_(), 1000); // Lethal damage
            entity.m_146870_(); // Kill entity
            stalkerEntities.remove(playerId);
            return;
        }

        // Make entity follow player
        if (player.f_19797_ % 20 == 0) {
            // Every 20 ticks the player becomes the target and the entity gets a push: the unit
            // vector toward the player, scaled to 0.5, replaces X and Z velocity while the current
            // vertical velocity is kept. Example: a player 10 blocks due +X gives velocity (0.5,
            // vy, 0).
            entity.m_6710_(player);
            
            // Push entity toward player
            Vec3 playerVec = player.m_20182_();
            Vec3 entityVec = entity.m_20182_();
            Vec3 direction = playerVec.m_82546_(entityVec).m_82541_().m_82490_(0.5);
            entity.m_20334_(direction.f_82479_, entity.m_20184_().f_82480_, direction.f_82481_);
        }

        // Occasionally force player to look at entity
        if (player.f_19797_ % 40 == 0) {
            // Since 40 is a multiple of 20, this snap coincides with every second push.
            forceLookAtEntity(player, entity);
        }
        
        // Make entity look at player
        EntityLookHelper.makeEntityLookAtPlayer(entity, player);

        // Despawn 600 ticks after spawning if no contact
        if (entity.f_19797_ >= 600) {
            // The entry is removed with the entity so the next update starts from an empty slot.
            entity.m_146870_();
            stalkerEntities.remove(playerId);
        }
    }

    /**
     * Aims the player's eyes at the stalker's eyes: yaw is atan2(dz, dx) in degrees minus 90, and
     * pitch is the negated angle of the vertical gap over horizontal distance, so a target above
     * gives a negative pitch. Example: a stalker 5 blocks due +Z at equal eye height gives yaw 90
     * - 90 = 0 and pitch 0; one 3 up and 3 across gives pitch -45.
     */
    private void forceLookAtEntity(ServerPlayer player, UnknownEntity entity) {
        double dx = entity.m_20185_() - player.m_20185_();
        double dy = (entity.m_20186_() + entity.m_20192_()) - (player.m_20186_() + player.m_20192_());
        double dz = entity.m_20189_() - player.m_20189_();
        
        double distance = Math.sqrt(dx * dx + dz * dz);
        float yaw = (float)(Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0f;
        float pitch = (float)-(Math.atan2(dy, distance) * 180.0 / Math.PI);
        
        player.m_146922_(yaw);
        player.m_146926_(pitch);
        player.m_5616_(yaw);
        player.m_5618_(yaw);
        
        // Send rotation packet
        player.f_8906_.m_9774_(player.m_20185_(), player.m_20186_(), player.m_20189_(), yaw, pitch);
    }

    /**
     * Plays the cry 10 blocks away in a random horizontal direction at eye height, marks the event
     * active, sends the texture packet, and schedules six chat lines at 40, 80, ..., 240 ticks and
     * a cleanup at 280, after the last line. The delays count calls to ScheduledTask.tick, which
     * SchizophreniaEventHandler makes on each server player's tick.
     */
    private void startCryEvent(ServerPlayer player, UUID playerId) {
        ServerLevel level = (ServerLevel) player.m_9236_();
        
        // Play sound from random direction
        Vec3 playerPos = player.m_20182_();
        double angle = random.nextDouble() * Math.PI * 2;
        double distance = 10.0;
        double soundX = playerPos.f_82479_ + Math.cos(angle) * distance;
        double soundY = playerPos.f_82480_ + player.m_20192_();
        double soundZ = playerPos.f_82481_ + Math.sin(angle) * distance;
        
        level.m_6263_(null, soundX, soundY, soundZ, ModSounds.CRY.get(), SoundSource.AMBIENT, 1.5f, 0.8f + random.nextFloat() * 0.4f);
        player.m_213846_(Component.m_237113_("§7[You hear crying in the distance...]"));
        
        // Mark cry event as active
        cryEventStartTime.put(playerId, System.currentTimeMillis());
        
        // Send packet to replace textures
        ModPackets.sendToPlayer(new ReplaceTexturesPacket(true, 100), player);
        
        // Occasionally play glitch sound
        if (random.nextDouble() < 0.05) {
            level.m_5594_(null, player.m_20183_(), ModSounds.GLITCH.get(), SoundSource.AMBIENT, 0.5f, 0.8f + random.nextFloat() * 0.4f);
        }
        
        
        // Display messages with game chat
        for (int i = 0; i < CRY_MESSAGES.length; i++) {
            // idx copies the loop variable, because a lambda can only capture effectively final
            // locals.
            final int idx = i;
            ScheduledTask.schedule(() -> {
                player.m_213846_(Component.m_237113_("§f" + CRY_MESSAGES[idx]));
            }, (i + 1) * 40); // Every 2 seconds
        }        
        // Clear event after 14 seconds and give effects
        ScheduledTask.schedule(() -> {
            // Restore textures
            ModPackets.sendToPlayer(new ReplaceTexturesPacket(false, 0), player);
            // After the textures are restored with a false flag, the 100-tick effects are applied
            // and the marker is removed, which stops the per-second resends in onPlayerTick.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100, 0)); // Wither
            player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 100, 0)); // Darkness
            cryEventStartTime.remove(playerId);
        }, 280); // 14 seconds
    }


    /**
     * Gives up when no qualifying door is found; otherwise it closes the door, places a motionless
     * figure behind it facing the player, and records the entity and door position for
     * updateDoorEvent.
     */
    private void startDoorEvent(ServerPlayer player, UUID playerId) {
        // Найти ближайшую дверь
        BlockPos doorPos = findNearestDoor(player);
        if (doorPos == null) {
            return;
        }
        
        ServerLevel level = (ServerLevel) player.m_9236_();
        
        // Закрыть дверь, если она открыта
        closeDoor(level, doorPos);
        
        // Определить позицию за дверью
        Vec3 doorCenter = Vec3.m_82512_(doorPos);
        BlockState doorState = level.m_8055_(doorPos);
        
        // Спавнить сущность за дверью: two blocks past the door along its facing axis, on the side
        // away from the player
        Direction facing = doorState.m_61143_(DoorBlock.f_52726_);
        Vec3 away = doorCenter.m_82546_(player.m_20182_());
        // The facing's two step components are dotted with the player-to-door vector; a negative
        // result gives -2, otherwise +2, so the entity stands on the far side. Example: components
        // (1, 0) and a door 6 blocks toward +X give 6, hence +2 on X; a result of exactly 0 also
        // picks +2.
        double side = facing.m_122429_() * away.f_82479_ + facing.m_122431_() * away.f_82481_ < 0 ? -2.0 : 2.0;
        Vec3 behindDoor = doorCenter.m_82520_(facing.m_122429_() * side, 0, facing.m_122431_() * side);
        
        UnknownEntity entity = new UnknownEntity(ModEntities.UNKNOWN_ENTITY.get(), level);
        entity.m_6034_(behindDoor.f_82479_, behindDoor.f_82480_, behindDoor.f_82481_);
        entity.setSkinType("unknown");
        entity.m_6593_(Component.m_237113_("§4???"));
        entity.m_20340_(false);
        entity.m_21557_(true); // Отключить ИИ
        level.m_7967_(entity);
        
        // Повернуть сущность к игроку
        EntityLookHelper.makeEntityLookAtPlayer(entity, player);
        
        // Сохранить данные события
        doorEntities.put(playerId, entity);
        doorPositions.put(playerId, doorPos);
        
        // Звук страха
        level.m_5594_(null, doorPos, SoundEvents.f_12626_, SoundSource.BLOCKS, 1.0f, 0.5f);
    }

    /**
     * Clears both maps if either entry is missing or the entity is gone. Within 5 blocks the
     * lightning and effects fire and the maps are cleared; execution still continues to the look
     * and lifetime steps, and the next tick finds no entry.
     */
    private void updateDoorEvent(ServerPlayer player, UUID playerId) {
        UnknownEntity entity = doorEntities.get(playerId);
        BlockPos doorPos = doorPositions.get(playerId);

        
        if (entity == null || entity.m_213877_() || doorPos == null) {
            doorEntities.remove(playerId);
            doorPositions.remove(playerId);
            return;
        }
        
        // Проверить расстояние
        double distance = player.m_20270_(entity);
        
        if (distance < 5.0) {
            // Ударить молнией рядом с сущностью
            strikeLightning(player, entity);
            
            // Удалить сущность и данные
            entity.m_146870_();
            doorEntities.remove(playerId);
            doorPositions.remove(playerId);
            
            // Дополнительные эффекты
            player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 0)); // Слепота
            player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 200, 0)); // Тошнота
        }
        
        // Постоянно смотреть на игрока
        EntityLookHelper.makeEntityLookAtPlayer(entity, player);
        
        // Прекратить событие через 400 тиков после появления, если ничего не произошло
        if (entity.f_19797_ >= 400) {
            entity.m_146870_();
            doorEntities.remove(playerId);
            doorPositions.remove(playerId);
        }
    }

    /**
     * Scans a 31 x 7 x 31 box around the player (6727 positions) for lower door halves only, so
     * each door counts once. The smallest squared distance above 25 wins, which rules out doors
     * within 5 blocks, the same range that triggers the event; the strict less-than keeps the
     * first door found in x, y, z order on ties.
     */
    private BlockPos findNearestDoor(ServerPlayer player) {
        BlockPos playerPos = player.m_20183_();
        ServerLevel level = (ServerLevel) player.m_9236_();
        double nearestDistance = Double.MAX_VALUE;
        BlockPos nearestDoor = null;
        
        // Искать в радиусе 15 блоков
        int radius = 15;
        for (int x = -radius; x <= radius; x++) {
            for (int y = -3; y <= 3; y++) { // Меньший радиус по вертикали
                for (int z = -radius; z <= radius; z++) {
                    BlockPos checkPos = playerPos.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(checkPos);
                    
                    if (state.m_60734_() instanceof DoorBlock &&
                        state.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.LOWER) {
                        
                        // Квадрат расстояния; дверь должна быть дальше 5 блоков
                        double distance = playerPos.m_123331_(checkPos);
                        if (distance < nearestDistance && distance > 25.0) {
                            nearestDistance = distance;
                            nearestDoor = checkPos;
                        }
                    }
                }
            }
        }
        
        return nearestDoor;
    }

    /**
     * Does nothing unless the block is a door whose open property is true; the block above is also
     * set closed when it is a door, so both halves end closed.
     */
    private void closeDoor(ServerLevel level, BlockPos doorPos) {
        BlockState doorState = level.m_8055_(doorPos);
        
        if (!(doorState.m_60734_() instanceof DoorBlock)) {
            return;
        }
        
        boolean isOpen = doorState.m_61143_(DoorBlock.f_52727_);
        
        if (isOpen) {
            BlockState closedState = doorState.m_61124_(DoorBlock.f_52727_, false);
            level.m_7731_(doorPos, closedState, 3);
            
            // Обновить верхнюю часть двери
            BlockPos upperPos = doorPos.m_7494_();
            BlockState upperState = level.m_8055_(upperPos);
            if (upperState.m_60734_() instanceof DoorBlock) {
                BlockState closedUpperState = upperState.m_61124_(DoorBlock.f_52727_, false);
                level.m_7731_(upperPos, closedUpperState, 3);
            }
        }
    }

    private void strikeLightning(ServerPlayer player, UnknownEntity entity) {
        ServerLevel level = (ServerLevel) player.m_9236_();
        
        // Создать молнию
        for (int i = 0; i < 3; i++) {
            // The create call may return null, so each of the three bolts is checked; each lands
            // at the entity's Y within [-2, 2) blocks on X and Z.
            LightningBolt lightning = EntityType.f_20465_.m_20615_(level);
            if (lightning != null) {
                Vec3 offset = new Vec3(
                    random.nextDouble() * 4 - 2,
                    0,
                    random.nextDouble() * 4 - 2
                );
                lightning.m_20219_(entity.m_20182_().m_82549_(offset));
                lightning.m_20874_(true);
                level.m_7967_(lightning);
            }
        }
        
        // Дополнительный урон
        player.m_6469_(player.m_269291_().m_269548_(), 4.0f);
    }
}
