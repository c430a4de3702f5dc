/*
 * Implements the Fate blade effect through two Forge event handlers that share a static random
 * source and a per-player cooldown map. When a player lands a SlashBlade hit with a blade carrying
 * the effect, the player gets timed effects and the target gets one too, unless it is the player's
 * own maid. If the blade's aqua time is not active, the hit also has about an 80% chance to launch
 * one enchanted sword. At the end of each server tick, each player holding an aqua-active Fate
 * blade gets an EntityFateEye spawned above a chosen target at most once every 100 ticks.
 */
package net.dalmetro.prinegorerouse.specialeffect.NRSEs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.event.SlashBladeEvent;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.util.TargetSelector;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalmetro.prinegorerouse.compat.MaidCompat;
import net.dalmetro.prinegorerouse.entity.EntityEnchantedSword;
import net.dalmetro.prinegorerouse.entity.EntityFateEye;
import net.dalmetro.prinegorerouse.entity.EntityNRBlisteringSword;
import net.dalmetro.prinegorerouse.registry.NrEntitiesRegistry;
import net.dalmetro.prinegorerouse.registry.NrSpecialEffectsRegistry;
import net.dalmetro.prinegorerouse.specialeffect.NRSpecialEffect;

@Mod.EventBusSubscriber
public class Fate extends  NRSpecialEffect{
    public Fate(){super(30,false,false);}
    /**
     * Shared by all hits on the server; it only decides whether a sword is launched.
     */
    static Random random =new Random();

    private static final int EYE_INTERVAL   = 100; // 5秒
    /**
     * Half-width added to the player's bounding box for the enemy search; the squared limit of 25
     * in chooseEyeTarget must stay equal to this value squared, or the box and the distance filter
     * disagree.
     */
    private static final double EYE_RADIUS  = 5.0;
    /**
     * Extra height, in blocks, above the target's top at which the eye spawns.
     */
    private static final double EYE_ABOVE   = 2.0;
    /**
     * Ticks left before each player's next eye, keyed by player UUID. It is read and written only
     * from onServerTick, and an absent entry counts as 0.
     */
    private static final Map<UUID, Integer> COOLDOWNS = new HashMap<>();
    @SubscribeEvent
    public static void onSlashBladeHit(SlashBladeEvent.HitEvent event){
        ISlashBladeState state = event.getSlashBladeState();
        if (!(event.getUser() instanceof Player player)) return;
        final ResourceLocation fate = NrSpecialEffectsRegistry.Fate.getId();
        if (!state.hasSpecialEffect(fate)) return;
        //消极：神佑
        player.m_7292_(new MobEffectInstance(MobEffects.f_19621_, 100, 10));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 10, 1));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19618_, 10, 1));
        if (!MaidCompat.isOwnedBy(event.getTarget(), player)) {
            event.getTarget().m_7292_(new MobEffectInstance(MobEffects.f_19619_, 10, 1));
        }
        //积极：魔剑投影  约 80% condition:随机几率
        if (NRSpecialEffect.isAquaActive(event.getBlade(), fate)) return; // 水时间激活时跳过下列效果
        double decimal = random.nextDouble();
        // Same as decimal <= 0.8 plus a tiny tolerance, so roughly 80% of rolls pass: 0.75 gives
        // -0.05 and spawns a sword, while 0.85 gives 0.05 and skips.
        if (decimal - 0.8 <= 1.0E-7) {
            Level worldIn=player.m_9236_();
            // Sword damage is a fifth of the blade's base attack modifier, so a modifier of 10
            // gives 2.0.
            double damage = (state.getBaseAttackModifier()*0.2f);
            int color =0xFFD700;
            int delay=5;
            Vec3 offset =player.m_146892_();
            EntityNRBlisteringSword.SpawnMode mode =EntityNRBlisteringSword.SpawnMode.RANDOM;
            EntityEnchantedSword.spawnSwords(player,worldIn,offset, mode, 1, true, 0.0f, 0f, 0f, 5.0F, damage, color, true, delay);
            player.m_5496_(SoundEvents.f_11893_,0.2f,1.45f);
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event){
        // Runs once per tick by ignoring the START phase.
        if (event.phase != TickEvent.Phase.END || event.getServer() == null) return;
        ResourceLocation fate = NrSpecialEffectsRegistry.Fate.getId();

        List<ServerPlayer> players = event.getServer().m_6846_().m_11314_();

        for (ServerPlayer player : players) {
            if (player.m_5833_()) continue;

            ItemStack blade = activeFateBlade(player, fate);
            // Dropping the entry means a player who starts holding an active blade again is ready
            // at once.
            if (blade == null) { COOLDOWNS.remove(player.m_20148_()); continue; }

            int cd = COOLDOWNS.getOrDefault(player.m_20148_(), 0);
            if (cd > 0) { COOLDOWNS.put(player.m_20148_(), cd - 1); continue; }

            Entity target = chooseEyeTarget(player, fate);
            // Leaving the cooldown at 0 lets the eye spawn on the first tick a target appears.
            if (target == null) continue; // 无目标时不召唤，冷却保持为 0 即时待命

            spawnEye(player, target);
            // Setting 99 gives exactly 100 ticks between spawns. If the spawn happens at tick t,
            // ticks t+1 to t+99 count 99 down to 0, and tick t+100 spawns again.
            COOLDOWNS.put(player.m_20148_(), EYE_INTERVAL - 1);
        }
    }
    /**
     * The main hand wins over the off hand, and a blade counts only if it carries the effect and
     * its aqua time is active.
     */
    private static ItemStack activeFateBlade(ServerPlayer player, ResourceLocation fate) {
        ItemStack main = player.m_21205_();
        if (NRSpecialEffect.carriesSE(main, fate) && NRSpecialEffect.isAquaActive(main, fate)) return main;
        ItemStack off = player.m_21206_();
        if (NRSpecialEffect.carriesSE(off, fate) && NRSpecialEffect.isAquaActive(off, fate)) return off;
        return null;
    }

    private static Entity chooseEyeTarget(ServerPlayer player, ResourceLocation fate) {
        Level level = player.m_9236_();
        Vec3 eye = player.m_146892_();
        double r2 = 25.0; // 5 格

        // A valid lock-on target always takes priority over distance.
        Entity locked = lockedTargetOfBlade(player, level, fate);
        if (locked != null) return mergeToMain(locked);

        Entity best = null;
        double min = Double.MAX_VALUE;
        // The box is a cube. The r2 check in the filter trims its corners to a sphere measured
        // from the eye position.
        AABB box = player.m_20191_().m_82400_(EYE_RADIUS);
        List<LivingEntity> enemies = level.m_6443_(LivingEntity.class, box, e ->
                e instanceof Enemy && e.m_6084_() && !e.m_5833_()
                        && eye.m_82557_(e.m_20182_()) <= r2
                        && TargetSelector.lockon.m_26885_(player, e));
        for (LivingEntity e : enemies) {
            double d = eye.m_82557_(e.m_20182_());
            // Compares squared distances, so the order is the same as for true distance without a
            // square root.
            if (d < min) { min = d; best = e; }
        }
        return best == null ? null : mergeToMain(best);
    }

    /** 当前水时间激活的魔剑自身锁定的目标；女仆/自身/无效则 null。 */
    private static Entity lockedTargetOfBlade(ServerPlayer player, Level level, ResourceLocation fate) {
        // Uses the same main-then-off-hand rule as activeFateBlade, so the lock-on target is read
        // from the same blade that enabled the eye.
        ItemStack blade = null;
        ItemStack main = player.m_21205_();
        if (NRSpecialEffect.carriesSE(main, fate) && NRSpecialEffect.isAquaActive(main, fate)) blade = main;
        else {
            ItemStack off = player.m_21206_();
            if (NRSpecialEffect.carriesSE(off, fate) && NRSpecialEffect.isAquaActive(off, fate)) blade = off;
        }
        if (blade == null) return null;
        // A missing blade-state capability or an unresolvable target both end as null.
        Entity target = blade.getCapability(ItemSlashBlade.BLADESTATE).resolve()
                .map(st -> st.getTargetEntity(level)).orElse(null);
        if (target == null || !target.m_6084_() || target == player || target.m_5833_()) return null;
        // Only living targets that pass the lock-on selector and are not owned by the player's
        // maid owner check are accepted. All other entities fall through to null.
        if (target instanceof LivingEntity lt && TargetSelector.lockon.m_26885_(player, lt) && !MaidCompat.isOwnedBy(lt, player)) return target;
        return null;
    }

    private static void spawnEye(ServerPlayer player, Entity target) {
        Level level = player.m_9236_();
        EntityFateEye eye = new EntityFateEye(NrEntitiesRegistry.Fate_Eye, level);
        // The eye is placed at the target's feet plus its height plus EYE_ABOVE. For a target 1.8
        // tall, that is 3.8 blocks up.
        Vec3 spawnPos =target.m_20182_().m_82520_(0,target.m_20206_()+EYE_ABOVE,0);
        eye.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_ ,spawnPos.f_82481_);
        // Position and setup are done before the entity is added to the level, so it enters the
        // world already configured.
        eye.setup(player, target);
        level.m_7967_(eye);
    }

    /**
     * Multipart entities are replaced by their parent when one exists, so eyes and lock-on act on
     * the whole creature. A part without a parent is returned as it is.
     */
    private static Entity mergeToMain(Entity e) {
        if (e instanceof PartEntity<?> part) {
            Entity parent = part.getParent();
            if (parent != null) return parent;
        }
        return e;
    }



}
