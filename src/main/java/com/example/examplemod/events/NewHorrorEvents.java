/*
 * Adds random disturbances for players on day 2 or later who are outside the doctor dimension.
 * Each server end-of-tick, for players who have not taken the pills, the tick handler compares the
 * look vector with the previous tick's. A steady gaze held past 15 seconds may spawn a short-lived
 * figure where the look ray meets a block and snap the player's view to it; updateGazeEntity later
 * removes that figure. The same handler sometimes tells the client to move the cursor and prunes
 * the placement record. Placing a block may replay its sound later if the block is still there.
 * All state lives in instance maps, so the same registered instance must receive both events.
 */
package com.example.examplemod.events;

import com.example.examplemod.data.PlayerSchizophreniaData;
import com.example.examplemod.entity.ModEntities;
import com.example.examplemod.entity.UnknownEntity;
import com.example.examplemod.network.ModPackets;
import com.example.examplemod.network.MoveCursorPacket;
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
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class NewHorrorEvents {

    private final Random random = new Random();
    /**
     * Stores the previous tick's look vector per player. Steadiness compares consecutive ticks, so
     * a slow turn of under 0.05 radians per tick never breaks a gaze.
     */
    private final Map<UUID, Vec3> lastLookDirection = new HashMap<>();
    /**
     * Set on the first steady tick and cleared on movement or after a roll, so the stored time
     * marks the start of continuous steadiness.
     */
    private final Map<UUID, Long> gazeStartTime = new HashMap<>();
    /**
     * Records the time of the last gaze roll, whether or not the 50% roll spawned anything, and
     * this drives the 30-second cooldown.
     */
    private final Map<UUID, Long> lastGazeFlash = new HashMap<>();
    /**
     * Holds the figure currently tracked for each player; a new flash replaces the stored
     * reference.
     */
    private final Map<UUID, UnknownEntity> gazeEntities = new HashMap<>();

    private static final long GAZE_THRESHOLD = 15000; // 15 seconds
    private static final long GAZE_FLASH_COOLDOWN = 30000; // 30 seconds

    private final Map<UUID, Long> lastCursorMove = new HashMap<>();
    private static final long CURSOR_MOVE_COOLDOWN = 30000; // 30 seconds

    /**
     * Keyed by position alone, across all players and levels. Entries older than 5000 ms are
     * pruned on every player tick.
     */
    private final Map<BlockPos, Long> recentlyPlacedBlocks = new HashMap<>();

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        if (event.player instanceof ServerPlayer player) {
            PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);

            if (data.isInDoctorDimension()) return;

            // Gaze and cursor effects stop once pills are taken, but the block-place handler below
            // has no pills check.
            if (data.hasTakenPills()) return;

            if (data.getCurrentDay() < 2) return;

            UUID playerId = player.m_20148_();
            long currentTime = System.currentTimeMillis();

            // Staring in one direction for too long may spawn a figure
            Vec3 currentLookDirection = player.m_20154_().m_82541_();
            // This is null on a player's first tick, when the direction is only recorded.
            Vec3 lastDirection = lastLookDirection.get(playerId);

            if (lastDirection != null) {
                double dotProduct = currentLookDirection.m_82526_(lastDirection);
                // Math.acos returns NaN outside [-1, 1], so the value is clamped first in case
                // rounding pushes it just past 1 for identical directions.
                double angle = Math.acos(Math.max(-1, Math.min(1, dotProduct)));

                // 0.05 radians is about 2.9 degrees of change since the previous tick.
                if (angle < 0.05) {
                    Long startTime = gazeStartTime.get(playerId);
                    if (startTime == null) {
                        gazeStartTime.put(playerId, currentTime);
                    } else {
                        long gazeDuration = currentTime - startTime;
                        // For a continuous stare from t = 0, the roll happens on the first tick
                        // past 15,000 ms. The gaze then restarts, but the cooldown blocks further
                        // rolls until just after 45,000 ms, because lastGazeFlash is about 15,000
                        // and must be exceeded by 30,000.
                        if (gazeDuration > GAZE_THRESHOLD) {
                            Long lastFlash = lastGazeFlash.get(playerId);
                            if (lastFlash == null || currentTime - lastFlash > GAZE_FLASH_COOLDOWN) {
                                if (random.nextDouble() < 0.5) {
                                    triggerGazeFlash(player);
                                }
                                // The cooldown and gaze reset happen even when the roll fails, so
                                // a miss costs the same wait as a hit.
                                lastGazeFlash.put(playerId, currentTime);
                                gazeStartTime.remove(playerId);
                            }
                        }
                    }
                } else {
                    gazeStartTime.remove(playerId);
                }
            }

            lastLookDirection.put(playerId, currentLookDirection);

            // Runs every tick, so a figure is removed promptly once it is old enough.
            updateGazeEntity(player, playerId);


            // Occasionally move the cursor while a container is open
            if (player.f_19797_ % 20 == 0) {
                if (player.f_36096_ != player.f_36095_) {
                    Long lastMove = lastCursorMove.get(playerId);
                    if (lastMove == null || currentTime - lastMove > CURSOR_MOVE_COOLDOWN) {
                        if (random.nextDouble() < 0.05) {
                            triggerCursorMove(player);
                            lastCursorMove.put(playerId, currentTime);
                        }
                    }
                }
            }


            // Each player's tick prunes the whole shared map, so with several players this runs
            // several times per tick.
            recentlyPlacedBlocks.entrySet().removeIf(
                    entry -> currentTime - entry.getValue() > 5000);
        }
    }

    @SubscribeEvent
    public void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);

            if (data.isInDoctorDimension() || data.getCurrentDay() < 2) return;

            // Sometimes replay the place sound shortly afterwards
            if (random.nextDouble() < 0.15) {
                BlockPos pos = event.getPos();
                BlockState state = event.getPlacedBlock();

                recentlyPlacedBlocks.put(pos, System.currentTimeMillis());

                // When the task runs after delay 20, it re-reads the player's level at that
                // moment. If that level is not a ServerLevel, or the block at pos no longer equals
                // the placed state, nothing plays.
                ScheduledTask.schedule(() -> {
                    Level currentLevel = player.m_9236_();
                    if (!(currentLevel instanceof ServerLevel level)) return;
                    if (level.m_8055_(pos).equals(state)) {
                        level.m_5594_(null, pos,
                                state.m_60827_().m_56775_(),
                                SoundSource.BLOCKS, 1.0F, 0.8F);

                        // The overall chance per placement is 0.15 × 0.05 = 0.0075, and the pitch
                        // falls between 0.5 and 1.0.
                        if (random.nextDouble() < 0.05) {
                            level.m_5594_(null, pos, ModSounds.GLITCH.get(),
                                    SoundSource.AMBIENT, 0.3F,
                                    0.5F + random.nextFloat() * 0.5F);
                        }
                    }
                }, 20);
            }
        }
    }

    /**
     * Casts a ray from the eye position to 20 times the look vector, ignoring fluids. A figure
     * spawns only if the ray hits a block and both the cell beside the hit face and the cell above
     * it pass m_60795_. If nothing spawns, the caller has still used up the cooldown.
     */
    private void triggerGazeFlash(ServerPlayer player) {
        ServerLevel level = (ServerLevel) player.m_9236_();
        UUID playerId = player.m_20148_();

        Vec3 eyePos = player.m_146892_();
        Vec3 lookVec = player.m_20154_();
        Vec3 endPos = eyePos.m_82549_(lookVec.m_82490_(20));

        ClipContext context = new ClipContext(eyePos, endPos,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                player);

        BlockHitResult hitResult = level.m_45547_(context);

        if (hitResult.m_6662_() == HitResult.Type.BLOCK) {
            BlockPos hitPos = hitResult.m_82425_();
            BlockPos spawnPos = hitPos.m_121945_(hitResult.m_82434_());

            if (level.m_8055_(spawnPos).m_60795_() &&
                    level.m_8055_(spawnPos.m_7494_()).m_60795_()) {

                UnknownEntity entity = new UnknownEntity(
                        ModEntities.UNKNOWN_ENTITY.get(), level);
                // Adding 0.5 to x and z centres the figure on the spawn block.
                entity.m_6034_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(),
                        spawnPos.m_123343_() + 0.5);
                entity.setSkinType("unknown");
                entity.m_21557_(true);
                entity.m_6593_(Component.m_237113_("§4???"));
                entity.m_20340_(false);

                level.m_7967_(entity);

                EntityLookHelper.makeEntityLookAtPlayer(entity, player);

                // Recorded so that updateGazeEntity can remove the figure later.
                gazeEntities.put(playerId, entity);

                // The view is turned after the spawn, so the angles use the figure's final
                // position.
                forceLookAtEntity(player, entity);

                level.m_5594_(null, spawnPos, ModSounds.SCREAM3.get(),
                        SoundSource.AMBIENT, 0.3F,
                        0.7F + random.nextFloat() * 0.3F);
            }
        }
    }

    /**
     * Called every tick. The figure's lifetime ends when its own f_19797_ count reaches 20, not
     * after a wall-clock time, and a figure reported by m_213877_ simply stops being tracked.
     */
    private void updateGazeEntity(ServerPlayer player, UUID playerId) {
        UnknownEntity entity = gazeEntities.get(playerId);
        if (entity == null || entity.m_213877_()) {
            gazeEntities.remove(playerId);
            return;
        }

        if (entity.f_19797_ >= 20) {
            entity.m_146870_();
            gazeEntities.remove(playerId);
        }
    }

    /**
     * Yaw is atan2(dz, dx) in degrees minus 90. A figure straight along +z (dx 0, dz 5) gives 90 −
     * 90 = 0, and one along +x gives −90. Pitch is negated, so a figure 1 higher at horizontal
     * distance 1 gives −45.
     */
    private void forceLookAtEntity(ServerPlayer player, UnknownEntity entity) {
        double dx = entity.m_20185_() - player.m_20185_();
        double dy = entity.m_20186_() + entity.m_20192_() - (player.m_20186_() + player.m_20192_());
        double dz = entity.m_20189_() - player.m_20189_();

        double distance = Math.sqrt(dx * dx + dz * dz);
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        float pitch = (float) -(Math.atan2(dy, distance) * 180.0 / Math.PI);

        player.m_146922_(yaw);
        player.m_146926_(pitch);
        player.m_5616_(yaw);
        player.m_5618_(yaw);

        // Send the new rotation to the client
        player.f_8906_.m_9774_(player.m_20185_(), player.m_20186_(), player.m_20189_(),
                yaw, pitch);
    }

    /**
     * totalSlots must be above zero, since Random.nextInt throws for a bound of 0. The chosen
     * index lies in [0, totalSlots − 1] and goes to the client in a MoveCursorPacket, while a
     * quiet sound plays at the player's position.
     */
    private void triggerCursorMove(ServerPlayer player) {
        int totalSlots = player.f_36096_.f_38839_.size();
        int randomSlot = random.nextInt(totalSlots);

        ModPackets.sendToPlayer(new MoveCursorPacket(randomSlot), player);

        ServerLevel level = (ServerLevel) player.m_9236_();
        level.m_5594_(null, player.m_20183_(),
                SoundEvents.f_12490_.get(), SoundSource.PLAYERS,
                0.2F, 1.5F);
    }
}
