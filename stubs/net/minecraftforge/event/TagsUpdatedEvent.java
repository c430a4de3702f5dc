// Stand-in for Forge's net.minecraftforge.event.TagsUpdatedEvent (plain, for the mod's build and runs).
package net.minecraftforge.event;

import net.minecraft.core.RegistryAccess;
import net.minecraftforge.eventbus.api.Event;

public class TagsUpdatedEvent extends Event {
    public TagsUpdatedEvent(RegistryAccess registryAccess, boolean fromClientPacket, boolean isIntegratedServerConnection) {}
}
