/*
 * Keeps each player's aqua-time balance and an empty-ban flag in the player's persistent data
 * under two keys. set and add write the balance and then call sync, which sends the balance and
 * flag to the client only when the player is a ServerPlayer. add is the central mutator: with a
 * Back layer a deduction becomes an equal gain, gains may be counted or consumed by ChaosHandler,
 * and otherwise the result is clamped at zero. countBlades feeds the per-minute fill. The
 * whitelist, per-item value and enable switch are read from NRConfig.
 */
package net.dalmetro.prinegorerouse.aquatime;

import java.util.List;

import mods.flammpfeil.slashblade.item.ItemSlashBlade;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalmetro.prinegorerouse.NetworkPacketHandler;
import net.dalmetro.prinegorerouse.config.NRConfig;
import net.dalmetro.prinegorerouse.specialeffect.ChaosHandler;
import net.dalmetro.prinegorerouse.specialeffect.NRSEs.Back;
import net.dalmetro.prinegorerouse.specialeffect.NRSpecialEffect;

public final class AquaTimeData {
    private AquaTimeData() {}

    public static final String KEY = "prinegorerouse_aquatime";
    public static final String EMPTY_BAN_KEY = "prinegorerouse_empty_banned";

    public static long get(Player player) {
        return player.getPersistentData().m_128454_(KEY);
    }

    /**
     * Writes the value as given, with no clamping and no Back or Chaos handling, then syncs.
     */
    public static void set(Player player, long value) {
        player.getPersistentData().m_128356_(KEY, value);
        sync(player);
    }

    /**
     * Both shorter overloads default the omitted flags to true.
     */
    public static void add(Player player, long delta) {
        add(player, delta, true, true);
    }

    public static void add(Player player, long delta, boolean chaosAware) {
        add(player, delta, chaosAware, true);
    }

    public static void add(Player player, long delta, boolean chaosAware, boolean backAware) {
        // A zero delta returns before any layer is consumed or any sync is sent.
        if (delta == 0) return;
        // 持有 BACK 层时：扣除（delta<0）消耗一层，并反转为等量增加。
        if (backAware && delta < 0 && player instanceof ServerPlayer sp && Back.consumeLayer(sp)) {
            if (chaosAware) {
                ChaosHandler.countDevouredOnly(sp, -delta);
            }
            // Subtracting a negative delta raises the balance: 100 with a delta of -30 stores 130,
            // and when chaosAware is set 30 is recorded as devoured.
            player.getPersistentData().m_128356_(KEY, get(player) - delta);
            sync(player);
            return;
        }
        // Only positive deltas for server players reach the Chaos logic; negative deltas without a
        // Back layer go straight to the clamp below.
        if (chaosAware && delta > 0 && player instanceof ServerPlayer sp) {
            // 手持混沌刀且有 BACK 层时：消耗一层，照常入账，只记录吞噬数。
            if (backAware && NRSpecialEffect.isChaosBlade(sp.m_21205_()) && Back.consumeLayer(sp)) {
                // The gain is credited in full and also counted as devoured: 100 plus 40 stores
                // 140 and records 40.
                ChaosHandler.countDevouredOnly(sp, delta);
                player.getPersistentData().m_128356_(KEY, get(player) + delta);
                sync(player);
                return;
            }
            // eatAquaIfHolding 返回 true 时本次增量已被处理，不再计入。
            if (ChaosHandler.eatAquaIfHolding(sp, delta)) {
                return;
            }
        }
        // Clamping absorbs over-deductions: a balance of 20 with a delta of -50 stores 0, not -30.
        long v = get(player) + delta;
        if (v < 0) v = 0;
        player.getPersistentData().m_128356_(KEY, v);
        sync(player);
    }

    public static void sync(Player player) {
        if (player instanceof ServerPlayer sp) {
            NetworkPacketHandler.sendToClientPlayer(new AquaSyncPacket(get(sp), isEmptyBanned(sp)), sp);
        }
    }

    /**
     * A null player, or an absent flag, reads as not banned.
     */
    public static boolean isEmptyBanned(Player player) {
        return player != null && player.getPersistentData().m_128471_(EMPTY_BAN_KEY);
    }

    /**
     * Does not call sync, so the client only sees the flag on the next set, add or login sync.
     */
    public static void setEmptyBanned(Player player) {
        player.getPersistentData().m_128379_(EMPTY_BAN_KEY, true);
    }

    /**
     * 统计玩家背包（含快捷栏）与副手中"魔剑本体"的数量，并加上各物品记录的吞噬数。
     * 兼容两类：
     *   1) item 类型为 {@link ItemSlashBlade}
     *   2) 物品 capability 带 ItemSlashBlade.BLADESTATE
     */
    public static int countBlades(Player player) {
        // Each slot in the two lists adds one if it holds a blade, plus its devoured count. For
        // example, two blades where one has devoured 3 give 5.
        int count = 0;
        Inventory inv = player.m_150109_();
        for (ItemStack stack : inv.f_35974_) {
            if (isBlade(stack)) count++;
            count += ChaosHandler.devouredCount(stack);
        }
        for (ItemStack stack : inv.f_35976_) {
            if (isBlade(stack)) count++;
            count += ChaosHandler.devouredCount(stack);
        }
        return count;
    }

    /**
     * The item-class check comes first; the capability check catches blades that are not that item
     * class.
     */
    private static boolean isBlade(ItemStack stack) {
        if (stack.m_41619_()) return false;
        if (stack.m_41720_() instanceof ItemSlashBlade) return true;
        return stack.getCapability(ItemSlashBlade.BLADESTATE).isPresent();
    }

    /**
     * Compares the item's full registry id string, namespace:path, against the configured list.
     */
    public static boolean isWhitelisted(ItemStack stack) {
        if (stack.m_41619_()) return false;
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (key == null) return false;
        String id = key.toString();
        List<? extends String> whitelist = NRConfig.AQUA_WHITELIST.get();
        // A null whitelist counts as nothing being whitelisted.
        return whitelist != null && whitelist.contains(id);
    }

    public static long valuePerItem() {
        return NRConfig.AQUA_PER_ITEM.get();
    }

    public static boolean isEnabled() {
        return NRConfig.AQUA_ENABLE.get();
    }
}
