// Stand-in for Forge's net.minecraftforge.fml.event.config.ModConfigEvent (plain, for the mod's build and runs).
package net.minecraftforge.fml.event.config;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.IModBusEvent;

public class ModConfigEvent extends Event implements IModBusEvent {
    private final ModConfig config;

    ModConfigEvent(ModConfig config) { this.config = config; }

    public ModConfig getConfig() { return config; }

    /** Posted when a config file is first loaded. */
    public static class Loading extends ModConfigEvent {
        public Loading(ModConfig config) { super(config); }
    }
}
