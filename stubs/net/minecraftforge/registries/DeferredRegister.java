// Stand-in for Forge's net.minecraftforge.registries.DeferredRegister (plain, for the mod's build and runs).
package net.minecraftforge.registries;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

/** Entries named now, made and put in their registry when RegisterEvent for its key is posted on the bus. */
public class DeferredRegister<T> {
    private static final Set<ResourceKey<? extends Registry<?>>> KEYS = Collections.synchronizedSet(new LinkedHashSet<>());

    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean registeredToBus;
    private boolean seenRegisterEvent;

    private DeferredRegister(ResourceKey<? extends Registry<T>> key, String modid) {
        this.registryKey = key;
        this.modid = modid;
        KEYS.add(key);
    }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) { return new DeferredRegister<>(key, modid); }
    public static <B> DeferredRegister<B> create(IForgeRegistry<B> reg, String modid) { return new DeferredRegister<>(reg.getRegistryKey(), modid); }

    /** stand-in only: every registry key some DeferredRegister was made for, in creation order. */
    public static List<ResourceKey<? extends Registry<?>>> knownKeys() {
        synchronized (KEYS) { return new ArrayList<>(KEYS); }
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        if (seenRegisterEvent)
            throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        Objects.requireNonNull(name);
        Objects.requireNonNull(sup);
        ResourceLocation id = new ResourceLocation(modid, name);
        RegistryObject<I> ro = RegistryObject.create(id, registryKey, modid);
        if (entries.putIfAbsent((RegistryObject<T>) ro, sup) != null)
            throw new IllegalArgumentException("Duplicate registration " + name);
        return ro;
    }

    public void register(IEventBus bus) {
        if (registeredToBus) throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
        registeredToBus = true;
        bus.addListener(net.minecraftforge.eventbus.api.EventPriority.NORMAL, false, RegisterEvent.class, this::addEntries);
    }

    private void addEntries(RegisterEvent event) {
        if (!event.getRegistryKey().equals(registryKey)) return;
        seenRegisterEvent = true;
        // Entries are written straight into the built-in registry for the key, in registration
        // order, rather than handed to the event as Forge does.
        MappedRegistry<T> registry = BuiltInRegistries.byKey(registryKey);
        entries.forEach((ro, sup) -> registry.register(ResourceKey.m_135785_(registryKey, ro.getId()), sup.get()));
    }

    public Collection<RegistryObject<T>> getEntries() { return Collections.unmodifiableSet(entries.keySet()); }
}
