// Stand-in for Minecraft's net.minecraft.world.item.Item with Forge's item hooks (plain, for the mod's build and runs).
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

public class Item implements ItemLike {
    private final int maxStackSize;
    private final int maxDamage;
    private final Rarity rarity;
    private final boolean fireResistant;
    private final boolean canRepair;
    @Nullable private final Item craftingRemainingItem;
    private String descriptionId;

    public Item(Properties p) {
        maxStackSize = p.maxStackSize;
        maxDamage = p.maxDamage;
        rarity = p.rarity;
        fireResistant = p.fireResistant;
        canRepair = p.canRepair;
        craftingRemainingItem = p.craftingRemainingItem;
    }

    @Override public Item m_5456_() { return this; }

    /** getMaxStackSize / getMaxDamage / canBeDepleted */
    public int m_41459_() { return maxStackSize; }
    public int m_41462_() { return maxDamage; }
    public boolean m_41465_() { return maxDamage > 0; }
    /** isFireResistant */
    public boolean m_41475_() { return fireResistant; }
    /** getCraftingRemainingItem */
    @Nullable public Item m_41469_() { return craftingRemainingItem; }
    /** getRarity */
    public Rarity m_41460_(ItemStack stack) { return rarity; }

    // Forge's per-stack damage hooks; the value lives in the stack tag "Damage".
    public int getMaxStackSize(ItemStack stack) { return m_41459_(); }
    public int getMaxDamage(ItemStack stack) { return m_41462_(); }
    public boolean isDamageable(ItemStack stack) { return m_41465_(); }
    public int getDamage(ItemStack stack) { CompoundTag t = stack.m_41783_(); return t == null ? 0 : t.m_128451_("Damage"); }
    public void setDamage(ItemStack stack, int damage) { stack.m_41784_().m_128405_("Damage", Math.max(0, damage)); }
    public boolean isRepairable(ItemStack stack) { return canRepair && isDamageable(stack); }
    /** Forge: how much damage is really applied (after the item's own rules) */
    public <T extends LivingEntity> int damageItem(ItemStack stack, int amount, T entity, Consumer<T> onBroken) { return amount; }
    /** Forge: enchantment level from the stack's "Enchantments" tag */
    public int getEnchantmentLevel(ItemStack stack, Enchantment enchantment) { return EnchantmentHelper.getTagEnchantmentLevel(enchantment, stack); }
    /** Forge: capability provider for a new stack; nbt is the stack's saved "ForgeCaps" or null */
    @Nullable public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) { return null; }
    /** Forge: client item extensions (custom renderer); none by default */
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {}

    /** getDescriptionId: "item.<ns>.<path>" from the item registry id */
    public String m_5524_() {
        if (descriptionId == null) {
            ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(this);
            if (id == null) return "item.unregistered";
            descriptionId = "item." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
        }
        return descriptionId;
    }
    /** getDescriptionId(ItemStack) */
    public String m_5671_(ItemStack stack) { return m_5524_(); }
    /** getDescription */
    public Component m_41466_() { return Component.m_237115_(m_5524_()); }
    /** getName(ItemStack) */
    public Component m_7626_(ItemStack stack) { return Component.m_237115_(m_5671_(stack)); }

    /** appendHoverText: nothing by default */
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {}
    /** onCraftedBy: nothing by default */
    public void m_7836_(ItemStack stack, Level level, Player player) {}
    /** inventoryTick: nothing by default */
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {}
    /** hurtEnemy */
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; }
    /** isFoil */
    public boolean m_5812_(ItemStack stack) { return stack.m_41793_(); }
    /** isBarVisible: shown while damaged */
    public boolean m_142522_(ItemStack stack) { return stack.m_41768_(); }
    /** getBarWidth (0..13) */
    public int m_142158_(ItemStack stack) {
        int max = stack.m_41776_();
        return max <= 0 ? 13 : Math.round(13.0F - stack.m_41773_() * 13.0F / max);
    }
    /** getBarColor: green to red by damage */
    public int m_142159_(ItemStack stack) {
        int max = stack.m_41776_();
        float f = max <= 0 ? 1F : Math.max(0.0F, (max - (float) stack.m_41773_()) / max);
        return java.awt.Color.HSBtoRGB(f / 3.0F, 1.0F, 1.0F) & 0xFFFFFF;
    }

    @Override public String toString() {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(this);
        return id == null ? super.toString() : id.m_135815_();
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        Item craftingRemainingItem;
        Rarity rarity = Rarity.COMMON;
        boolean fireResistant;
        boolean canRepair = true;

        /** stacksTo */
        public Properties m_41487_(int n) {
            if (maxDamage > 0) throw new RuntimeException("Unable to have damage AND stack.");
            maxStackSize = n;
            return this;
        }
        /** defaultDurability */
        public Properties m_41499_(int d) { return maxDamage == 0 ? m_41503_(d) : this; }
        /** durability */
        public Properties m_41503_(int d) { maxDamage = d; maxStackSize = 1; return this; }
        /** craftRemainder */
        public Properties m_41495_(Item i) { craftingRemainingItem = i; return this; }
        /** rarity */
        public Properties m_41497_(Rarity r) { rarity = r; return this; }
        /** fireResistant */
        public Properties m_41486_() { fireResistant = true; return this; }
        /** Forge */
        public Properties setNoRepair() { canRepair = false; return this; }
    }
}
