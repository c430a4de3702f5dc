// Stand-in for Forge's net.minecraftforge.eventbus.api.GenericEvent (plain, for the mod's build and runs).
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Type;

public class GenericEvent<T> extends Event {
    private final Class<T> type;
    protected GenericEvent(Class<T> type) { this.type = type; }
    public Type getGenericType() { return type; }
}
