// Stand-in for Minecraft's net.minecraft.world.item.enchantment.EnchantmentHelper (reads the stack's "Enchantments" tag; plain).
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {}

    /** Forge: level of an enchantment in the stack's "Enchantments" list ({id, lvl}); 0 when absent */
    public static int getTagEnchantmentLevel(Enchantment e, ItemStack stack) {
        if (stack.m_41619_()) return 0;
        ResourceLocation id = BuiltInRegistries.f_256876_.m_7981_(e);
        for (Tag t : stack.m_41785_()) {
            CompoundTag c = (CompoundTag) t;
            if (Objects.equals(ResourceLocation.m_135820_(c.m_128461_("id")), id)) return Math.max(0, Math.min(255, c.m_128451_("lvl")));
        }
        return 0;
    }

    /** getItemEnchantmentLevel (Forge routes it through the stack) */
    public static int m_44843_(Enchantment e, ItemStack stack) { return stack.getEnchantmentLevel(e); }

    /** getEnchantments: registered enchantments of the stack with their levels */
    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        Map<Enchantment, Integer> map = new LinkedHashMap<>();
        for (Tag t : stack.m_41785_()) {
            CompoundTag c = (CompoundTag) t;
            Enchantment e = BuiltInRegistries.f_256876_.m_7745_(ResourceLocation.m_135820_(c.m_128461_("id")));
            if (e != null) map.put(e, c.m_128451_("lvl"));
        }
        return map;
    }

    /** setEnchantments */
    public static void m_44865_(Map<Enchantment, Integer> map, ItemStack stack) {
        ListTag list = new ListTag();
        map.forEach((e, lvl) -> {
            if (e == null) return;
            CompoundTag c = new CompoundTag();
            c.m_128359_("id", String.valueOf(BuiltInRegistries.f_256876_.m_7981_(e)));
            c.m_128376_("lvl", (short) (int) lvl);
            list.add(c);
        });
        if (list.isEmpty()) { if (stack.m_41783_() != null) stack.m_41749_("Enchantments"); }
        else stack.m_41784_().m_128365_("Enchantments", list);
    }
}
