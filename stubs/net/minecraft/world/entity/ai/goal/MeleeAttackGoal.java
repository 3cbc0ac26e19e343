// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.MeleeAttackGoal: the goal of attacking the target in melee (kept only; never run).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
    }
}
