/*
 * Runs a one-use blade effect that kills non-player targets on hit and keeps killing them while
 * they stay marked. The hit handler records a Mark in the shared MARKS map, keyed by the target's
 * UUID, and kills the target at once. It then removes the blade from the user's inventory. The
 * end-of-tick handler walks MARKS, draws overhead particles and kills again each time a mark's
 * cooldown runs out; the leave-level, server-stopped and tick handlers drop stale marks.
 * applyEmptyTrap is a separate entry point that drains a player's resources into the chaos blade
 * they hold and deletes the item.
 */
package net.dalmetro.prinegorerouse.specialeffect.NRSEs;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.event.SlashBladeEvent;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalmetro.prinegorerouse.aquatime.AquaTimeData;
import net.dalmetro.prinegorerouse.compat.MaidCompat;
import net.dalmetro.prinegorerouse.registry.NrSpecialEffectsRegistry;
import net.dalmetro.prinegorerouse.specialeffect.ChaosHandler;
import net.dalmetro.prinegorerouse.specialeffect.NRSpecialEffect;
import net.dalmetro.prinegorerouse.utils.DamageTypeHolderUtils;

/**
 * 审判刃 —— "空"
 * <p>
 * 核心机制：
 * 1. 陷阱：由"混沌"调用，目标物品栏中带有 Empty 的物品被触发时抽干其持有者的资源。
 * 2. 标记自动处刑：对目标施加死亡标记，每 {@value REAP_INTERVAL} 刻强制执行处刑。
 * 3. 命中后消耗该刀。
 */
@Mod.EventBusSubscriber
public class Empty extends NRSpecialEffect {

    /**
     * Ticks between repeat kills of a marked target; at the standard 20 ticks per second, 10 is
     * half a second.
     */
    private static final int REAP_INTERVAL = 10;
    /**
     * Damage type id resolved through DamageTypeHolderUtils in reap, so a kill with a known killer
     * is attributed to that player.
     */
    private static final String PLAYER_ATTACK = "minecraft:player_attack";

    /** 标记池：UUID → Mark */
    private static final Map<UUID, Mark> MARKS = new ConcurrentHashMap<>();

    /**
     * References are weak so a mark never keeps an entity alive; a collected target reads as null
     * and the tick loop drops the mark. killerRef and cooldown are mutable so a new hit can
     * reassign the killer and restart the countdown.
     */
    private static final class Mark {
        final WeakReference<LivingEntity> targetRef;
        WeakReference<ServerPlayer> killerRef;
        int cooldown;

        Mark(LivingEntity target, ServerPlayer killer) {
            this.targetRef = new WeakReference<>(target);
            // A null killer stays null rather than an empty reference, so readers must null-check
            // killerRef before calling get.
            this.killerRef = killer != null ? new WeakReference<>(killer) : null;
            this.cooldown = REAP_INTERVAL;
        }
    }

    public Empty() {
        super(1, false, false);
    }

    /**
     * 命中时：
     * 1) 如果目标已被标记：刷新击杀者与冷却；否则施加标记
     * 2) 立即处刑并播放头顶爆发粒子
     * 3) 消耗该刀
     * 玩家与属于使用者的女仆不受影响。
     */
    @SubscribeEvent
    public static void onSlashBladeHit(SlashBladeEvent.HitEvent event) {
        ISlashBladeState state = event.getSlashBladeState();
        if (state == null || !state.hasSpecialEffect(NrSpecialEffectsRegistry.Empty.getId())) return;
        if (!(event.getUser() instanceof ServerPlayer sp)) return;
        // Even with the effect present, nothing happens unless the effect is active on this blade.
        if (!isAquaActive(event.getBlade(), NrSpecialEffectsRegistry.Empty.getId())) return;

        LivingEntity target = event.getTarget();
        if (target == null) return;
        // Players and maids owned by the user are never marked or killed.
        if (target instanceof Player || MaidCompat.isOwnedBy(target, sp)) return;

        Level level = target.m_9236_();
        // Marks only on server levels, since killing and particle sending below need a
        // ServerLevel.
        if (!(level instanceof ServerLevel sl)) return;

        // A second hit on a marked target reuses its entry, so one target never holds two marks;
        // the cooldown restarts at 10 and the killer becomes the latest attacker.
        Mark existing = MARKS.get(target.m_20148_());
        if (existing != null) {
            existing.killerRef = new WeakReference<>(sp);
            existing.cooldown = REAP_INTERVAL;
        } else {
            MARKS.put(target.m_20148_(), new Mark(target, sp));
        }

        // 立即一击处刑
        reap(target, sp, sl);

        // 头顶爆发粒子
        markBurst(sl, target);

        // 消耗刀
        removeBlade(sp, event.getBlade());
    }

    /**
     * 每 tick 为被标记的目标播放头顶粒子，并每 {@value REAP_INTERVAL} 刻再次处刑；
     * 目标失效时移除标记。
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs once per server tick, at the END phase; an empty map returns before creating an
        // iterator.
        if (event.phase != TickEvent.Phase.END) return;
        if (MARKS.isEmpty()) return;

        // The ConcurrentHashMap iterator tolerates changes from other handlers and supports
        // it.remove during the walk.
        Iterator<Map.Entry<UUID, Mark>> it = MARKS.entrySet().iterator();
        while (it.hasNext()) {
            Mark m = it.next().getValue();
            LivingEntity t = m.targetRef.get();
            // A mark is dropped when its target was collected, removed, is no longer alive, or is
            // not in a server level.
            if (t == null || t.m_213877_() || !t.m_6084_()
                    || !(t.m_9236_() instanceof ServerLevel sl)) {
                it.remove();
                continue;
            }

            // 头顶粒子：每 tick 3 个，位于碰撞箱顶部上方 2 格
            double hx = t.m_20185_();
            // Particle height is the top of the hitbox plus 2; for a mob 1.95 tall standing at y
            // 64 that is 67.95.
            double hy = t.m_20186_() + t.m_20206_() + 2.0;
            double hz = t.m_20189_();
            sl.m_8767_(ParticleTypes.f_123745_,
                    hx, hy, hz, 3, 0.25, 0.2, 0.25, 0.02);

            // Pre-decrement: a fresh mark at 10 reaches 0 on its tenth tick, kills, and resets to
            // 10, so repeat kills come every 10 ticks.
            if (--m.cooldown <= 0) {
                m.cooldown = REAP_INTERVAL;
                sl.m_8767_(ParticleTypes.f_123813_,
                        hx, hy, hz, 1, 0.0, 0.0, 0.0, 0.0);
                // The killer may be missing or already collected; reap then falls back to a damage
                // source with no attacker.
                ServerPlayer killer = m.killerRef != null ? m.killerRef.get() : null;
                reap(t, killer, sl);
            }
        }
    }

    @SubscribeEvent
    public static void onEntityLeaveLevel(EntityLeaveLevelEvent event) {
        // Client-side leave events are ignored so only the server's map is touched.
        if (event.getLevel().m_5776_()) return;
        MARKS.remove(event.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        clear();
    }

    /**
     * Public so other code can empty the mark pool outside server shutdown.
     */
    public static void clear() {
        MARKS.clear();
    }

    // ═════════════════════════ 工具方法 ═════════════════════════

    /** 标记期间强制处刑 */
    private static void reap(LivingEntity target, ServerPlayer killer, ServerLevel level) {
        // With a killer, the killer is passed to the target and used as both direct and causing
        // entity of the player-attack source. Without one, the level's generic source is used, so
        // the death carries no attacker.
        if (killer != null) target.m_6598_(killer);
        target.m_21153_(0f);
        DamageSource src = killer != null
                ? new DamageSource(DamageTypeHolderUtils.getHolder(level, PLAYER_ATTACK), killer, killer)
                : level.m_269111_().m_269264_();
        target.m_6667_(src);
    }

    /**
     * 在目标头顶上方播放一次爆发粒子
     */
    private static void markBurst(ServerLevel level, LivingEntity target) {
        level.m_8767_(ParticleTypes.f_123813_,
                target.m_20185_(), target.m_20186_() + target.m_20206_() + 2.0, target.m_20189_(),
                1, 0.0, 0.0, 0.0, 0.0);
    }

    // ═════════════════════════ Empty 陷阱触发 ═════════════════════════

    /**
     * 给"混沌"调用：当指定物品栏中的物品带有 Empty 时触发陷阱。
     * 抽干玩家的生命、经验、饥饿、饱和与 aqua time，转化为混沌刀吞噬的 aqua，
     * 封禁其 aqua 并删除该物品。
     *
     * @param player 施放者（必须主手持混沌刀）
     * @param slot   目标物品栏索引
     */
    public static void applyEmptyTrap(ServerPlayer player, int slot) {
        // The caster must hold a chaos blade in the main hand; otherwise nothing is drained.
        ItemStack chaos = player.m_21205_();
        if (!NRSpecialEffect.isChaosBlade(chaos)) return;

        Inventory inv = player.m_150109_();
        // Out-of-range slots, negative or at least the container size, do nothing.
        if (slot < 0 || slot >= inv.m_6643_()) return;
        ItemStack target = inv.m_8020_(slot);
        // An empty slot, or an item without the Empty effect, leaves the player untouched.
        if (target.m_41619_() || !NRSpecialEffect.carriesSE(target, NrSpecialEffectsRegistry.Empty.getId())) return;

        // 1. 生命消耗（min 1 HP）
        float healthDeduct = Math.max(0f, player.m_21223_() - 1f);
        // Health is driven down to 1 through a real 1-point hit: set to 2, hurt-cooldown cleared
        // so the hit registers, then clamped to 1 if the damage was reduced. At 20 health, 19 is
        // counted as drained.
        if (healthDeduct > 0) {
            player.m_21153_(2f);
            player.f_19802_ = 0;
            player.m_6469_(player.m_269291_().m_269264_(), 1.0F);
            if (player.m_21223_() > 1f) player.m_21153_(1f);
        }
        // The experience field read here is removed by giving its negative amount.
        int xpDeduct = Math.max(0, player.f_36079_);
        if (xpDeduct > 0) player.m_6756_(-xpDeduct);

        // 2. 饥饿消耗
        FoodData food = player.m_36324_();
        // Food and saturation are zeroed, but their prior values are kept for the gain sum below.
        int foodDeduct = Math.max(0, food.m_38702_());
        food.m_38705_(0);
        float satDeduct = Math.max(0f, food.m_38722_());
        food.m_38717_(0.0F);

        // 3. Aqua time 消耗
        long aquaDeduct = Math.max(0L, AquaTimeData.get(player));
        if (aquaDeduct > 0) AquaTimeData.set(player, 0L);

        // 4. 吞噬到混沌刀
        long gain = (long) Math.floor(((double) (healthDeduct + foodDeduct) + satDeduct) * 20.0) + xpDeduct + aquaDeduct;
        if (gain > 0) ChaosHandler.addDevouredAqua(chaos, gain);

        // 5. 封禁 + 删除物品 + sync
        AquaTimeData.setEmptyBanned(player);
        AquaTimeData.sync(player);
        inv.m_6836_(slot, ItemStack.f_41583_);
        // Broadcasts the container change so the cleared slot reaches the client.
        player.f_36095_.m_38946_();

        // 6. 反馈
        player.m_5661_(
                Component.m_237115_("se.prinegorerouse.empty.trap"),
                true
        );
    }

    /**
     * Finds the blade by identity in the main item list, then in the second list, and only then by
     * item and tag match against the held stacks. Clears the first match and broadcasts only if
     * something was removed.
     */
    private static void removeBlade(ServerPlayer player, ItemStack blade) {
        if (blade == null || blade.m_41619_()) return;
        Inventory inv = player.m_150109_();
        boolean removed = false;
        for (int i = 0; i < inv.f_35974_.size(); i++) {
            if (inv.f_35974_.get(i) == blade) { inv.f_35974_.set(i, ItemStack.f_41583_); removed = true; break; }
        }
        if (!removed) {
            for (int i = 0; i < inv.f_35976_.size(); i++) {
                if (inv.f_35976_.get(i) == blade) { inv.f_35976_.set(i, ItemStack.f_41583_); removed = true; break; }
            }
        }
        if (!removed) {
            if (ItemStack.m_150942_(player.m_21205_(), blade)) {
                player.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
                removed = true;
            } else if (ItemStack.m_150942_(player.m_21206_(), blade)) {
                player.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
                removed = true;
            }
        }
        if (removed) player.f_36095_.m_38946_();
    }
}
