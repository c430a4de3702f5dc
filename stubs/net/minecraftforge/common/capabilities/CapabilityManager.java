// Stand-in for Forge's net.minecraftforge.common.capabilities.CapabilityManager (plain, for the mod's build and runs).
package net.minecraftforge.common.capabilities;

import java.util.HashMap;
import java.util.Map;

public enum CapabilityManager {
    INSTANCE;

    private final Map<String, Capability<?>> providers = new HashMap<>();

    /** One Capability per type name. */
    @SuppressWarnings("unchecked")
    public static <T> Capability<T> get(CapabilityToken<T> type) {
        return (Capability<T>) INSTANCE.get(type.getType());
    }

    /** stand-in only: the Capability for a type name. */
    public synchronized Capability<?> get(String realName) {
        return providers.computeIfAbsent(realName, Capability::new);
    }
}
