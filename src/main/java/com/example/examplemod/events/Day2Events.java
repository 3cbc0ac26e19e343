/*
 * Adds day-2 effects for players whose PlayerSchizophreniaData reports day 2, using Forge event
 * handlers on one registered instance. The tick handler rolls for periodic effects on multiples of
 * the player's counter field, and most effects become packets sent to that client. Eating, mob
 * drops and opening a container each roll their own chance. A container open may place an
 * UnknownEntity and record it per player in spawnedEntities, and the close handler reads that
 * record to remove the entity one second later.
 */
package com.example.examplemod.events;

import com.example.examplemod.data.PlayerSchizophreniaData;
import com.example.examplemod.entity.ModEntities;
import com.example.examplemod.entity.UnknownEntity;
import com.example.examplemod.network.BlackScreenPacket;
import com.example.examplemod.network.ModPackets;
import com.example.examplemod.network.ShakeCameraPacket;
import com.example.examplemod.network.ShuffleInventoryPacket;
import com.example.examplemod.util.EntityLookHelper;
import com.example.examplemod.util.ScheduledTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class Day2Events {

    /**
     * One generator serves every roll in this handler, so the outcomes of different events draw
     * from the same sequence.
     */
    private final Random random = new Random();
    /**
     * Holds at most one entity per player UUID: a later spawn for the same player overwrites the
     * earlier entry, so only the newest entity can be removed by the close handler.
     */
    private final Map<UUID, UnknownEntity> spawnedEntities = new HashMap<>();
    private final Map<UUID, Long> lastCameraShake = new HashMap<>();

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase on the server side goes on, so each player tick is handled once and
        // the packet sends below always have a ServerPlayer target.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);

        // Every effect below applies only while the stored day equals exactly 2.
        if (data.getCurrentDay() != 2) return;

        // Свиньи становятся злыми на некоторое время
        if (player.f_19797_ % 560 == 0 && random.nextDouble() < 0.15) { // ~28 секунд
            // The gate matches one counter value in 560 and then passes a 15% roll, so on average
            // it fires about once per 560 / 0.15 ≈ 3733 counter steps; each pig found then rolls
            // again on its own.
            makeNearbyPigsAggressive(player);
        }

        // Частота исчезновения блоков
        if (player.f_19797_ % 440 == 0 && random.nextDouble() < 0.35) { // ~22 секунды
            // Fires on one counter value in 440 with a 35% roll, about once per 1257 steps; the
            // call only sends a BlackScreenPacket with 40, four times the argument sent by the
            // branch below.
            hideRandomBlocksTemporarily(player);
        }

        // Кратковременное затемнение экрана
        if (player.f_19797_ % 640 == 0 && random.nextDouble() < 0.3) { // ~32 секунды
            // Используем эффект затемнения
            ModPackets.sendToPlayer(new BlackScreenPacket(10), player);
        }

        // Камера качается
        if (player.f_19797_ % 760 == 0 && random.nextDouble() < 0.2) { // ~38 секунд
            // 760 with a 20% roll gives an average of one shake per 3800 counter steps.
            randomCameraShake(player);
        }

        // Выкидывает предметы
        if (player.f_19797_ % 1100 == 0 && random.nextDouble() < 0.25) { // ~55 секунд
            // 1100 with a 25% roll gives an average of one attempt per 4400 steps, and the attempt
            // itself can drop nothing.
            dropRandomItem(player);
        }
    }

    @SubscribeEvent
    public void onPlayerEat(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);

        if (data.getCurrentDay() != 2) return;

        // Инвентарь сам меняется после еды
        if (random.nextDouble() < 0.6) { // 60% шанс
            // Rolled once per finished item use by a day-2 player, whatever the item; the shuffle
            // itself is left to the client that gets the packet.
            ModPackets.sendToPlayer(new ShuffleInventoryPacket(), player);
        }
    }

    @SubscribeEvent
    public void onLivingDrops(LivingDropsEvent event) {
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) return;

        PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);

        if (data.getCurrentDay() != 2) return;

        // Мирные мобы роняют другой предмет
        if (event.getEntity().m_6095_().m_20674_().m_21609_() && random.nextDouble() < 0.7) {
            // The two branches test opposite results of the same check, so at most one runs per
            // drop event, and each replaces the drop list only on a 70% roll.
            event.getDrops().clear();
            // Добавляем другой предмет вместо обычного дропа
            event.getEntity().m_19998_(Items.f_42583_);
        }

        // Остальные мобы роняют один из двух предметов
        if (!event.getEntity().m_6095_().m_20674_().m_21609_() && random.nextDouble() < 0.7) {
            event.getDrops().clear();
            // Добавляем один из двух предметов вместо обычного дропа
            if (random.nextBoolean()) {
                // A fair coin picks between the two replacement items, so each appears in 35% of
                // such drops overall.
                event.getEntity().m_19998_(Items.f_42485_);
            } else {
                event.getEntity().m_19998_(Items.f_42579_);
            }
        }
    }

    @SubscribeEvent
    public void onContainerOpen(PlayerContainerEvent.Open event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);

        if (data.getCurrentDay() != 2) return;

        // Неизвестная сущность становится видимой при открытии контейнера
        if (random.nextDouble() < 0.1) { // 10% шанс
            // Runs for each container opened on day 2; the spawn can still be skipped when there
            // is no room.
            spawnUnknownEntity(player);
        }
    }

    @SubscribeEvent
    public void onContainerClose(PlayerContainerEvent.Close event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        UUID playerId = player.m_20148_();
        // The close handler has no day check, so an entity recorded on day 2 is still removed if
        // the day changes before the container closes.
        UnknownEntity entity = spawnedEntities.get(playerId);

        // Удаление сущности при закрытии контейнера (через 1 секунду)
        if (entity != null && !entity.m_213877_()) {
            // Removal waits 20 ticks, and the inner check is made again because the entity may be
            // gone by then; the captured entity is used rather than a fresh map lookup.
            ScheduledTask.schedule(() -> {
                if (!entity.m_213877_()) {
                    entity.m_146870_();
                    // Only this entity's entry: a newer one may have been spawned meanwhile.
                    spawnedEntities.remove(playerId, entity);
                }
            }, 20); // 1 секунда
        }
    }

    private void makeNearbyPigsAggressive(ServerPlayer player) {
        // Находит ближайших свиней; выбранные атакуют игрока 200 тиков
        List<Pig> pigs = player.m_9236_().m_45976_(Pig.class,
                player.m_20191_().m_82400_(15.0));

        // Each pig within 15 blocks of the player's box rolls 30% on its own; with 10 pigs about 3
        // are picked.
        for (Pig pig : pigs) {
            if (random.nextDouble() < 0.3) {
                pig.m_6710_(player);
                pig.m_21561_(true);
                // Each picked pig gets its own undo 200 ticks later that clears the target and the
                // flag, whatever the pig did in between.
                ScheduledTask.schedule(() -> {
                    pig.m_6710_(null);
                    pig.m_21561_(false);
                }, 200);
            }
        }
    }

    private void hideRandomBlocksTemporarily(ServerPlayer player) {
        // Отправляем игроку легкий эффект затемнения
        ModPackets.sendToPlayer(new BlackScreenPacket(40), player);
    }

    private void randomCameraShake(ServerPlayer player) {
        // Случайная тряска камеры через пакет
        float randomPitch = (random.nextFloat() - 0.5f) * 60.0f; // -30 до +30 градусов
        float randomYaw = (random.nextFloat() - 0.5f) * 60.0f;

        // Отправляем пакет на клиент для тряски камеры
        ModPackets.sendToPlayer(new ShakeCameraPacket(randomPitch, randomYaw), player);
    }

    private void dropRandomItem(ServerPlayer player) {
        // Выкидывает случайный предмет из инвентаря
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (!stack.m_41619_() && random.nextDouble() < 0.2) {
                player.m_36176_(stack.m_41620_(1), false);
                break;
            }
        }
    }

    private void spawnUnknownEntity(ServerPlayer player) {
        // Спавнит неизвестную сущность у игрока
        ServerLevel level = (ServerLevel) player.m_9236_();

        // Находим позицию в 2 блоках от игрока
        BlockPos playerPos = player.m_20183_();
        // The target is 2 blocks from the player's position in a direction taken from the player's
        // facing, and both it and the block above must pass the check so a two-block-tall body
        // fits.
        BlockPos spawnPos = playerPos.m_5484_(player.m_6350_().m_122427_(), 2);

        // Проверяем, свободно ли место для спавна
        if (level.m_8055_(spawnPos).m_60795_() &&
                level.m_8055_(spawnPos.m_7494_()).m_60795_()) {

            UnknownEntity entity = new UnknownEntity(ModEntities.UNKNOWN_ENTITY.get(), level);
            // Adding 0.5 to x and z centres the entity on the block rather than placing it at its
            // corner.
            entity.m_6034_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5);
            entity.setSkinType("unknown");
            entity.m_21557_(true);

            level.m_7967_(entity);

            // Заставляем смотреть на игрока
            EntityLookHelper.makeEntityLookAtPlayer(entity, player);

            // Recorded only after it is added to the level, so a failed space check leaves any
            // earlier entry for this player in place.
            spawnedEntities.put(player.m_20148_(), entity);
        }
    }
}
