// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.Goal: a behaviour a mob holds (never run here; there is no AI).
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
