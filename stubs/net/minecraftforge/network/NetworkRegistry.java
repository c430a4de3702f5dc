// Stand-in for Forge's net.minecraftforge.network.NetworkRegistry (plain, for the mod's build and runs).
package net.minecraftforge.network;

import java.util.*;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    public static final String ABSENT = "ABSENT \uD83E\uDD14";
    public static final String ACCEPTVANILLA = "ALLOWVANILLA \uD83D\uDC93\uD83D\uDC93\uD83D\uDC93";
    private static final Map<ResourceLocation, SimpleChannel> CHANNELS = new LinkedHashMap<>();

    /**
     * A new channel. Both sides here run the same code, so the version must pass both predicates,
     * as it must for a client to join a server.
     */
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

    public static class ChannelBuilder {
        private ResourceLocation name;
        private Supplier<String> version;
        private Predicate<String> client;
        private Predicate<String> server;

        public static ChannelBuilder named(ResourceLocation name) { ChannelBuilder b = new ChannelBuilder(); b.name = name; return b; }
        public ChannelBuilder networkProtocolVersion(Supplier<String> v) { version = v; return this; }
        public ChannelBuilder clientAcceptedVersions(Predicate<String> p) { client = p; return this; }
        public ChannelBuilder serverAcceptedVersions(Predicate<String> p) { server = p; return this; }
        public SimpleChannel simpleChannel() { return newSimpleChannel(name, version, client, server); }
    }
}
