// Stand-in for Forge's net.minecraftforge.registries.RegisterEvent (plain, for the mod's build and runs).
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

/** Posted on the mod bus once per registry key; registrations for other keys are ignored. */
public class RegisterEvent extends Event implements IModBusEvent {
    private final ResourceKey<? extends Registry<?>> registryKey;

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey) { this.registryKey = registryKey; }

    public ResourceKey<? extends Registry<?>> getRegistryKey() { return registryKey; }
}
