/*
 * Runs a blade effect built on black-hole stacks kept by BlackHoleUtil. Performing a slash art
 * adds stacks to a target that BlackHoleUtil selects. A later hit halves the merged target's
 * current health and turns its stacks into a judgement cut entity, then resets the stacks, so
 * stacks must be built before a hit does anything beyond the halving. Each player may have at most
 * MAX_ALIVE_CUTS live cuts, tracked by weak references in PLAYER_CUTS; at the cap, hits lengthen
 * the existing cuts instead. Every fourth server tick, entities in BlackHoleUtil.WATCHED get
 * particles sized by their stack count, and entries that are gone or have no stacks are pruned.
 * Blade breaks grant souls and may fully repair the blade.
 */
package net.dalmetro.prinegorerouse.specialeffect.NRSEs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.event.SlashBladeEvent;
import mods.flammpfeil.slashblade.slasharts.SlashArts;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalmetro.prinegorerouse.compat.MaidCompat;
import net.dalmetro.prinegorerouse.entity.EntityNRJudgementCut;
import net.dalmetro.prinegorerouse.registry.NrComboStateRegistry;
import net.dalmetro.prinegorerouse.registry.NrEntitiesRegistry;
import net.dalmetro.prinegorerouse.registry.NrParticlesRegistry;
import net.dalmetro.prinegorerouse.registry.NrSpecialEffectsRegistry;
import net.dalmetro.prinegorerouse.specialeffect.NRSpecialEffect;
import net.dalmetro.prinegorerouse.utils.BlackHoleUtil;

/**
 * 永劫
 * <ul>
 *   <li>释放 SA：为选中的目标叠加黑洞层数</li>
 *   <li>命中：目标当前生命减半，并按黑洞层数生成审判切割</li>
 *   <li>断刃：获得灵魂，并有 25% 概率完全修复</li>
 * </ul>
 */
@Mod.EventBusSubscriber
public class Eternity extends NRSpecialEffect {
    public Eternity() {
        super(200,false,false);
    }

    /**
     * Shared generator used only for the repair roll on blade break.
     */
    static Random random = new Random();
    private static final int BREAK_SOUL = 1000;      // 断刃时获得的灵魂
    private static final int BREAK_REPAIR_PCT = 25;  // 断刃时修复的概率（%）
    private static final int VIZ_INTERVAL = 4;       // 黑洞粒子可视化：每 4 servertick（0.2s）一次
    /**
     * Once a player has this many live cuts, further hits extend them instead of spawning new
     * ones.
     */
    private static final int MAX_ALIVE_CUTS = 2;     // 审判切割：同时每玩家活跃上限
    /** 每个玩家存活的审判切割：player -> weak refs */
    private static final Map<UUID, List<WeakReference<EntityNRJudgementCut>>> PLAYER_CUTS = new HashMap<>();


    /**
     * 释放 SA 时为选中的目标叠加黑洞层数（OVER_THE_HORIZON 叠加 2 层）。
     */
    @SubscribeEvent
    public static void onPerformSlashArt(SlashBladeEvent.PerformSlashArtEvent event){
        // Failed slash arts add no stacks.
        if (event.getType() == SlashArts.ArtsType.Fail) {
            return;
        }
        ISlashBladeState state = event.getSlashBladeState();
        if (state == null || !state.hasSpecialEffect(NrSpecialEffectsRegistry.Eternity.getId()))
            return;
        LivingEntity user = event.getEntityLiving();
        Level level = user.m_9236_();
        // Stacks are only added on the server and only by player users.
        if (level.m_5776_() || !(user instanceof Player)) return;

        LivingEntity target = BlackHoleUtil.selectTarget(user, state);
        if (target == null) return;

        // The OVER_THE_HORIZON combo state adds 2 stacks; every other successful art adds 1.
        boolean overTheHorizon = NrComboStateRegistry.OVER_THE_HORIZON.getId().equals(event.getComboState());
        BlackHoleUtil.addBlackHoleCount(target, overTheHorizon ? 2 : 1);
    }

    /**
     * 命中时——
     * <ol>
     *   <li>aqua 未激活时仅损耗刀 1 点耐久。</li>
     *   <li>目标（合并到主体后）当前 HP 减半。</li>
     *   <li>按目标黑洞层数生成审判切割。</li>
     * </ol>
     */
    @SubscribeEvent
    public static void onSlashBladeHit(SlashBladeEvent.HitEvent event) {
        ISlashBladeState state = event.getSlashBladeState();
        if (!state.hasSpecialEffect(NrSpecialEffectsRegistry.Eternity.getId()))
            return;
        if (event.getUser() instanceof Player player) {

            // With the effect inactive, a hit only costs 1 durability, with a no-op break
            // callback, and skips health halving and cuts.
            if (!NRSpecialEffect.isAquaActive(event.getBlade(), NrSpecialEffectsRegistry.Eternity.getId())) {
                event.getBlade().m_41622_(1, player, e -> {
                });
                return;
            }

            Entity rawTarget = event.getTarget();
            // Client-side targets are skipped so health and spawning happen only on the server.
            if (rawTarget == null || rawTarget.m_9236_().m_5776_()) return;
            // 合并到主体
            Entity mainTarget = BlackHoleUtil.mergeToMain(rawTarget);


            // After merging, a non-living main target is left untouched.
            if (mainTarget instanceof LivingEntity target) {
                if (MaidCompat.isOwnedBy(target, player)) return;
                // 50% HP (set to 50% of current HP, i.e., deduct 50%)
                float currentHp = target.m_21223_();
                // Current health is halved, for example 30 becomes 15 and the next hit makes it
                // 7.5, so this step alone never kills.
                target.m_21153_(currentHp * 0.5f);


                spawnJudgementCut(player,target);
            }
        }
    }

    /**
     * 断刃时：增加 {@value BREAK_SOUL} 灵魂，并有 {@value BREAK_REPAIR_PCT}% 概率完全修复并解除断刃。
     */
    @SubscribeEvent
    public static void onBladeBreak(SlashBladeEvent.BreakEvent event) {
        ISlashBladeState state = event.getSlashBladeState();
        if (state == null || !state.hasSpecialEffect(NrSpecialEffectsRegistry.Eternity.getId())) return;

            // Souls are added on every break; repair succeeds when nextInt(100) is one of 0 to 24,
            // so 25 of 100 outcomes.
            state.setProudSoulCount(state.getProudSoulCount() + BREAK_SOUL);
            if (random.nextInt(100) < BREAK_REPAIR_PCT) {
                ItemStack blade = event.getBlade();
                // Damage value 0 means full durability, and the broken flag is cleared with it.
                blade.m_41721_(0);
                state.setBroken(false);
            }
    }

    /** 黑洞状态可视化：为带有黑洞层数的实体播放粒子，失效条目移除 */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END
                || event.getServer() == null) return;
        // Runs only on ticks whose server tick count is a multiple of 4.
        if (event.getServer().m_129921_() % VIZ_INTERVAL != 0) return;

        // An entry is dropped when its entity was collected, is dead or removed, is not in a
        // server level, or has zero stacks. Because of the last rule, entities whose stacks were
        // reset stop being watched here.
        BlackHoleUtil.WATCHED.entrySet().removeIf(entry -> {
            WeakReference<Entity> ref = entry.getValue();
            Entity entity = ref != null ? ref.get() : null;
            if (entity == null || !entity.m_6084_() || entity.m_213877_()) return true;
            Level entityLevel = entity.m_9236_();
            if (!(entityLevel instanceof ServerLevel)) return true;
            ServerLevel sl = (ServerLevel) entityLevel;
            int count = BlackHoleUtil.getBlackHoleCount(entity);
            if (count <= 0) return true;
            emitBlackHoleParticles(sl, entity, count);
            return false;
        });
    }

    /** 离开世界时自动清理 */
    @SubscribeEvent
    public static void onEntityLeaveLevel(EntityLeaveLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        // WATCHED is keyed by entity UUID, so a leaving entity's entry is dropped directly.
        BlackHoleUtil.WATCHED.remove(event.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // Shutdown clears both the black-hole registry and the per-player cut lists.
        BlackHoleUtil.clear();
        PLAYER_CUTS.clear();
    }

    // ────────────── 黑洞粒子 ──────────────

    /**
     * 每{@value VIZ_INTERVAL}t分发一组粒子，三层结构：
     * 1. 中心粒子（1个）
     * 2. 环绕粒子（(N-1)个，层数越多半径越大）
     * 3. 层数 ≥ 10 时额外的斜喷粒子（正反各 6 个）与中心爆发粒子
     */
    private static void emitBlackHoleParticles(ServerLevel level, Entity entity, int count) {
        double cx = entity.m_20185_();
        double cy = entity.m_20186_() + entity.m_20206_() * 0.5;
        double cz = entity.m_20189_();
        // Intensity grows with stacks and caps at 1 from 10 stacks on; 5 stacks give 0.5.
        float ratio = Math.min(1f, count / 10.0f);

        // 1. 中心粒子
        level.m_8767_(
                NrParticlesRegistry.BLACK_HOLE.get(),
                cx, cy, cz,
                0, 0.0, 0.18 + 0.3 * ratio, 0.0,
                1.0);

        // 2. 环绕粒子，层数越多半径越大
        double ringR = 0.45 + 0.10 * count;
        // One stack gives no ring; 3 stacks give 2 particles on a 0.75 radius at 0 and π radians,
        // each jittered by up to 0.3 radians.
        int orbiters = count - 1;
        for (int i = 0; i < orbiters; i++) {
            double ang = Math.PI * 2 * i / Math.max(1, orbiters) + level.f_46441_.m_188500_() * 0.3;
            level.m_8767_(
                    NrParticlesRegistry.BLACK_HOLE.get(),
                    cx + ringR * Math.cos(ang), cy, cz + ringR * Math.sin(ang),
                    0,
                    ringR * Math.cos(ang), 0.1 + 0.06 * ratio, ringR * Math.sin(ang),
                    1.0);
        }

        // 3. 层数 ≥ 10 时的斜喷粒子
        if (count >= 10) {
            // At 10 stacks or more, 6 directions 60 degrees apart each spray one particle above
            // the center and a mirrored one below.
            double fastR = 0.95;
            for (int i = 0; i < 6; i++) {
                double ang = Math.PI * 2 * i / 6d;
                level.m_8767_(
                        NrParticlesRegistry.BLACK_HOLE.get(),
                        cx + fastR * Math.cos(ang), cy + 0.25, cz + fastR * Math.sin(ang),
                        0,
                        fastR * Math.cos(ang), 0.22, fastR * Math.sin(ang),
                        1.0);
                level.m_8767_(
                        NrParticlesRegistry.BLACK_HOLE.get(),
                        cx - fastR * Math.cos(ang), cy - 0.25, cz - fastR * Math.sin(ang),
                        0,
                        -fastR * Math.cos(ang), 0.22, -fastR * Math.sin(ang),
                        1.0);
            }
            // 中心爆发粒子
            level.m_8767_(
                    ParticleTypes.f_123760_,
                    cx, cy, cz,
                    6,
                    0.6, 0.6, 0.6,
                    0.0);
        }
    }

    // 按黑洞层数生成审判切割；玩家存活切割达上限时改为延长现有切割的寿命；之后清空层数
    private static void spawnJudgementCut(Player player, LivingEntity target) {
        // Dead or missing player or target, or a client-side level, spawns nothing and keeps the
        // stacks.
        if (player == null || !player.m_6084_() || target == null || !target.m_6084_()) return;
        Level world = target.m_9236_();
        if (world.m_5776_()) return;

        int blackHoleCount = BlackHoleUtil.getBlackHoleCount(target);
        if (blackHoleCount <= 0) return;

        // 20 ticks per stack, capped at 200. With 3 stacks: lifetime 60, damage 15 (5 per stack,
        // capped at 50) and render scale 0.8.
        int newLifetime = Math.min(blackHoleCount * 20, 200);

        List<WeakReference<EntityNRJudgementCut>> bucket =
                PLAYER_CUTS.computeIfAbsent(player.m_20148_(), k -> new ArrayList<>());
        // Collected or removed cuts are pruned first so only live ones count against the cap.
        bucket.removeIf(ref -> {
            EntityNRJudgementCut c = ref.get();
            return c == null || c.m_213877_();
        });

        if (bucket.size() >= MAX_ALIVE_CUTS) {
            for (WeakReference<EntityNRJudgementCut> ref : bucket) {
                EntityNRJudgementCut cut = ref.get();
                if (cut != null && !cut.m_213877_()) {
                    // The new lifetime is measured from the cut's current age, so each live cut
                    // gets newLifetime more ticks; the stacks are still consumed.
                    cut.setLifetime(cut.f_19797_ + newLifetime);
                }
            }
            BlackHoleUtil.resetBlackHoleCount(target);
            return;
        }

        EntityNRJudgementCut judgementCut = new EntityNRJudgementCut(
                NrEntitiesRegistry.NRJudgementCut, world);
        judgementCut.setLifetime(newLifetime);
        judgementCut.setDamage(Math.min(blackHoleCount * 5, 50));
        judgementCut.setCycleHit(true);
        judgementCut.setShooter(player);
        judgementCut.m_146884_(target.m_20182_());
        judgementCut.setRenderScale(0.5f + blackHoleCount * 0.1f);
        judgementCut.setColor(0x4B0082);

        world.m_7967_(judgementCut);

        // Tracked only after being added to the world, so the bucket holds only spawned cuts.
        bucket.add(new WeakReference<>(judgementCut));
        BlackHoleUtil.resetBlackHoleCount(target);
    }
}
