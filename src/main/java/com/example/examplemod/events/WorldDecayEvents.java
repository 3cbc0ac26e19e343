/*
 * Drives per-player scripted scares from the end-of-tick player event on the server, keyed on the
 * story day read from PlayerSchizophreniaData. Players in the doctor dimension or who have taken
 * pills get nothing. From day 2 a rare screamer can fire. Days 7 and 8 spawn watching
 * UnknownEntity figures and floating red path labels on wall-clock cooldowns, and day 9 runs a
 * one-time finale. All state lives in instance maps keyed by player UUID, so it belongs to the
 * registered handler object, and delayed steps go through ScheduledTask with tick counts.
 */
package com.example.examplemod.events;

import com.example.examplemod.data.PlayerSchizophreniaData;
import com.example.examplemod.entity.ModEntities;
import com.example.examplemod.entity.UnknownEntity;
import com.example.examplemod.entity.YouEntity;
import com.example.examplemod.sounds.ModSounds;
import com.example.examplemod.util.EntityLookHelper;
import com.example.examplemod.util.ScheduledTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class WorldDecayEvents {

    /**
     * Shared by every player; the screamer roll and all spawn angles and distances draw from it.
     */
    private final Random random = new Random();
    /**
     * Figures spawned for each player on days 7 and 8, oldest first; capped at 45 and emptied by
     * the day 9 finale.
     */
    private final Map<UUID, List<UnknownEntity>> spawnedUnknownEntities = new HashMap<>();
    /**
     * Floating labels per player, oldest first; trimmed by each label's removal task and by the
     * 200 cap.
     */
    private final Map<UUID, List<ArmorStand>> spawnedNameTags = new HashMap<>();
    /**
     * This and the next two maps hold wall-clock milliseconds of the last spawn; a missing entry
     * reads as 0, so the first check for a player passes at once.
     */
    private final Map<UUID, Long> lastUnknownSpawn = new HashMap<>();
    private final Map<UUID, Long> lastNameTagSpawn = new HashMap<>();
    private final Map<UUID, Long> lastScreamerSpawn = new HashMap<>();
    /**
     * Set before the finale runs and never reset here, so the finale fires once per player for the
     * life of this handler.
     */
    private final Map<UUID, Boolean> day9FinaleTriggered = new HashMap<>();

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase for server players passes, so the body runs once per player per tick.
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player) {
            PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);

            // Nothing happens while the player is in the doctor dimension, not even the cooldown
            // bookkeeping.
            if (data.isInDoctorDimension()) {
                return;
            }

            int currentDay = data.getCurrentDay();
            UUID playerId = player.m_20148_();
            // Cooldowns use System.currentTimeMillis rather than game ticks, so they count real
            // time even when the server lags.
            long currentTime = System.currentTimeMillis();

            // Taking pills suppresses every effect below, including the day 9 finale.
            if (data.hasTakenPills()) {
                return;
            }

            if (currentDay >= 2) {
                // Worked number: at 20 ticks per second, a 0.00001 chance per tick succeeds about
                // once in 100,000 ticks, roughly 83 minutes on average; the 120-second cooldown
                // only matters right after a hit.
                if (random.nextDouble() < 0.00001 &&
                        currentTime - lastScreamerSpawn.getOrDefault(playerId, 0L) > 120000) { // 120 секунд кулдаун
                    triggerScreamer(player, playerId);
                    lastScreamerSpawn.put(playerId, currentTime);
                }
            }

            // The two spawn kinds keep separate timestamps, so both can fire on the same tick; at
            // day 8's 5-second cooldown the 45-figure cap starts trimming after about 225 seconds.
            if (currentDay >= 7 && currentDay <= 8) {

                long unknownCooldown = (currentDay == 7) ? 10000 : 5000; // день 7: 10 сек, день 8: 5 сек
                if (currentTime - lastUnknownSpawn.getOrDefault(playerId, 0L) > unknownCooldown) {
                    spawnUnknownEntity(player, playerId);
                    lastUnknownSpawn.put(playerId, currentTime);
                }

                long nameTagCooldown = (currentDay == 7) ? 10000 : 5000; // день 7: 10 сек, день 8: 5 сек
                if (currentTime - lastNameTagSpawn.getOrDefault(playerId, 0L) > nameTagCooldown) {
                    spawnFloatingNameTag(player, playerId);
                    lastNameTagSpawn.put(playerId, currentTime);
                }
            }

            // Marking before the call keeps the finale to a single run even though this check
            // repeats every tick of day 9.
            if (currentDay == 9 && !day9FinaleTriggered.getOrDefault(playerId, false)) {
                day9FinaleTriggered.put(playerId, true);
                executeDay9Finale(player, playerId);
            }
        }
    }

    /**
     * Tries up to ten random spots 10 to 30 blocks away and gives up silently if none passes the
     * two-block clearance check at the spot and the block above.
     */
    private void spawnUnknownEntity(ServerPlayer player, UUID playerId) {
        ServerLevel level = (ServerLevel) player.m_9236_();

        // Находим безопасное место для спавна (рядом с игроком, но не в нем)
        BlockPos playerPos = player.m_20183_();
        BlockPos spawnPos = null;

        // Пытаемся найти подходящее место для спавна
        for (int attempts = 0; attempts < 10; attempts++) {
            // Создаем случайное смещение от позиции игрока (10-30 блоков)
            double angle = random.nextDouble() * Math.PI * 2;
            double distance = 10 + random.nextDouble() * 20;

            // Casting truncates toward zero, so the real distance can fall under 10: angle 0.8 rad
            // at distance 10 gives 6.97 and 7.17, truncated to 6 and 7, about 9.2 blocks.
            int offsetX = (int)(Math.cos(angle) * distance);
            int offsetZ = (int)(Math.sin(angle) * distance);

            // The Y offset is zero, so only spots level with the player's feet are tried.
            BlockPos testPos = playerPos.m_7918_(offsetX, 0, offsetZ);

            // Проверяем, можно ли здесь спавнить сущность
            if (level.m_8055_(testPos).m_60795_() &&
                    level.m_8055_(testPos.m_7494_()).m_60795_()) {
                spawnPos = testPos;
                break;
            }
        }

        if (spawnPos == null) return;

        // Спавним UnknownEntity
        UnknownEntity entity = new UnknownEntity(ModEntities.UNKNOWN_ENTITY.get(), level);
        // Adding 0.5 centres the figure on the block in X and Z.
        entity.m_6034_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5);

        // Настройка сущности
        entity.setSkinType("unknown");
        entity.m_20340_(false); // Не отображать имя
        entity.m_21557_(true); // Отключаем ИИ

        level.m_7967_(entity);

        // Направляем сущность на игрока
        EntityLookHelper.makeEntityLookAtPlayer(entity, player);

        // Добавляем в список для отслеживания
        spawnedUnknownEntities.computeIfAbsent(playerId, k -> new ArrayList<>()).add(entity);

        // Ограничиваем количество сущностей (максимум 45 на игрока)
        List<UnknownEntity> entities = spawnedUnknownEntities.get(playerId);
        // Each call adds one figure, so removing a single oldest entry when the count passes 45
        // keeps the list at 45; the removed one is discarded only if it still exists.
        if (entities.size() > 45) {
            UnknownEntity oldest = entities.remove(0);
            if (!oldest.m_213877_()) {
                oldest.m_146870_();
            }
        }
    }

    /**
     * Places an invisible, gravity-free, invulnerable armor stand showing only its name, 5 to 15
     * blocks away horizontally and 1 to 4 blocks above the player, labelled in red with the
     * working directory of the process running this code plus a backslash and the words.
     */
    private void spawnFloatingNameTag(ServerPlayer player, UUID playerId) {
        ServerLevel level = (ServerLevel) player.m_9236_();
        Vec3 playerPos = player.m_20182_();

        // Создаем случайную позицию рядом с игроком
        double angle = random.nextDouble() * Math.PI * 2;
        double distance = 5 + random.nextDouble() * 10; // 5-15 блоков от игрока

        double offsetX = Math.cos(angle) * distance;
        double offsetZ = Math.sin(angle) * distance;
        double offsetY = 1.0 + random.nextDouble() * 3.0; // 1-4 блока над игроком

        Vec3 spawnPos = playerPos.m_82520_(offsetX, offsetY, offsetZ);

        // Создаем ArmorStand с именем
        ArmorStand armorStand = new ArmorStand(EntityType.f_20529_, level);
        armorStand.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
        armorStand.m_6842_(true); // Невидимый
        armorStand.m_20242_(true); // Без гравитации
        armorStand.m_20331_(true); // Неуязвимый
        armorStand.m_20340_(true); // Отображать имя

        // Получаем путь Minecraft пользователя
        String minecraftPath = getMinecraftPath();

        // Создаем имя с путем Minecraft
        armorStand.m_6593_(Component.m_237113_("§c" + minecraftPath + "\\system disconnect"));

        level.m_7967_(armorStand);

        // Добавляем в список для отслеживания
        spawnedNameTags.computeIfAbsent(playerId, k -> new ArrayList<>()).add(armorStand);

        // Удаляем через время (10 секунд)
        ScheduledTask.schedule(() -> {
            // The stand is taken out of the list only if it still exists; one already discarded by
            // the 200 cap left the list there.
            if (!armorStand.m_213877_()) {
                armorStand.m_146870_();
                spawnedNameTags.get(playerId).remove(armorStand);
            }
        }, 200); // 10 секунд

        // Ограничиваем количество (максимум 200 на игрока)
        List<ArmorStand> nameTags = spawnedNameTags.get(playerId);
        // With a 10-second lifetime and a 5-second cooldown, the removal tasks keep only two or
        // three entries in normal play; past 200, the oldest is dropped and discarded.
        if (nameTags.size() > 200) {
            ArmorStand oldest = nameTags.remove(0);
            if (!oldest.m_213877_()) {
                oldest.m_146870_();
            }
        }
    }

    /**
     * Discards this player's tracked figures, rings the player with up to ten YouEntity figures,
     * sends three red chat lines a second apart, then sets the ban flag, deals maximal damage and
     * finally sends the closing message through f_8906_; floating labels are left to their own
     * removal tasks.
     */
    private void executeDay9Finale(ServerPlayer player, UUID playerId) {
        ServerLevel level = (ServerLevel) player.m_9236_();

        // Очищаем все UnknownEntity
        List<UnknownEntity> unknownEntities = spawnedUnknownEntities.get(playerId);
        if (unknownEntities != null) {
            for (UnknownEntity entity : unknownEntities) {
                if (!entity.m_213877_()) {
                    entity.m_146870_();
                }
            }
            unknownEntities.clear();
        }

        // Спавним множество YouEntity по кругу
        for (int i = 0; i < 10; i++) {
            // Ten angles 36 degrees apart, each at a random radius of 3 to 5; truncation can merge
            // slots, e.g. radius 3 at 72 and 108 degrees gives offsets (0.93, 2.85) and (-0.93,
            // 2.85), both truncating to (0, 2), and blocked slots are skipped, so fewer than ten
            // may appear.
            double angle = (i / 10.0) * Math.PI * 2;
            double distance = 3 + random.nextDouble() * 2;
            double offsetX = Math.cos(angle) * distance;
            double offsetZ = Math.sin(angle) * distance;

            BlockPos spawnPos = player.m_20183_().m_7918_((int)offsetX, 0, (int)offsetZ);

            // Проверяем, можно ли здесь спавнить
            if (level.m_8055_(spawnPos).m_60795_() &&
                    level.m_8055_(spawnPos.m_7494_()).m_60795_()) {

                YouEntity entity = new YouEntity(ModEntities.YOU_ENTITY.get(), level);
                entity.m_6034_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5);

                // Устанавливаем свойства YouEntity
                entity.m_21557_(true);
                entity.m_20340_(false);

                level.m_7967_(entity);

                // Сущность смотрит на игрока
                EntityLookHelper.makeEntityLookAtPlayer(entity, player);
            }
        }

        // Системные сообщения
        player.m_213846_(Component.m_237113_("§4SYSTEM FAILURE"));
        // Delays are in ticks: lines at 0, 20 and 40, the ban step at 60 (3 seconds) and the
        // closing message 20 ticks after that.
        ScheduledTask.schedule(() -> {
            player.m_213846_(Component.m_237113_("§cCONNECTION LOST"));
        }, 20);
        ScheduledTask.schedule(() -> {
            player.m_213846_(Component.m_237113_("§4REALITY COLLAPSED"));
        }, 40);

        // Бан игрока через 3 секунды
        ScheduledTask.schedule(() -> {
            // The data is fetched again inside the task, so the flag is set on the player's data
            // as it stands when the task runs.
            PlayerSchizophreniaData banData = PlayerSchizophreniaData.get(player);
            banData.setBannedFromExperiment(true);
            System.out.println("Setting ban flag for player: " + player.m_7755_().getString());
            // Deals Float.MAX_VALUE damage using a source from the player's own damage sources,
            // before the closing message is sent.
            player.m_6469_(player.m_269291_().m_269425_(), Float.MAX_VALUE);
            ScheduledTask.schedule(() -> {
                // Both fields are checked for null so the delayed task does not fail if either is
                // unset by the time it runs.
                if (player.f_8924_ != null && player.f_8906_ != null) {
                    player.f_8906_.m_9942_(
                            Component.m_237113_("§4YOU BECAME PART OF THE EXPERIMENT")
                    );
                }
            }, 20);
        }, 60);
    }

    /**
     * Spawns one UnknownEntity a block ahead of the player's gaze only if that spot and the block
     * above pass the clearance check; it turns the player toward it, plays the scream at the
     * player, and 20 ticks later deals maximal damage, drops a named paper with five lore lines
     * and removes the figure.
     */
    private void triggerScreamer(ServerPlayer player, UUID playerId) {
        ServerLevel level = (ServerLevel) player.m_9236_();
        Vec3 playerPos = player.m_20182_();
        Vec3 lookVec = player.m_20154_();

        // The look vector's Y is dropped because the block uses the player's own Y, so looking
        // straight down, about (0, -1, 0), yields the player's own block.
        Vec3 spawnPosVec = playerPos.m_82549_(lookVec.m_82490_(1.0));
        BlockPos spawnPos = BlockPos.m_274561_(
                spawnPosVec.f_82479_,
                playerPos.f_82480_,
                spawnPosVec.f_82481_
        );

        if (level.m_8055_(spawnPos).m_60795_() &&
                level.m_8055_(spawnPos.m_7494_()).m_60795_()) {

            UnknownEntity entity = new UnknownEntity(
                    ModEntities.UNKNOWN_ENTITY.get(),
                    level
            );

            entity.m_6034_(
                    spawnPos.m_123341_() + 0.5,
                    spawnPos.m_123342_(),
                    spawnPos.m_123343_() + 0.5
            );

            entity.setSkinType("unknown");
            entity.m_20340_(false);
            entity.m_21557_(true);
            level.m_7967_(entity);

            EntityLookHelper.makeEntityLookAtPlayer(entity, player);
            forceLookAtEntityHead(player, entity);

            level.m_5594_(
                    null,
                    player.m_20183_(),
                    ModSounds.SCREAM2.get(),
                    SoundSource.AMBIENT,
                    2.0F,
                    1.0F
            );

            // If the player is no longer alive when this runs, no damage or paper follows, but the
            // figure is still removed.
            ScheduledTask.schedule(() -> {
                if (player.m_6084_()) {
                    player.m_6469_(
                            player.m_269291_().m_269425_(),
                            Float.MAX_VALUE
                    );

                    ItemStack paper = new ItemStack(Items.f_42516_);
                    paper.m_41714_(Component.m_237113_(
                            "§cBroken Message"
                    ));

                    // Gets or creates the display compound; each lore line is a JSON text string
                    // starting with the gray § code.
                    CompoundTag display = paper.m_41698_("display");
                    ListTag lore = new ListTag();
                    lore.add(StringTag.m_129297_(
                            "{\"text\":\"\u00a77I'm broken\"}"
                    ));
                    lore.add(StringTag.m_129297_(
                            "{\"text\":\"\u00a77I see myself\"}"
                    ));
                    lore.add(StringTag.m_129297_(
                            "{\"text\":\"\u00a77help me\"}"
                    ));
                    lore.add(StringTag.m_129297_(
                            "{\"text\":\"\u00a77I can't get out\"}"
                    ));
                    lore.add(StringTag.m_129297_(
                            "{\"text\":\"\u00a77of your brain.\"}"
                    ));

                    display.m_128365_("Lore", lore);

                    // The paper drops at the player's position at the moment of the damage.
                    ItemEntity itemEntity = new ItemEntity(
                            level,
                            player.m_20185_(),
                            player.m_20186_(),
                            player.m_20189_(),
                            paper
                    );
                    level.m_7967_(itemEntity);
                }

                if (!entity.m_213877_()) {
                    entity.m_146870_();
                }
            }, 20);
        }
    }

    /**
     * Aims from the player's eye height to the entity's eye height, applies the angles through the
     * rotation setters and passes them with the player's unchanged coordinates to f_8906_.
     */
    private void forceLookAtEntityHead(ServerPlayer player, UnknownEntity entity) {
        double dx = entity.m_20185_() - player.m_20185_();
        double dy = (entity.m_20186_() + entity.m_20192_()) -
                (player.m_20186_() + player.m_20192_());
        double dz = entity.m_20189_() - player.m_20189_();

        double distance = Math.sqrt(dx * dx + dz * dz);
        // atan2 measures from +X, and subtracting 90 gives Minecraft yaw, where 0 faces +Z: an
        // entity at dx 0, dz 5 gives 90 - 90 = 0, and one at dx 5, dz 0 gives -90, facing +X.
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        // Negated so that looking up is negative: dy 2 over a horizontal distance of 2 gives atan2
        // 45 degrees and a pitch of -45.
        float pitch = (float) -(Math.atan2(dy, distance) * 180.0 / Math.PI);

        player.m_146922_(yaw);
        player.m_146926_(pitch);

        player.m_5616_(yaw);
        player.m_5618_(yaw);

        player.f_8906_.m_9774_(
                player.m_20185_(),
                player.m_20186_(),
                player.m_20189_(),
                yaw,
                pitch
        );
    }

    /**
     * Returns the absolute path of the JVM's user.dir, swapping forward slashes for backslashes
     * when os.name contains "win"; any exception returns a fixed placeholder path instead.
     */
    private String getMinecraftPath() {
        try {
            // Пытаемся получить путь из системных свойств
            File minecraftDir = new File(System.getProperty("user.dir"));
            String path = minecraftDir.getAbsolutePath();

            // Исправляем слеши для Windows
            if (System.getProperty("os.name").toLowerCase().contains("win")) {
                path = path.replace("/", "\\");
            }

            return path;
        } catch (Exception e) {
            // Если не получилось, возвращаем стандартный путь Windows
            return "C:\\Users\\[USER]\\AppData\\Roaming\\.minecraft";
        }
    }
}
