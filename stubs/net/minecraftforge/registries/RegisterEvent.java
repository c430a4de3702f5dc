// Stand-in for Forge's net.minecraftforge.registries.RegisterEvent (plain, for the mod's build and runs).
package net.minecraftforge.registries;

import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.IModBusEvent;

/** Posted on the mod bus once per registry key; registrations for other keys are ignored. */
public class RegisterEvent extends Event implements IModBusEvent {
    private final ResourceKey<? extends Registry<?>> registryKey;

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey) { this.registryKey = registryKey; }

    public ResourceKey<? extends Registry<?>> getRegistryKey() { return registryKey; }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> IForgeRegistry<T> getForgeRegistry() { return new ForgeRegistry<>((ResourceKey) registryKey); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> Registry<T> getVanillaRegistry() { return BuiltInRegistries.byKey((ResourceKey) registryKey); }

    public <T> void register(ResourceKey<? extends Registry<T>> key, ResourceLocation name, Supplier<T> valueSupplier) {
        if (registryKey.equals(key)) BuiltInRegistries.byKey(key).register(ResourceKey.m_135785_(key, name), valueSupplier.get());
    }

    public <T> void register(ResourceKey<? extends Registry<T>> key, Consumer<RegisterHelper<T>> consumer) {
        if (!registryKey.equals(key)) return;
        MappedRegistry<T> reg = BuiltInRegistries.byKey(key);
        consumer.accept(new RegisterHelper<T>() {
            @Override public void register(ResourceLocation name, T value) { reg.register(ResourceKey.m_135785_(key, name), value); }
        });
    }

    public interface RegisterHelper<T> {
        void register(ResourceLocation name, T value);
        default void register(String name, T value) {
            register(new ResourceLocation(ModLoadingContext.get().getActiveNamespace(), name), value);
        }
        default void register(ResourceKey<T> key, T value) { register(key.m_135782_(), value); }
    }
}
