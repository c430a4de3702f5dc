// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantments (only those used; plain).
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

public final class Enchantments {
    /** POWER_ARROWS */
    public static final Enchantment f_44988_ = register("power", new Enchantment());

    /** stand-in only: makes sure these are registered */
    public static void bootstrap() {}

    private static Enchantment register(String name, Enchantment e) {
        BuiltInRegistries.byKey(Registries.f_256762_).register(new ResourceLocation("minecraft", name), e);
        return e;
    }
}
