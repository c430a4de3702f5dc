package net.dalmetro.prinegorerouse.item;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import mods.flammpfeil.slashblade.item.ItemSlashBlade;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.dalmetro.prinegorerouse.client.ClientItemHelper;
import net.dalmetro.prinegorerouse.energy.FEBladeStorage;
import net.dalmetro.prinegorerouse.energy.FECapabilityProvider;

/**
 * Blade that also holds Forge energy (energy/FEBladeStorage): PowerSwitchPacket powers it on or
 * off, and while powered it draws its standby amount every tick. Shows an energy bar and line.
 */
public class ItemFEBlade extends ItemSlashBlade {
    public static final int CAPACITY = 1_000_000;
    public static final int POWERUP_EXTRACT = 100_000;
    public static final int STANDBY_EXTRACT = 10;

    public ItemFEBlade(Tier tier, int attackDamageIn, float attackSpeedIn, Item.Properties builder) {
        super(tier, attackDamageIn, attackSpeedIn, builder);
    }

    /** Blade state and an empty energy store from one provider, saved with the stack. */
    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        return new FECapabilityProvider(stack, 0, CAPACITY, POWERUP_EXTRACT, STANDBY_EXTRACT, true);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        super.m_6883_(stack, level, entity, slot, selected);
        if (level.m_5776_()) return;
        stack.getCapability(ForgeCapabilities.ENERGY).ifPresent(e -> {
            if (e instanceof FEBladeStorage storage) storage.tickStandby();
        });
    }

    /** The energy bar shows while the store stands in for durability. */
    @Override
    public boolean m_142522_(ItemStack stack) {
        return stack.getCapability(ForgeCapabilities.ENERGY)
                .map(e -> e instanceof FEBladeStorage storage && storage.isEnergyDurability()).orElse(false);
    }

    @Override
    public int m_142158_(ItemStack stack) {
        return stack.getCapability(ForgeCapabilities.ENERGY)
                .map(e -> e.getMaxEnergyStored() <= 0 ? 0 : Math.round(13.0F * e.getEnergyStored() / e.getMaxEnergyStored())).orElse(0);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        appendForgeEnergyInfo(stack, tooltip);
        // The special-effect key hint shows while SHIFT is held.
        if (ClientItemHelper.isShiftKeyDown()) tooltip.add(Component.m_237115_(seKeyLang()));
    }

    @OnlyIn(Dist.CLIENT)
    public void appendForgeEnergyInfo(ItemStack stack, List<Component> tooltip) {
        stack.getCapability(ForgeCapabilities.ENERGY).ifPresent(e ->
                tooltip.add(Component.m_237110_("tip.prinegorerouse.energy", e.getEnergyStored(), e.getMaxEnergyStored())));
    }

    /** Language key of the special-effect key hint line. */
    protected String seKeyLang() {
        return "tip.prinegorerouse.se_key";
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(ClientItemHelper.getEnergyBladeItemExtensions());
    }
}
