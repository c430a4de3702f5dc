// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantment (plain, for the mod's build and runs).
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class Enchantment {
    private final int maxLevel;

    /** stand-in only */
    public Enchantment(int maxLevel) { this.maxLevel = maxLevel; }

    /** getMinLevel / getMaxLevel */
    public int m_44702_() { return 1; }
    public int m_6586_() { return maxLevel; }
    /** getDescriptionId */
    public String m_44704_() {
        ResourceLocation id = BuiltInRegistries.f_256876_.m_7981_(this);
        return id == null ? "enchantment.unregistered" : "enchantment." + id.m_135827_() + "." + id.m_135815_();
    }
    /** getFullname */
    public Component m_44700_(int level) {
        return level == 1 && maxLevel == 1 ? Component.m_237115_(m_44704_())
                : Component.m_237115_(m_44704_()).m_130946_(" ").m_7220_(Component.m_237115_("enchantment.level." + level));
    }

    @Override public String toString() { return String.valueOf(BuiltInRegistries.f_256876_.m_7981_(this)); }
}
