// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.GoalSelector: keeps a mob's goals with their priorities.
package net.minecraft.world.entity.ai.goal;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Only stores prioritized goals; unlike the game, it never runs them.
 */
public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

    public void m_25352_(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    public void m_262460_(Predicate<Goal> filter) {
        availableGoals.removeIf(wrapped -> filter.test(wrapped.getGoal()));
    }

    public Set<WrappedGoal> getAvailableGoals() {
        return availableGoals;
    }
}
