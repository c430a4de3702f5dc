// Stand-in for Forge's net.minecraftforge.event.TagsUpdatedEvent (plain, for the mod's build and runs).
package net.minecraftforge.event;

import net.minecraft.core.RegistryAccess;
import net.minecraftforge.eventbus.api.Event;

public class TagsUpdatedEvent extends Event {
    public enum UpdateCause { SERVER_DATA_LOAD, CLIENT_PACKET_RECEIVED }

    private final RegistryAccess registryAccess;
    private final UpdateCause updateCause;
    private final boolean integratedServer;

    public TagsUpdatedEvent(RegistryAccess registryAccess, boolean fromClientPacket, boolean isIntegratedServerConnection) {
        this.registryAccess = registryAccess;
        this.updateCause = fromClientPacket ? UpdateCause.CLIENT_PACKET_RECEIVED : UpdateCause.SERVER_DATA_LOAD;
        this.integratedServer = isIntegratedServerConnection;
    }

    public RegistryAccess getRegistryAccess() { return registryAccess; }
    public UpdateCause getUpdateCause() { return updateCause; }
    /** Static data is updated once: not again for the client copy of an integrated server. */
    public boolean shouldUpdateStaticData() { return updateCause == UpdateCause.SERVER_DATA_LOAD || !integratedServer; }
}
