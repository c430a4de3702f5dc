// Stand-in for Forge's net.minecraftforge.client.event.RegisterClientReloadListenersEvent (plain, for the mod's build and runs).
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

/** Collects client resource reload listeners (the launcher runs them on the client's resources). */
public class RegisterClientReloadListenersEvent extends Event implements IModBusEvent {
    private final List<PreparableReloadListener> listeners = new ArrayList<>();

    public void registerReloadListener(PreparableReloadListener reloadListener) { listeners.add(reloadListener); }

    /** stand-in only */
    public List<PreparableReloadListener> getListeners() { return Collections.unmodifiableList(listeners); }
}
