package net.dalmetro.prinegorerouse.specialeffect;

import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.common.Mod;
import net.dalmetro.prinegorerouse.aquatime.AquaTimeData;
import net.dalmetro.prinegorerouse.config.AquaSEMode;
import net.dalmetro.prinegorerouse.config.NRConfig;
import net.dalmetro.prinegorerouse.item.ModItems;
import net.dalmetro.prinegorerouse.registry.NrSpecialEffectsRegistry;

/**
 * NR SE 共用工具。
 *
 * <p>SE 需"装备 + 激活"：
 * <ul>
 *   <li>激活记录存于刀的本 mod NBT（键 {@link #SE_TAG}），激活时预扣的 Aqua-Time 记于 {@link #SE_PAID_TAG}；</li>
 *   <li>激活按 {@link #costOf} 扣除 Aqua-Time，创造模式免费；</li>
 *   <li>失激活时全额归还预扣量并清除两项记录。</li>
 * </ul>
 *
 * <p>混元 SE（配混元刀）与空 SE 不走激活记录。
 */
@Mod.EventBusSubscriber
public class NRSpecialEffect extends SpecialEffect {

    /** blade NBT 激活记录键：存已激活 SE 的 id→true。 */
    public static final String SE_TAG = "prinegorerouse_se_active";

    /** blade NBT 预扣记录键：存各 SE 激活时已扣除的 Aqua-Time（key=SE id → long 值），失激活时全额归还。 */
    public static final String SE_PAID_TAG = "prinegorerouse_se_paid";

    public NRSpecialEffect(int requestLevel) {
        super(requestLevel);
    }

    public NRSpecialEffect(int requestLevel, boolean isCopiable, boolean isRemovable) {
        super(requestLevel, isCopiable, isRemovable);
    }

    /** 该 id 是否为本 mod 的空 SE。 */
    public static boolean isEmptySE(ResourceLocation se) {
        return se != null && se.equals(NrSpecialEffectsRegistry.Empty.getId());
    }

    /** 该 id 是否为混元 SE。 */
    public static boolean isChaosSE(ResourceLocation se) {
        return se != null && se.equals(NrSpecialEffectsRegistry.CHAOS.getId());
    }

    public static boolean isChaosBlade(ItemStack stack) {
        return stack != null && !stack.m_41619_()
                && stack.m_150930_(ModItems.CHAOS_BLADE.get());
    }

    /** 该 SE 的性质（读配置）。 */
    public static AquaSEMode modeOf(ResourceLocation se) {
        return NRConfig.seMode(se.toString());
    }

    /** 该 SE 的激活成本（AquaTime 数，读配置）。 */
    public static long costOf(ResourceLocation se) {
        return NRConfig.seCost(se.toString());
    }

    /** 该 blade 上某 SE 激活时的预扣量。 */
    public static long paidOf(ItemStack blade, ResourceLocation se) {
        return readPaid(blade, se);
    }

    /** 该 blade 上某 SE 是否已激活（读本 mod NBT 激活集合）。null 安全。 */
    public static boolean isAquaActive(ItemStack blade, ResourceLocation se) {
        // Empty stacks, null stacks and null ids always count as inactive, so callers can skip
        // their own null checks.
        if (blade == null || blade.m_41619_() || se == null) return false;
        // 混元刀上的混元 SE 恒视为已激活
        if (isChaosSE(se) && isChaosBlade(blade)) return true;
        // 空 SE 只要刀挂着即视为已激活
        if (isEmptySE(se)) return carriesSE(blade, se);
        // A missing compound or key reads as false, so a blade that has never been activated
        // counts as inactive.
        return blade.m_41784_().m_128469_(SE_TAG).m_128471_(se.toString());
    }

    /** 玩家背包（含副手）中是否有任一物品挂着该 SE。 */
    public static boolean hasSEOnAnyBlade(Player player, ResourceLocation se) {
        if (player == null) return false;
        Inventory inv = player.m_150109_();
        // Only the main inventory and the offhand are scanned; armor slots are never checked.
        for (ItemStack it : inv.f_35974_) if (carriesSE(it, se)) return true;
        for (ItemStack it : inv.f_35976_) if (carriesSE(it, se)) return true;
        return false;
    }

    /** 刀身 SlashBlade state 是否挂着该 SE（只读）。 */
    public static boolean carriesSE(ItemStack blade, ResourceLocation se) {
        if (blade == null || blade.m_41619_()) return false;
        return blade.getCapability(ItemSlashBlade.BLADESTATE)
                .map(st -> st.hasSpecialEffect(se)).orElse(false);
    }

    /** 按配置的默认成本激活该 SE。 */
    public static boolean tryActivate(Player player, ItemStack blade, ResourceLocation se) {
        return activateWithCost(player, blade, se, costOf(se));
    }

    /**
     * 激活 {@code se}，消耗 {@code costUnits}（AquaTime 数），并把扣除量记入预扣记录。
     * 刀未挂该 SE 返回 false；已激活返回 true；创造模式免费激活；
     * AquaTime 不足 {@code costUnits} 时不激活并返回 false。
     */
    public static boolean activateWithCost(Player player, ItemStack blade, ResourceLocation se, long costUnits) {
        // This check comes first, so a blade that lacks the SE is never charged, even in creative
        // mode.
        if (!carriesSE(blade, se)) return false;
        // Activating something already active returns true without charging again, so repeated
        // activation packets cannot take Aqua-Time twice.
        if (isAquaActive(blade, se)) return true;
        // A free activation records a prepaid amount of 0, so a later deactivate refunds nothing.
        if (isFreeActivate(player)) { writeActive(blade, se, true, 0L); return true; }
        // Aqua-Time is deducted and then recorded as prepaid with the same amount; for example, a
        // cost of 50 takes 50 now and deactivate gives back exactly 50.
        if (AquaTimeData.get(player) < costUnits) return false;
        AquaTimeData.add(player, -costUnits, false);
        writeActive(blade, se, true, costUnits);
        return true;
    }

    /** 失激活 SE：归还预扣量并清除激活记录；混元 SE 与空 SE 不处理。 */
    public static void deactivate(Player player, ItemStack blade, ResourceLocation se) {
        // Chaos and empty SEs have no activation record, so there is nothing to refund or clear.
        if (isChaosSE(se) || isEmptySE(se)) return;

        long paid = readPaid(blade, se);
        // With a null player the refund is skipped but the record is still cleared, so that
        // prepaid amount is gone for good.
        if (paid > 0 && player != null)
            AquaTimeData.add(player, paid, false);
        clearActive(blade, se);
    }

    /** 清除 SE 的激活标记与预扣记录（只写本 mod NBT，不归还）。 */
    public static void clearActive(ItemStack blade, ResourceLocation se) {
        if (isChaosSE(se) || isEmptySE(se)) return;
        if (blade == null || blade.m_41619_()) return;
        var tag = blade.m_41784_();
        var actives = tag.m_128469_(SE_TAG);
        actives.m_128473_(se.toString());
        // The sub-compound is put back after editing so the change is always stored on the blade,
        // even when it was freshly created.
        tag.m_128365_(SE_TAG, actives);
        var paids = tag.m_128469_(SE_PAID_TAG);
        paids.m_128473_(se.toString());
        tag.m_128365_(SE_PAID_TAG, paids);
    }

    /** 写激活标记与预扣记录（预扣量为 0 时移除记录）。 */
    private static void writeActive(ItemStack blade, ResourceLocation se, boolean active, long paid) {
        var tag = blade.m_41784_();
        var actives = tag.m_128469_(SE_TAG);
        if (active) actives.m_128379_(se.toString(), true);
        else actives.m_128473_(se.toString());
        tag.m_128365_(SE_TAG, actives);
        var paids = tag.m_128469_(SE_PAID_TAG);
        // A prepaid amount of 0 or less removes the key instead of storing it, so readPaid sees no
        // record and returns 0.
        if (paid > 0) paids.m_128356_(se.toString(), paid);
        else paids.m_128473_(se.toString());
        tag.m_128365_(SE_PAID_TAG, paids);
    }

    /** 读激活时的预扣记录；无记录或刀为空时为 0。 */
    private static long readPaid(ItemStack blade, ResourceLocation se) {
        if (blade == null || blade.m_41619_()) return 0L;
        return blade.m_41784_().m_128469_(SE_PAID_TAG).m_128454_(se.toString());
    }

    /** 免费激活=创造模式（instabuild）。 */
    public static boolean isFreeActivate(Player player) {
        if (player == null) return false;
        // The instabuild flag is used, so any mode that grants it activates for free, not only
        // creative.
        return player.m_150110_() != null && player.m_150110_().f_35937_;
    }
}
