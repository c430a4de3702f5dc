// Stand-in for Forge's net.minecraftforge.client.settings.IKeyConflictContext (plain, for the mod's build and runs).
package net.minecraftforge.client.settings;

public interface IKeyConflictContext {
    boolean isActive();
    boolean conflicts(IKeyConflictContext other);
}
