/*
 * Runs a one-time "meet yourself" encounter for each player on days 2 to 4 who has neither met
 * themselves nor taken pills. Periodic random rolls may place a YouEntity five blocks ahead when
 * the player stands in open ground with a clear sight line. The player is slowed and turned toward
 * it, and while the encounter is active each tick keeps the two facing each other. A task 100
 * ticks later passes the entity's position to the player, sends a chat line, records the meeting
 * in PlayerSchizophreniaData and clears the per-player maps.
 */
package com.example.examplemod.events;

import com.example.examplemod.data.PlayerSchizophreniaData;
import com.example.examplemod.entity.ModEntities;
import com.example.examplemod.entity.YouEntity;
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
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class YouEncounterEvent {

    private final Random random = new Random();
    /**
     * A key here marks an active encounter; onPlayerTick checks it before any start condition.
     */
    private final Map<UUID, YouEntity> activeYouEntities = new HashMap<>();
    private final Map<UUID, Long> encounterStartTime = new HashMap<>();
    private final Map<UUID, Boolean> hasNarrowedView = new HashMap<>();

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player) {
            PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);

            if (data.isInDoctorDimension()) {
                return;
            }

            UUID playerId = player.m_20148_();

            // While an encounter is active, no new one can start, so this class keeps at most one
            // YouEntity per player.
            if (activeYouEntities.containsKey(playerId)) {
                updateYouEncounter(player, playerId);
                return;
            }

            if (data.getCurrentDay() >= 2 && data.getCurrentDay() <= 4 &&
                    !data.hasMetYourself() && !data.hasTakenPills()) {

                // The roll runs only when f_19797_ is a multiple of 200, and a 0.05 chance means
                // on average one such check in twenty goes on to try a spawn.
                if (player.f_19797_ % 200 == 0 && random.nextDouble() < 0.05) {
                    tryStartYouEncounter(player, playerId);
                }
            }
        }
    }

    private void tryStartYouEncounter(ServerPlayer player, UUID playerId) {
        ServerLevel level = (ServerLevel) player.m_9236_();

        // Failing the open-space, clearance or sight test simply ends this attempt; the next try
        // waits for another successful roll.
        if (!isPlayerInOpenSpace(player, level)) {
            return;
        }

        Vec3 playerPos = player.m_20182_();
        Vec3 lookVec = player.m_20154_();
        // Five blocks along the gaze, with the block at the player's own Y; the sight test targets
        // spawnPosVec, so on a steep look the sight line ends above or below the block used.
        Vec3 spawnPosVec = playerPos.m_82549_(lookVec.m_82490_(5.0));
        BlockPos spawnPos = BlockPos.m_274561_(
                spawnPosVec.f_82479_,
                playerPos.f_82480_,
                spawnPosVec.f_82481_
        );

        if (level.m_8055_(spawnPos).m_60795_() &&
                level.m_8055_(spawnPos.m_7494_()).m_60795_()) {

            if (!hasDirectLineOfSight(player, spawnPosVec, level)) {
                return;
            }

            startYouEncounter(player, playerId, spawnPos, level);
        }
    }

    private void startYouEncounter(ServerPlayer player, UUID playerId, BlockPos spawnPos, ServerLevel level) {
        YouEntity youEntity = new YouEntity(ModEntities.YOU_ENTITY.get(), level);
        youEntity.m_6034_(
                spawnPos.m_123341_() + 0.5,
                spawnPos.m_123342_(),
                spawnPos.m_123343_() + 0.5
        );

        youEntity.m_21557_(true);
        youEntity.m_20340_(false);
        level.m_7967_(youEntity);

        EntityLookHelper.makeEntityLookAtPlayer(youEntity, player);
        activeYouEntities.put(playerId, youEntity);
        encounterStartTime.put(playerId, System.currentTimeMillis());
        hasNarrowedView.put(playerId, false);

        // The effect lasts 120 ticks, 20 longer than the 100-tick finish delay, and
        // finishYouEncounter removes it early.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 120, 666, false, false));
        forceLookAtEntity(player, youEntity);

        // Finishes after the delay only if the entity still exists and the player is alive. If the
        // player died or left, the entity goes and the state is cleared; if the entity went first,
        // updateYouEncounter has already cleared it.
        ScheduledTask.schedule(() -> {
            if (!youEntity.m_213877_() && player.m_6084_()) {
                finishYouEncounter(player, playerId, youEntity);
            } else if (activeYouEntities.get(playerId) == youEntity) {
                youEntity.m_146870_();
                cleanupEncounter(playerId);
            }
        }, 100);
    }

    private void updateYouEncounter(ServerPlayer player, UUID playerId) {
        YouEntity youEntity = activeYouEntities.get(playerId);
        if (youEntity == null || youEntity.m_213877_()) {
            cleanupEncounter(playerId);
            return;
        }

        // Turning the player only every fifth tick limits how often the rotation is forced, while
        // the entity is turned every tick.
        if (player.f_19797_ % 5 == 0) {
            forceLookAtEntity(player, youEntity);
        }

        EntityLookHelper.makeEntityLookAtPlayer(youEntity, player);
    }

    private void finishYouEncounter(ServerPlayer player, UUID playerId, YouEntity youEntity) {
        Vec3 entityPos = youEntity.m_20182_();
        player.m_6021_(entityPos.f_82479_, entityPos.f_82480_, entityPos.f_82481_);
        player.m_213846_(Component.m_237113_("§fDon't be afraid of yourself."));
        youEntity.m_146870_();
        player.m_21195_(MobEffects.f_19597_);

        PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);
        data.setMetYourself(true);
        cleanupEncounter(playerId);
    }

    private void cleanupEncounter(UUID playerId) {
        activeYouEntities.remove(playerId);
        encounterStartTime.remove(playerId);
        hasNarrowedView.remove(playerId);
    }

    private boolean isPlayerInOpenSpace(ServerPlayer player, ServerLevel level) {
        BlockPos playerPos = player.m_20183_();

        for (int y = 1; y <= 3; y++) {
            if (!level.m_8055_(playerPos.m_6630_(y)).m_60795_()) {
                return false;
            }
        }

        int openBlocksCount = 0;
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                if (level.m_8055_(playerPos.m_7918_(x, 0, z)).m_60795_()) {
                    openBlocksCount++;
                }
            }
        }

        // Worked number: the 7 by 7 ring at foot level has 49 blocks including the player's own,
        // and more than 30 must pass the check, so at most 18 may fail it.
        return openBlocksCount > 30;
    }

    private boolean hasDirectLineOfSight(ServerPlayer player, Vec3 targetPos, ServerLevel level) {
        Vec3 eyePos = player.m_146892_();

        ClipContext clipContext = new ClipContext(
                eyePos,
                targetPos,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                player
        );

        BlockHitResult hitResult = level.m_45547_(clipContext);
        // Counts as clear when nothing is hit, or when the hit point lies within 0.5 blocks of the
        // target, which tolerates a hit right at the target.
        return hitResult.m_6662_() == HitResult.Type.MISS ||
                hitResult.m_82450_().m_82554_(targetPos) < 0.5;
    }

    /**
     * Uses the same eye-to-eye yaw and pitch maths as in WorldDecayEvents: yaw 0 faces +Z, and
     * negative pitch looks up.
     */
    private void forceLookAtEntity(ServerPlayer player, YouEntity entity) {
        double dx = entity.m_20185_() - player.m_20185_();
        double dy = (entity.m_20186_() + entity.m_20192_()) -
                (player.m_20186_() + player.m_20192_());
        double dz = entity.m_20189_() - player.m_20189_();

        double distance = Math.sqrt(dx * dx + dz * dz);
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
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
}
