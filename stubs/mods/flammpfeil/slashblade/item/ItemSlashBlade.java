// Stand-in for SlashBlade's mods.flammpfeil.slashblade.item.ItemSlashBlade (plain, for the mod's build and runs).
package mods.flammpfeil.slashblade.item;

import java.util.List;

import javax.annotation.Nullable;

import launcher.Mixins;
import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.capability.slashblade.SlashBladeState;
import mods.flammpfeil.slashblade.event.SlashBladeEvent;
import mods.flammpfeil.slashblade.registry.combo.ComboState;
import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;
import mods.flammpfeil.slashblade.slasharts.SlashArts;
import mods.flammpfeil.slashblade.util.AttackManager;
import net.minecraft.ChatFormatting;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

public class ItemSlashBlade extends Item {
    public static final Capability<ISlashBladeState> BLADESTATE = new Capability<>("slashblade:bladestate");

    static {
        SlashBlade.bootstrap();
    }

    private final int attackDamage;

    /**
     * In this stub, tier and attackSpeedIn are ignored and only attackDamageIn is kept. In
     * SlashBlade, ItemSlashBlade extends SwordItem and passes the tier and attack speed on to it.
     */
    public ItemSlashBlade(Tier tier, int attackDamageIn, float attackSpeedIn, Item.Properties builder) {
        super(builder);
        this.attackDamage = attackDamageIn;
    }

    public int getAttackDamage() { return attackDamage; }

    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        LazyOptional<ISlashBladeState> state = LazyOptional.of(() -> new SlashBladeState(stack));
        return new ICapabilityProvider() {
            @Override
            public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
                return cap == BLADESTATE ? state.cast() : LazyOptional.empty();
            }
        };
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        super.m_6883_(stack, level, entity, slot, selected);
        stack.getCapability(BLADESTATE).ifPresent(state -> {
            MinecraftForge.EVENT_BUS.post(new SlashBladeEvent.UpdateEvent(stack, state, level, entity, slot, selected));
            if (selected && !level.m_5776_() && entity instanceof LivingEntity user) ComboState.tick(user, state);
        });
    }

    // Posts HitEvent, counts kills and wears the blade (BreakEvent when it breaks).
    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        ISlashBladeState state = stack.getCapability(BLADESTATE).orElse(null);
        if (state == null) return true;
        MinecraftForge.EVENT_BUS.post(new SlashBladeEvent.HitEvent(stack, state, target, attacker));
        if (!target.m_6084_()) state.setKillCount(state.getKillCount() + 1);
        damageBlade(stack, 1);
        return true;
    }

    // Forge hooks: hurtAndBreak wears a blade through damageBlade (broken at max damage, never used up).
    @Override public boolean isDamageable(ItemStack stack) { return true; }
    @Override public <T extends LivingEntity> int damageItem(ItemStack stack, int amount, T entity, java.util.function.Consumer<T> onBroken) {
        damageBlade(stack, amount);
        return 0;
    }

    // stand-in only: adds wear; reaching max damage marks the blade broken and posts BreakEvent (cancel = stays whole).
    public static void damageBlade(ItemStack stack, int amount) {
        ISlashBladeState state = stack.getCapability(BLADESTATE).orElse(null);
        if (state == null || state.isBroken()) return;
        int dmg = stack.m_41773_() + amount;
        if (dmg < state.getMaxDamage()) {
            stack.m_41721_(dmg);
            return;
        }
        stack.m_41721_(state.getMaxDamage());
        state.setBroken(true);
        if (MinecraftForge.EVENT_BUS.post(new SlashBladeEvent.BreakEvent(stack, state))) state.setBroken(false);
    }

    // stand-in only: a plain slash; posts DoSlashEvent then hits living entities in front of the user.
    public static boolean doSlash(LivingEntity user, float roll) {
        ItemStack blade = user.m_21205_();
        ISlashBladeState state = blade.getCapability(BLADESTATE).orElse(null);
        if (state == null) return false;
        MinecraftForge.EVENT_BUS.post(new SlashBladeEvent.DoSlashEvent(blade, state, user, roll));
        if (!user.m_9236_().m_5776_()) AttackManager.areaAttack(user, 1.0F);
        return true;
    }

    // stand-in only: performs the main-hand blade's slash art.
    public static boolean doSlashArts(LivingEntity user) {
        return SlashArts.perform(user, user.m_21205_());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        if (Mixins.head(ItemSlashBlade.class, "m_7373_", this, stack, level, tooltip, flag)) return;
        stack.getCapability(BLADESTATE).ifPresent(state -> appendSpecialEffects(tooltip, state));
        Mixins.tail(ItemSlashBlade.class, "m_7373_", this, stack, level, tooltip, flag);
    }

    // Lists each registered special effect with its request level.
    public void appendSpecialEffects(List<Component> tooltip, ISlashBladeState state) {
        if (Mixins.head(ItemSlashBlade.class, "appendSpecialEffects", this, tooltip, state)) return;
        for (ResourceLocation se : state.getSpecialEffects()) {
            if (SpecialEffect.get(se) == null) continue;
            tooltip.add(Component.m_237110_("slashblade.tooltip.special_effect", SpecialEffect.getDescription(se),
                    Component.m_237113_(String.valueOf(SpecialEffect.getRequestLevel(se))).m_130940_(ChatFormatting.RED))
                    .m_130940_(ChatFormatting.GRAY));
        }
        Mixins.tail(ItemSlashBlade.class, "appendSpecialEffects", this, tooltip, state);
    }
}
