// Stand-in for Forge's net.minecraftforge.client.event.RegisterKeyMappingsEvent (plain, for the mod's build and runs).
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {
    private final List<KeyMapping> mappings = new ArrayList<>();

    public void register(KeyMapping key) { mappings.add(key); }

    /** stand-in only */
    public List<KeyMapping> getMappings() { return Collections.unmodifiableList(mappings); }
}
