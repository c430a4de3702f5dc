// Stand-in for Minecraft's net.minecraft.core.HolderLookup (plain, for the mod's build and runs).
package net.minecraft.core;

import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;

public interface HolderLookup<T> {
    /** listElements */
    Stream<Holder.Reference<T>> m_214062_();

    interface RegistryLookup<T> extends HolderLookup<T> {
    }

    interface Provider {
        /** lookupOrThrow */
        <T> RegistryLookup<T> m_255025_(ResourceKey<? extends Registry<? extends T>> key);
    }
}
