// Stand-in for Minecraft's net.minecraft.world.item.Item with Forge's item hooks (plain, for the mod's build and runs).
package net.minecraft.world.item;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

public class Item implements ItemLike {
    private final int maxStackSize;
    private final int maxDamage;

    public Item(Properties p) {
        maxStackSize = p.maxStackSize;
        maxDamage = p.maxDamage;
    }

    @Override public Item m_5456_() { return this; }

    // Forge's per-stack hooks; damage lives in the stack tag "Damage".
    public int getMaxStackSize(ItemStack stack) { return maxStackSize; }
    public int getMaxDamage(ItemStack stack) { return maxDamage; }
    public boolean isDamageable(ItemStack stack) { return maxDamage > 0; }
    public int getDamage(ItemStack stack) { CompoundTag t = stack.m_41783_(); return t == null ? 0 : t.m_128451_("Damage"); }
    public void setDamage(ItemStack stack, int damage) { stack.m_41784_().m_128405_("Damage", Math.max(0, damage)); }
    /** Forge: damage really applied */
    public <T extends LivingEntity> int damageItem(ItemStack stack, int amount, T entity, Consumer<T> onBroken) { return amount; }
    /** Forge: level from the stack's "Enchantments" list of {id, lvl} */
    public int getEnchantmentLevel(ItemStack stack, Enchantment e) {
        CompoundTag t = stack.m_41783_();
        if (t == null) return 0;
        ResourceLocation id = BuiltInRegistries.f_256876_.m_7981_(e);
        for (Tag x : t.m_128437_("Enchantments", Tag.TAG_COMPOUND))
            if (Objects.equals(ResourceLocation.m_135820_(((CompoundTag) x).m_128461_("id")), id)) return ((CompoundTag) x).m_128451_("lvl");
        return 0;
    }
    /** Forge: capability provider for a new stack; nbt is the stack's saved "ForgeCaps" or null */
    @Nullable public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) { return null; }
    /** Forge: client item extensions; none by default */
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {}

    /** getDescriptionId: "item.<ns>.<path>" from the item registry id */
    public String m_5524_() {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(this);
        // An unregistered item gives "item.unregistered" here, while the game gives
        // "item.unregistered_sadface"; registered ids match, e.g. minecraft:a/b gives
        // "item.minecraft.a.b".
        return id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
    }
    /** getDescriptionId(ItemStack) */
    public String m_5671_(ItemStack stack) { return m_5524_(); }
    /** getName(ItemStack) */
    public Component m_7626_(ItemStack stack) { return Component.m_237115_(m_5671_(stack)); }

    /** appendHoverText */
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {}
    /** onCraftedBy */
    public void m_7836_(ItemStack stack, Level level, Player player) {}
    /** inventoryTick */
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {}
    /** hurtEnemy */
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; }
    /** isBarVisible: while damaged */
    public boolean m_142522_(ItemStack stack) { return stack.m_41773_() > 0 && isDamageable(stack); }
    /** getBarWidth (0..13) */
    public int m_142158_(ItemStack stack) {
        int max = getMaxDamage(stack);
        // A maximum damage of zero or less gives a full bar of 13 here; the game's formula divides
        // by it with no guard.
        return max <= 0 ? 13 : Math.round(13.0F - stack.m_41773_() * 13.0F / max);
    }

    @Override public String toString() {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(this);
        return id == null ? super.toString() : id.m_135815_();
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
    }
}
