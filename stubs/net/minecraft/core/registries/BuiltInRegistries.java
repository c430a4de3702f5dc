// Stand-in for Minecraft's net.minecraft.core.registries.BuiltInRegistries (plain, for the mod's build and runs).
package net.minecraft.core.registries;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;

public final class BuiltInRegistries {
    private static final Map<ResourceKey<?>, MappedRegistry<?>> ALL = new ConcurrentHashMap<>();

    /** stand-in only: the one registry for a key, created on first use */
    @SuppressWarnings("unchecked")
    public static <T> MappedRegistry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        return (MappedRegistry<T>) ALL.computeIfAbsent(key, k -> new MappedRegistry<>(key));
    }

    public static final Registry<Item> f_257033_ = byKey(Registries.f_256913_);
    public static final Registry<Enchantment> f_256876_ = byKey(Registries.f_256762_);

    static {
        // vanilla entries the stand-ins know, registered whenever the registries are first used
        net.minecraft.world.item.Items.bootstrap();
        net.minecraft.world.item.enchantment.Enchantments.bootstrap();
    }
}
