// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageTypes (the vanilla damage type keys).
package net.minecraft.world.damagesource;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Holds only eight of the vanilla keys, and each is also added to a list Minecraft does not have.
 */
public interface DamageTypes {
    List<ResourceKey<DamageType>> ALL_STUB = new ArrayList<>(); // stand-in only
    ResourceKey<DamageType> f_268433_ = key("generic");
    ResourceKey<DamageType> f_268464_ = key("player_attack");
    ResourceKey<DamageType> f_268566_ = key("mob_attack");
    ResourceKey<DamageType> f_268530_ = key("indirect_magic");
    ResourceKey<DamageType> f_268515_ = key("magic");
    ResourceKey<DamageType> f_268724_ = key("out_of_world");
    ResourceKey<DamageType> f_268468_ = key("on_fire");
    ResourceKey<DamageType> f_286979_ = key("generic_kill");

    private static ResourceKey<DamageType> key(String name) {
        ResourceKey<DamageType> k = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("minecraft", name));
        ALL_STUB.add(k);
        return k;
    }

    static List<ResourceKey<DamageType>> stubAll() { return ALL_STUB; } // stand-in only
}
