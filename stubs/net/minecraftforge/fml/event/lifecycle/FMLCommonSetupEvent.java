// Stand-in for Forge's net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent: common setup; queued work runs after the event.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
    private record Work(Runnable task, CompletableFuture<Void> future) {
    }

    private final List<Work> queued = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable work) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        queued.add(new Work(work, future));
        return future;
    }

    /** Stand-in: the loader runs the queued work once the event has been posted. */
    public void runQueuedWork() {
        for (Work work : queued) {
            try {
                work.task().run();
                work.future().complete(null);
            } catch (RuntimeException e) {
                work.future().completeExceptionally(e);
                throw e;
            }
        }
        queued.clear();
    }
}
