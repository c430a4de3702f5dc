// Stand-in for Forge's net.minecraftforge.fml.ModList (plain, for the mod's build and runs).
package net.minecraftforge.fml;

import java.util.*;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    public static ModList get() { return INSTANCE; }

    /** stand-in only */
    public synchronized void add(ModContainer container) { mods.put(container.getModId(), container); }

    public synchronized Optional<? extends ModContainer> getModContainerById(String modId) { return Optional.ofNullable(mods.get(modId)); }
}
