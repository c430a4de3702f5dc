// Stand-in for Forge's net.minecraftforge.eventbus.api.IEventBus (plain, for the mod's build and runs).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A Class: its static @SubscribeEvent methods; any other object: its instance @SubscribeEvent methods. */
    void register(Object target);
    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer);
    void unregister(Object target);
    /** Returns true when the event was cancelled. */
    boolean post(Event event);
}
