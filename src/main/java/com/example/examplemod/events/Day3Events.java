/*
 * Adds day-3 effects for players whose PlayerSchizophreniaData reports day 3, using Forge event
 * handlers on one registered instance. The tick handler runs timed effects on multiples of the
 * player's counter field, among them a time jump, a thunderstorm, an entity that moves onto the
 * player, fake chat messages and a sign placed near glass at night. It also recomputes a
 * per-player night flag on every tick, which the right-click handler reads to cancel door use.
 * Block breaking can add an extra item. Several effects are undone by ScheduledTask callbacks
 * after a fixed delay.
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
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class Day3Events {

    private final Random random = new Random();
    private final Map<UUID, Long> lastEntitySpawn = new HashMap<>();
    /**
     * Written on every day-3 tick for each player, so the right-click handler sees the night state
     * as of that player's last tick; entries are never removed.
     */
    private final Map<UUID, Boolean> doorLockStatus = new HashMap<>();

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);

        if (data.getCurrentDay() != 3) return;

        // Вспышки экрана с текстурой
        if (player.f_19797_ % 840 == 0 && random.nextDouble() < 0.25) { // ~42 секунды
            // 840 with a 25% roll gives an average of one flash per 3360 counter steps.
            flashBlackTexture(player);
        }

        // Скачок времени с возвратом через 3 секунды
        if (player.f_19797_ % 1040 == 0 && random.nextDouble() < 0.3) { // ~52 секунды
            ServerLevel level = (ServerLevel) player.m_9236_();
            // The current time is captured before the jump so the scheduled task can restore this
            // exact value.
            long currentTime = level.m_46468_();
            level.m_8615_(currentTime + 12000); // Звезды
            // The restore sets the captured absolute time after 60 ticks, so any time that passed
            // during those ticks, and any other change to it, is also undone; adding 12000 moves
            // the day-time value by half of the 24000 cycle used below.
            ScheduledTask.schedule(() -> level.m_8615_(currentTime), 60);
        }

        // Кратковременная гроза
        if (player.f_19797_ % 960 == 0 && random.nextDouble() < 0.35) { // ~48 секунд
            ServerLevel level = (ServerLevel) player.m_9236_();
            // The first call sets the values for the storm, and the call scheduled 40 ticks later
            // overwrites them with fixed clear settings, whatever the weather was before.
            level.m_8606_(0, 100, true, true);
            ScheduledTask.schedule(() ->
                            level.m_8606_(6000, 0, false, false),
                    40);
        }

        // Телепортация сущности к игроку
        if (player.f_19797_ % 1160 == 0 && random.nextDouble() < 0.4) { // ~58 секунд
            // 1160 with a 40% roll gives an average of one spawn per 2900 counter steps.
            spawnAndTeleportEntity(player);
        }

        // Фейковое достижение
        if (player.f_19797_ % 1500 == 0) { // ~75 секунд
            // No random roll here, so a message is sent each time the counter reaches a multiple
            // of 1500.
            sendFakeAchievement(player);
        }

        // Дверь не открывается ночью (13000–23000 тиков)
        long timeOfDay = player.m_9236_().m_46468_() % 24000;
        // The modulo maps the level time onto one 24000 cycle, so for example 37000 gives 13000
        // and sets the flag; both ends, 13000 and 23000, count as night.
        if (timeOfDay >= 13000 && timeOfDay <= 23000) {
            doorLockStatus.put(player.m_20148_(), true);
        } else {
            doorLockStatus.put(player.m_20148_(), false);
        }

        // Появляется табличка на окне ночью
        if (player.f_19797_ % 2200 == 0 && timeOfDay >= 13000 && random.nextDouble() < 0.5) {
            // Unlike the door flag there is no upper bound here, so any time of day from 13000 up
            // to 23999 qualifies before the 50% roll.
            spawnWindowSign(player);
        }
    }

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;

        PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);

        // Later on the extra item is spawned at the broken block's integer corner coordinates on a
        // 30% roll; the normal drops of the block are left untouched.
        if (data.getCurrentDay() != 3) return;

        // При ломании блока выпадает лишний предмет
        if (random.nextDouble() < 0.3) { // 30% шанс
            // Создаем предмет в позиции сломанного блока
            event.getLevel().m_7967_(new ItemEntity(
                    player.m_9236_(),
                    event.getPos().m_123341_(),
                    event.getPos().m_123342_(),
                    event.getPos().m_123343_(),
                    new ItemStack(Items.f_42583_)
            ));
        }
    }

    @SubscribeEvent
    public void onDoorInteract(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);

        if (data.getCurrentDay() != 3) return;

        // Дверь не открывается ночью
        if (doorLockStatus.getOrDefault(player.m_20148_(), false) &&
                isDoor(event.getLevel().m_8055_(event.getPos()).m_60734_()) &&
                isPlayerInside(player, event.getPos())) {

            // Cancelling stops the right-click only when all three checks pass: the night flag,
            // one of the nine door blocks listed in isDoor, and a small height difference.
            event.setCanceled(true);
            player.m_213846_(Component.m_237113_("he might be there"));
        }
    }

    private void flashBlackTexture(ServerPlayer player) {
        // Вспышка черной текстуры
        // Отправляем пакет на замену текстуры
        ModPackets.sendToPlayer(new ReplaceTexturesPacket(true, 40), player);

        // Случайно проигрываем звук glith (5% шанс)
        if (random.nextDouble() < 0.05) {
            // The glitch sound plays with 5% odds, at the player's position, with a pitch drawn
            // from [0.8, 1.2).
            ServerLevel level = (ServerLevel) player.m_9236_();
            level.m_5594_(null, player.m_20183_(), ModSounds.GLITCH.get(),
                    SoundSource.AMBIENT, 0.5f, 0.8f + random.nextFloat() * 0.4f);
        }
    }

    private void spawnAndTeleportEntity(ServerPlayer player) {
        // Спавнит сущность рядом с игроком и телепортирует к нему
        BlockPos spawnPos = player.m_20183_().m_7918_(
                random.nextInt(20) - 10,
                0,
                random.nextInt(20) - 10
        );

        // nextInt(20) - 10 gives offsets from -10 to 9 on x and z, with no vertical offset and no
        // check that the spot is free.
        ServerLevel level = (ServerLevel) player.m_9236_();
        UnknownEntity entity = new UnknownEntity(ModEntities.UNKNOWN_ENTITY.get(), level);
        // The integer block coordinates are used as they are, so the entity stands at a block
        // corner, not at its centre.
        entity.m_6034_(spawnPos.m_123341_(), spawnPos.m_123342_(), spawnPos.m_123343_());
        entity.setSkinType("unknown");

        level.m_7967_(entity);

        // Заставляем смотреть на игрока
        EntityLookHelper.makeEntityLookAtPlayer(entity, player);

        // Через 1 секунду проигрываем звук и телепортируем к игроку
        ScheduledTask.schedule(() -> {
            // Skipped if the entity was removed during the 20-tick wait; otherwise the sound
            // plays, the entity moves onto the player's exact coordinates and the effect lasts 200
            // ticks at amplifier 0, and the entity is removed 20 ticks later, 40 ticks after it
            // was spawned.
            if (!entity.m_213877_()) {
                // Случайно выбираем звук cry или glith
                SoundEvent sound = random.nextBoolean() ?
                        ModSounds.CRY.get() : ModSounds.GLITCH.get();
                level.m_5594_(null, player.m_20183_(), sound,
                        SoundSource.AMBIENT, 1.0f, 1.0f);

                // Телепортируем прямо внутрь игрока
                entity.m_6021_(player.m_20185_(), player.m_20186_(), player.m_20189_());

                // Накладываем эффект на игрока
                player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 200, 0));

                // Удаляем сущность через короткое время
                ScheduledTask.schedule(() -> entity.m_146870_(), 20);
            }
        }, 20); // 1 секунда
    }

    private void sendFakeAchievement(ServerPlayer player) {
        // Отправляет фейковое достижение
        String[] messages = {
                "your friend получил достижение: I feel bad",
                "your friend получил достижение: WAKE UP",
                "your friend получил достижение: ARE YOU HERE?",
                "your friend получил достижение: I feel very bad without you"
        };

        // Each of the four messages has equal odds; the text is sent only to this player as a
        // plain message.
        player.m_213846_(Component.m_237113_(messages[random.nextInt(messages.length)]));
    }

    private void spawnWindowSign(ServerPlayer player) {
        // Ставит табличку у окна на 2 секунды
        BlockPos windowPos = findNearbyWindow(player);
        if (windowPos != null) {
            // The sign goes one step from the window in a direction derived from the player's
            // facing, and it is placed whatever block stood there before.
            BlockPos signPos = windowPos.m_121945_(player.m_6350_().m_122424_());
            ServerLevel level = (ServerLevel) player.m_9236_();

            // Ставим табличку
            level.m_7731_(signPos, Blocks.f_50095_.m_49966_(), 3);

            // Через 2 секунды заменяем блок
            ScheduledTask.schedule(() -> {
                // After 40 ticks the position is set to a fixed block without checking what is
                // there, so a block placed there in the meantime is overwritten too.
                level.m_7731_(signPos, Blocks.f_50016_.m_49966_(), 3);
            }, 40);
        }
    }

    private BlockPos findNearbyWindow(ServerPlayer player) {
        // Ищем ближайшее окно (стекло или стеклянная панель) в радиусе 8 блоков
        BlockPos playerPos = player.m_20183_();
        BlockPos nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        // A cube of 17 × 17 × 17 = 4913 positions around the player is scanned on each call.
        for (int x = -8; x <= 8; x++) {
            for (int y = -8; y <= 8; y++) {
                for (int z = -8; z <= 8; z++) {
                    BlockPos checkPos = playerPos.m_7918_(x, y, z);
                    Block block = player.m_9236_().m_8055_(checkPos).m_60734_();
                    double distance = playerPos.m_123331_(checkPos);
                    // A candidate must be one of the two listed blocks, have a distance value of
                    // at most 64 and be strictly below the best so far, so on a tie the first one
                    // found in x, y, z loop order is kept.
                    if ((block == Blocks.f_50058_ || block == Blocks.f_50185_) &&
                            distance <= 64 && distance < nearestDistance) {
                        nearestDistance = distance;
                        nearest = checkPos;
                    }
                }
            }
        }
        // Null when nothing in range matches, which the caller checks before placing a sign.
        return nearest;
    }

    private boolean isDoor(Block block) {
        // Compares the block against nine fixed block constants by identity; any other block
        // counts as not a door.
        return block == Blocks.f_50154_ || block == Blocks.f_50166_ ||
                block == Blocks.f_50484_ || block == Blocks.f_50485_ ||
                block == Blocks.f_50486_ || block == Blocks.f_50487_ ||
                block == Blocks.f_50488_ || block == Blocks.f_50671_ ||
                block == Blocks.f_50672_;
    }

    /**
     * Only the vertical difference is tested: with the player at 64, a door at 62 differs by 2 and
     * passes, one at 61 differs by 3 and fails; horizontal distance is never checked.
     */
    private boolean isPlayerInside(ServerPlayer player, BlockPos doorPos) {
        // Проверяем, что игрок примерно на высоте двери (разница меньше 3 блоков)
        return Math.abs(player.m_146904_() - doorPos.m_123342_()) < 3;
    }
}
