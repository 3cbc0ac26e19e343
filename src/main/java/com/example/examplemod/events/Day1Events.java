/*
 * Drives random day-1 disturbances for server players on each END player tick. Checks against the
 * f_19797_ counter play two sounds, sometimes take one item and place a phantom chest or sign
 * block near the player. createPhantomObject stores where the player stood.
 * checkPhantomObjectProximity runs on every tick, removes a phantom once the player comes close
 * and sends the player back to that stored point.
 */
package com.example.examplemod.events;

import com.example.examplemod.data.PlayerSchizophreniaData;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * The three maps hold at most one phantom chest, one phantom sign and one return point per player.
 * A new phantom replaces the previous one of its kind, whose block is reset to air.
 */
public class Day1Events {

    private final Map<UUID, BlockPos> phantomChests = new HashMap<>();
    private final Map<UUID, BlockPos> phantomSigns = new HashMap<>();
    private final Map<UUID, BlockPos> originalPositions = new HashMap<>();
    private final Random random = new Random();

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player instanceof ServerPlayer player) {
            PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);

            if (data.getCurrentDay() != 1) return;

            // Each check fires only when the counter is a multiple of its period and the random
            // roll passes; here that is one tick in 360 with chance 0.3, about once per 1200
            // ticks.
            if (player.f_19797_ % 360 == 0 && random.nextDouble() < 0.3) {
                BlockPos behindPlayer = player.m_20183_().m_5484_(player.m_6350_().m_122424_(), 3);
                player.m_9236_().m_5594_(null, behindPlayer,
                        SoundEvents.f_12614_, SoundSource.AMBIENT, 0.5f, 1.0f);
            }

            if (player.f_19797_ % 500 == 0 && random.nextDouble() < 0.25) {
                player.m_9236_().m_5594_(null, player.m_20183_(),
                        SoundEvents.f_12503_, SoundSource.AMBIENT, 0.7f, 0.8f);
            }

            if (player.f_19797_ % 1400 == 0 && random.nextDouble() < 0.15) {
                // Slots are scanned from index 0 and each non-empty slot is picked with chance
                // 0.3. The first pick gets m_41774_(1) and the loop stops, so at most one stack
                // changes, and none if every roll fails.
                for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                    ItemStack stack = player.m_150109_().m_8020_(i);
                    if (!stack.m_41619_() && random.nextDouble() < 0.3) {
                        stack.m_41774_(1);
                        break;
                    }
                }
            }

            if (player.f_19797_ % 700 == 0 && random.nextDouble() < 0.4) {
                createPhantomObject(player);
            }

            checkPhantomObjectProximity(player);
        }
    }

    private void createPhantomObject(ServerPlayer player) {
        // The offsets run from -10 to 9 on x and z and from -2 to 2 on y.
        BlockPos pos = player.m_20183_().m_7918_(
                random.nextInt(20) - 10,
                random.nextInt(5) - 2,
                random.nextInt(20) - 10
        );

        ServerLevel level = (ServerLevel) player.m_9236_();
        // Nothing is placed, and no return point is stored, unless the m_60795_ check on the
        // target block passes.
        if (level.m_8055_(pos).m_60795_()) {
            // The return point is overwritten on every placement, so it is the player's block at
            // the time of the latest phantom.
            originalPositions.put(player.m_20148_(), player.m_20183_().m_7949_());

            // A phantom not reached yet gives way to the new one: its block goes back to air.
            BlockPos previous;
            if (random.nextBoolean()) {
                level.m_7731_(pos, Blocks.f_50087_.m_49966_(), 3);
                previous = phantomChests.put(player.m_20148_(), pos);
            } else {
                level.m_7731_(pos, Blocks.f_50095_.m_49966_(), 3);
                previous = phantomSigns.put(player.m_20148_(), pos);
            }
            // When the new position equals the old one the reset is skipped, so the block just
            // placed stays.
            if (previous != null && !previous.equals(pos)) {
                level.m_7731_(previous, Blocks.f_50016_.m_49966_(), 3);
            }
        }
    }

    private void checkPhantomObjectProximity(ServerPlayer player) {
        UUID playerId = player.m_20148_();
        BlockPos playerPos = player.m_20183_();

        BlockPos chestPos = phantomChests.get(playerId);
        // A phantom counts as reached when m_123331_ between it and the player's block is below 9.
        if (chestPos != null && playerPos.m_123331_(chestPos) < 9) {
            player.m_9236_().m_7731_(chestPos, Blocks.f_50016_.m_49966_(), 3);
            phantomChests.remove(playerId);

            // The return point is removed after use, so if the chest and the sign are both reached
            // on one tick, both blocks are cleared but the player is moved only once.
            BlockPos originalPos = originalPositions.get(playerId);
            if (originalPos != null) {
                player.m_6021_(originalPos.m_123341_(),
                        originalPos.m_123342_(),
                        originalPos.m_123343_());
                originalPositions.remove(playerId);
            }
        }

        BlockPos signPos = phantomSigns.get(playerId);
        if (signPos != null && playerPos.m_123331_(signPos) < 9) {
            player.m_9236_().m_7731_(signPos, Blocks.f_50016_.m_49966_(), 3);
            phantomSigns.remove(playerId);

            BlockPos originalPos = originalPositions.get(playerId);
            if (originalPos != null) {
                player.m_6021_(originalPos.m_123341_(),
                        originalPos.m_123342_(),
                        originalPos.m_123343_());
                originalPositions.remove(playerId);
            }
        }
    }
}
