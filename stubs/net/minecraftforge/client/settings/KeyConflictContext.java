// Stand-in for Forge's net.minecraftforge.client.settings.KeyConflictContext (plain, for the mod's build and runs).
package net.minecraftforge.client.settings;

import net.minecraft.client.Minecraft;

public enum KeyConflictContext implements IKeyConflictContext {
    /** Active everywhere; conflicts with every context. */
    UNIVERSAL {
        @Override public boolean isActive() { return true; }
        @Override public boolean conflicts(IKeyConflictContext other) { return true; }
    },
    /** Active while a screen is open. */
    GUI {
        @Override public boolean isActive() { return Minecraft.m_91087_().f_91080_ != null; }
        @Override public boolean conflicts(IKeyConflictContext other) { return this == other; }
    },
    /** Active while no screen is open. */
    IN_GAME {
        @Override public boolean isActive() { return !GUI.isActive(); }
        @Override public boolean conflicts(IKeyConflictContext other) { return this == other; }
    }
}
