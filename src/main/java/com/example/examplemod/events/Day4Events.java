package com.example.examplemod.events;

import com.example.examplemod.data.PlayerSchizophreniaData;
import com.example.examplemod.entity.ModEntities;
import com.example.examplemod.entity.UnknownEntity;
import com.example.examplemod.network.ModPackets;
import com.example.examplemod.network.ReplaceTexturesPacket;
import com.example.examplemod.sounds.ModSounds;
import com.example.examplemod.util.EntityLookHelper;
import com.example.examplemod.util.ScheduledTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Day 4 scripted scares, driven by the player tick and by block placement. The WAKE UP flag is
 * never reset in this class, so that event fires at most once per instance.
 */
public class Day4Events {

    /** What the WAKE UP event changes on an entity, put back at its end. */
    private record EntityState(Component name, boolean noGravity, boolean nameVisible) {}

    private final Random random = new Random();
    // Player objects that got their wake-up entity; a login or respawn makes a new object.
    private final Set<ServerPlayer> entitySpawnedOnWake = Collections.newSetFromMap(new WeakHashMap<>());
    private final Set<UUID> endOfDayRolled = new HashSet<>();
    private boolean allEntitiesStoppedEvent = false;
    private long eventStartTime = 0;
    private final Map<Entity, EntityState> stateBeforeEvent = new HashMap<>();
    private final List<Villager> spawnedVillagers = new ArrayList<>();

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);
        if (data.getCurrentDay() != 4) return;

        // encja zaraz po obudzeniu
        if (player.f_19797_ < 100 && entitySpawnedOnWake.add(player)) {
            // The player is recorded when the task is queued, not when it runs. This check passes
            // on every call while f_19797_ is below 100, yet only one spawn is queued per player.
            ScheduledTask.schedule(() -> spawnWakeUpEntity(player), 80);
        }

        // efekty glitch
        if (player.f_19797_ % 560 == 0 && random.nextDouble() < 0.3) {
            // Fires on multiples of 560 with a 30% chance.
            ModPackets.sendToPlayer(new ReplaceTexturesPacket(true, 40), player);

            // A further 5% on top of the 30%, so about 1.5% of those multiples play the sound.
            if (random.nextDouble() < 0.05) {
                ServerLevel level = (ServerLevel) player.m_9236_();
                // Pitch falls between 0.8 and 1.2.
                level.m_5594_(null, player.m_20183_(), ModSounds.GLITCH.get(), SoundSource.AMBIENT,
                              0.5F, 0.8F + random.nextFloat() * 0.4F);
            }
        }

        // dziwne dźwięki bloków w pobliżu
        if (player.f_19797_ % 320 == 0 && random.nextDouble() < 0.4) {
            // Offsets are -5..4 on X and Z and -2..1 on Y, so the spot is not centred exactly on
            // the player.
            BlockPos nearbyPos = player.m_20183_().m_7918_(
                    random.nextInt(10) - 5,
                    random.nextInt(4) - 2,
                    random.nextInt(10) - 5
            );
            player.m_9236_().m_5594_(null, nearbyPos, SoundEvents.f_12442_,
                                    SoundSource.BLOCKS, 0.8F, 1.0F);
        }

        // kolejne dźwięki bloków w pobliżu
        if (player.f_19797_ % 480 == 0 && random.nextDouble() < 0.35) {
            // Offsets are -4..3 on X and Z and -1..1 on Y.
            BlockPos nearbyPos = player.m_20183_().m_7918_(
                    random.nextInt(8) - 4,
                    random.nextInt(3) - 1,
                    random.nextInt(8) - 4
            );
            player.m_9236_().m_5594_(null, nearbyPos, SoundEvents.f_12627_,
                                    SoundSource.BLOCKS, 0.7F, 1.0F);
        }

        // wpatrujący się wieśniak
        if (player.f_19797_ % 1040 == 0 && random.nextDouble() < 0.5) {
            spawnStaringVillager(player);
        }

        // event "WAKE UP" na wszystkich encjach przez 30 sec
        long timeOfDay = player.m_9236_().m_46468_() % 24000;
        // timeOfDay is taken modulo 24000, so 30500 gives 6500. A start needs the open window
        // 6000–18000, a multiple of 100 and a 0.5% roll. The flag then blocks any later start.
        if (!allEntitiesStoppedEvent && timeOfDay > 6000 && timeOfDay < 18000 &&
            player.f_19797_ % 100 == 0 && random.nextDouble() < 0.005) {
            startAllEntitiesStopEvent(player);
            allEntitiesStoppedEvent = true;
        }

        // Duration is counted in wall-clock milliseconds, not level time, so 30000 is 30 s of real
        // time. An eventStartTime of 0 means not running, and the end step resets it to 0 so it
        // runs only once.
        if (allEntitiesStoppedEvent && eventStartTime > 0) {
            if (System.currentTimeMillis() - eventStartTime > 30000) {
                endAllEntitiesStopEvent(player);
            }
        }

        // encja przy końcu dnia
        if (timeOfDay >= 23000 && timeOfDay < 23100) {
            // One 50% roll per player in the 100-value window 23000–23099, so at most one entity.
            if (endOfDayRolled.add(player.m_20148_()) && random.nextDouble() < 0.5) {
                spawnEndOfDayEntity(player);
            }
        } else {
            endOfDayRolled.remove(player.m_20148_());
        }
    }

    @SubscribeEvent
    public void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);
        if (data.getCurrentDay() != 4) return;

        // postawiony blok na chwilę zamienia się w inny, potem jest podmieniany ponownie
        if (event.getPlacedBlock().m_60734_() == Blocks.f_50081_ && random.nextDouble() < 0.3) {
            ServerLevel level = (ServerLevel) player.m_9236_();
            // The first write comes 2 later and the second 40 after that. Both use the position
            // read from the event when they run, and they replace whatever is there by then.
            ScheduledTask.schedule(() -> {
                level.m_7731_(event.getPos(), Blocks.f_50095_.m_49966_(), 3);
                ScheduledTask.schedule(() -> {
                    level.m_7731_(event.getPos(), Blocks.f_50016_.m_49966_(), 3);
                }, 40);
            }, 2);
        }
    }

    /**
     * Spawns 3 blocks from the player toward m_6350_ and removes the entity 10 later.
     */
    private void spawnWakeUpEntity(ServerPlayer player) {
        BlockPos spawnPos = player.m_20183_().m_5484_(player.m_6350_(), 3);
        ServerLevel level = (ServerLevel) player.m_9236_();

        UnknownEntity entity = new UnknownEntity(ModEntities.UNKNOWN_ENTITY.get(), level);
        entity.m_6034_(spawnPos.m_123341_(), spawnPos.m_123342_(), spawnPos.m_123343_());
        entity.setSkinType("unknown");
        level.m_7967_(entity);

        EntityLookHelper.makeEntityLookAtPlayer(entity, player);

        // encja szybko znika
        ScheduledTask.schedule(() -> entity.m_146870_(), 10);
    }

    /**
     * Offsets are -5..4 on X and Z at the player's own height.
     */
    private void spawnStaringVillager(ServerPlayer player) {
        BlockPos spawnPos = player.m_20183_().m_7918_(
                random.nextInt(10) - 5,
                0,
                random.nextInt(10) - 5
        );

        ServerLevel level = (ServerLevel) player.m_9236_();
        Villager villager = new Villager(EntityType.f_20492_, level);
        villager.m_6034_(spawnPos.m_123341_(), spawnPos.m_123342_(), spawnPos.m_123343_());
        villager.m_21557_(true);
        villager.m_21391_(player, 360.0F, 360.0F);
        level.m_7967_(villager);

        // ciągły lookAt
        EntityLookHelper.makeEntityLookAtPlayer(villager, player);
        spawnedVillagers.add(villager);

        // znika po 10-30 sec
        int delay = 200 + random.nextInt(400);
        // The delay is 200 plus 0..399, so 200 to 599. The list entry is removed in the same task.
        ScheduledTask.schedule(() -> {
            villager.m_6469_(player.m_269291_().m_269425_(), 1000.0F);
            spawnedVillagers.remove(villager);
        }, delay);
    }

    /**
     * The start time is recorded first so the tick handler can time the 30 s end. Every entity in
     * the level except the player gets the three settings below, and endAllEntitiesStopEvent
     * puts back what each had before.
     */
    private void startAllEntitiesStopEvent(ServerPlayer player) {
        eventStartTime = System.currentTimeMillis();
        ServerLevel level = (ServerLevel) player.m_9236_();

        for (Entity entity : level.m_8583_()) {
            if (entity != player) {
                stateBeforeEvent.put(entity, new EntityState(entity.m_7770_(), entity.m_20068_(), entity.m_20151_()));
                entity.m_20242_(true);
                entity.m_6593_(Component.m_237113_("WAKE UP"));
                entity.m_20340_(true);
            }
        }

        // 20 zniekształconych wiadomości co 10 ticków
        for (int i = 0; i < 20; i++) {
            // Delays run 0, 10, ..., 190. Each line is garbled separately, so the 20 messages
            // differ.
            ScheduledTask.schedule(() -> {
                player.m_213846_(Component.m_237113_(
                        generateGarbledText("the device broke down, we can't stop this")));
            }, i * 10);
        }
    }

    /**
     * Acts on the entities present at end time that got the start settings.
     */
    private void endAllEntitiesStopEvent(ServerPlayer player) {
        ServerLevel level = (ServerLevel) player.m_9236_();

        for (Entity entity : level.m_8583_()) {
            EntityState state = stateBeforeEvent.get(entity);
            if (entity != player && state != null) {
                entity.m_20242_(state.noGravity());
                entity.m_6593_(state.name());
                entity.m_20340_(state.nameVisible());
            }
        }

        stateBeforeEvent.clear();
        eventStartTime = 0;
    }

    private void spawnEndOfDayEntity(ServerPlayer player) {
        BlockPos spawnPos = player.m_20183_().m_5484_(player.m_6350_(), 2);
        ServerLevel level = (ServerLevel) player.m_9236_();

        UnknownEntity entity = new UnknownEntity(ModEntities.UNKNOWN_ENTITY.get(), level);
        entity.m_6034_(spawnPos.m_123341_(), spawnPos.m_123342_(), spawnPos.m_123343_());
        entity.setSkinType("unknown");
        entity.m_6593_(Component.m_237113_("I don't want to do evil"));
        entity.m_20340_(true);
        level.m_7967_(entity);

        EntityLookHelper.makeEntityLookAtPlayer(entity, player);

        ScheduledTask.schedule(() -> {
            level.m_5594_(null, player.m_20183_(), ModSounds.SCREAM3.get(),
                          SoundSource.AMBIENT, 1.0F, 1.0F);
            entity.m_146870_();
        }, 60);
    }

    /**
     * Each character, spaces and punctuation included, is swapped for a random lowercase letter
     * with 30% chance, and the length is kept. The 41-character text loses about 12 characters on
     * average.
     */
    private String generateGarbledText(String original) {
        StringBuilder garbled = new StringBuilder();
        Random r = new Random();
        for (char c : original.toCharArray()) {
            if (r.nextDouble() < 0.3) {
                garbled.append((char)('a' + r.nextInt(26)));
            } else {
                garbled.append(c);
            }
        }
        return garbled.toString();
    }
}
