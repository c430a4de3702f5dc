// Stand-in for Forge's net.minecraftforge.registries.IForgeRegistry (plain, for the mod's build and runs).
package net.minecraftforge.registries;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> extends Iterable<V> {
    ResourceKey<Registry<V>> getRegistryKey();
    @Nullable V getValue(ResourceLocation key);
    @Nullable ResourceLocation getKey(V value);
    Collection<V> getValues();
}
