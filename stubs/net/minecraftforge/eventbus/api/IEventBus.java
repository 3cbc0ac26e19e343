// Stand-in for Forge's net.minecraftforge.eventbus.api.IEventBus: register listeners, post events.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** An instance: its non-static @SubscribeEvent methods; a Class: its static ones. */
    void register(Object target);

    /** The event type is read from the consumer with typetools. */
    <T extends Event> void addListener(Consumer<T> consumer);

    /** Returns true if the event was cancelled. */
    boolean post(Event event);
}
