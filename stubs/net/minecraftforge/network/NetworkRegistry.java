// Stand-in for Forge's net.minecraftforge.network.NetworkRegistry (plain, for the mod's build and runs).
package net.minecraftforge.network;

import java.util.*;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    private static final Map<ResourceLocation, SimpleChannel> CHANNELS = new LinkedHashMap<>();

    /** A new channel; its version must pass both predicates (both sides run the same code). */
    public static synchronized SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
            Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        if (CHANNELS.containsKey(name)) throw new IllegalArgumentException("Network channel " + name + " already registered.");
        String version = networkProtocolVersion.get();
        if (!clientAcceptedVersions.test(version) || !serverAcceptedVersions.test(version))
            throw new IllegalStateException("Channel " + name + " does not accept its own version " + version);
        SimpleChannel ch = new SimpleChannel(name, version);
        CHANNELS.put(name, ch);
        return ch;
    }

    /** stand-in only */
    public static synchronized Collection<SimpleChannel> channels() { return new ArrayList<>(CHANNELS.values()); }
}
