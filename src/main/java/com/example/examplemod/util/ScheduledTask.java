/*
 * Keeps a static list of delayed Runnables that tick() counts down by one per call and runs once
 * their count reaches zero or below. A delay of 0 or 1 therefore runs on the next tick() call. The
 * copy-on-write list lets a task schedule another while tick() is iterating; the new task is not
 * in the snapshot being walked, so its first decrement happens on the following call.
 */
package com.example.examplemod.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScheduledTask {
    private static final List<Task> tasks = new CopyOnWriteArrayList<>();

    public static void schedule(Runnable runnable, int delayTicks) {
        tasks.add(new Task(runnable, delayTicks));
    }

    public static void tick() {
        List<Task> toRemove = new ArrayList<>();
        for (Task task : tasks) {
            task.ticksRemaining--;
            if (task.ticksRemaining <= 0) {
                // An exception is caught and printed per task, so one failing task neither stops
                // the rest of the loop nor stays in the list.
                try {
                    task.runnable.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                toRemove.add(task);
            }
        }
        // Removal happens after the loop rather than during it, because each removal from a
        // copy-on-write list copies the whole array.
        tasks.removeAll(toRemove);
    }

    private static class Task {
        final Runnable runnable;
        int ticksRemaining;

        Task(Runnable runnable, int ticksRemaining) {
            this.runnable = runnable;
            this.ticksRemaining = ticksRemaining;
        }
    }
}
