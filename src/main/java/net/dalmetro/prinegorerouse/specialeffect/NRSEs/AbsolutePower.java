/*
 * Grants a blade special effect whose handlers share one static Random. On each blade update of a
 * player carrying the effect, effects are applied while m_6117_() holds, depending on which hand's
 * stack matches the updated blade by m_41786_(). When a ServerPlayer holding an active carrier in
 * either hand deals damage, a chance roll either spawns a phantom that attacks the victim or, at
 * the per-player cap, refreshes the existing ones. Slash blade hits send all of the player's
 * nearby phantoms after the struck target.
 */
package net.dalmetro.prinegorerouse.specialeffect.NRSEs;

import java.util.List;
import java.util.Random;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.event.SlashBladeEvent;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalmetro.prinegorerouse.config.NRConfig;
import net.dalmetro.prinegorerouse.entity.EntityAbsolutePhantom;
import net.dalmetro.prinegorerouse.registry.NrEntitiesRegistry;
import net.dalmetro.prinegorerouse.registry.NrSpecialEffectsRegistry;
import net.dalmetro.prinegorerouse.specialeffect.ChaosHandler;
import net.dalmetro.prinegorerouse.specialeffect.NRSpecialEffect;

@Mod.EventBusSubscriber
public class AbsolutePower extends NRSpecialEffect {
    public AbsolutePower() {
        super(50, false,false);
    }
    public static Random random = new Random();
    /**
     * Per-player phantom cap, and also the number of evenly spaced orbit slots used for spawn
     * phases.
     */
    private static final int MAX_PHANTOMS = 3;
    private static final int LIFE_BASE = 40;
    private static final int LIFE_PER_LVL = 5;
    private static final int LIFE_CAP = 300;

    @SubscribeEvent
    public static void onSlashBladeUpdate(SlashBladeEvent.UpdateEvent event) {
        ISlashBladeState state = event.getSlashBladeState();
        if (state.hasSpecialEffect(NrSpecialEffectsRegistry.AbsolutePower.getId())) {
            if (!(event.getEntity() instanceof Player player)) return;
            // The off hand is never the selected slot, so its blade passes on its own.
            if (!event.isSelected() && event.getBlade() != player.m_21206_()) return;
            float decimal = random.nextFloat();
            // The main-hand branch ignores OFFHAND_CAN_ACTIVE, and since it is tested first, a
            // blade matching both hands takes this branch.
            if (player.m_6117_() && player.m_21205_().m_41786_().equals(event.getBlade().m_41786_())) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 100, 5));
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 100, 3));
            } else if (player.m_6117_() && player.m_21206_().m_41786_().equals(event.getBlade().m_41786_()) && NRConfig.OFFHAND_CAN_ACTIVE.get().equals(true)) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 20, 3));
                // Passes when decimal is at most about 0.30001, roughly a 30% chance per update;
                // the roll is drawn on every update even when unused.
                if (decimal - 0.3F <= 0.00001F) {
                    if(player.m_6084_()){
                        player.m_5634_(player.m_21233_() * 0.1F);
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        Level level = event.getEntity().m_9236_();
        if (level.m_5776_()) {
            return;
        }
        DamageSource src = event.getSource();
        // Damage caused through a phantom never spawns or refreshes phantoms, so phantoms cannot
        // feed themselves.
        if (src.m_7640_() instanceof EntityAbsolutePhantom) {
            return;
        }
        if (!(src.m_7639_() instanceof ServerPlayer player)) return;
        if (player.m_5833_()) return;
        ResourceLocation id = NrSpecialEffectsRegistry.AbsolutePower.getId();
        ItemStack blade = player.m_21205_();
        // The main hand wins when both hands qualify, so its enchantment level and model are the
        // ones used below.
        if (!carriesSE(blade, id) || !isAquaActive(blade, id)) {
            ItemStack off = player.m_21206_();
            if (carriesSE(off, id) && isAquaActive(off, id)) {
                blade = off;
            } else {
                return;
            }
        }
        float amount = event.getAmount();
        if (amount <= 0F) return;
        // Spawn chance is amount/100: 25 damage gives 25%, and 100 or more always passes because
        // nextFloat stays below 1.
        if(random.nextFloat() >= amount / 100.0F){
            return;
        }
        int power = blade.getEnchantmentLevel(Enchantments.f_44988_);
        // Examples: level 0 gives 40, level 10 gives 90, and level 52 or higher reaches the 300
        // cap.
        int life = Math.min(LIFE_BASE + LIFE_PER_LVL * power, LIFE_CAP);
        // Only phantoms within 48 blocks are counted, so farther ones do not count toward
        // MAX_PHANTOMS.
        List<EntityAbsolutePhantom> owned = level.m_6443_(EntityAbsolutePhantom.class,
                player.m_20191_().m_82400_(48D), e -> e.m_19749_() == player);
        // At the cap, a hit resets every counted phantom's lifetime instead of spawning.
        if (owned.size() >= MAX_PHANTOMS) {
            for (EntityAbsolutePhantom p : owned) p.refreshLife(life);
            return;
        }
        Entity victim = event.getEntity();
        ResourceLocation model = null, tex = null;
        if (isChaosBlade(blade)) {
            ResourceLocation[] pool = ChaosHandler.randomDevouredModel(blade, player.m_9236_().m_9598_());
            if (pool != null) { model = pool[0]; tex = pool[1]; }
        }
        // Falls back to the blade's own model and texture when it is not a chaos blade or the pool
        // came back null; both stay null without a blade state.
        if (model == null) {
            ISlashBladeState st = blade.getCapability(ItemSlashBlade.BLADESTATE).orElse(null);
            if (st != null) {
                model = st.getModel().orElse(null);
                tex   = st.getTexture().orElse(null);
            }
        }
        // owned.size() is 0 to 2 here, so it becomes the orbit slot.
        EntityAbsolutePhantom spawned = spawnOne(player, owned.size(), life, model, tex);
        if (spawned != null) spawned.setCommandedTarget(victim);
    }
    private static EntityAbsolutePhantom spawnOne(ServerPlayer player, int slot, int life,
                                                  ResourceLocation model, ResourceLocation tex) {
        ServerLevel level = (ServerLevel) player.m_9236_();
        Vec3 base = player.m_146892_().m_82520_(0, -0.2, 0);
        EntityAbsolutePhantom p = new EntityAbsolutePhantom(NrEntitiesRegistry.Absolute_Phantom, level);
        p.m_5602_(player);
        p.setupModel(model, tex);
        double radius = 2.0 + random.nextDouble() * 2.0;
        // Slots sit a third of a turn apart plus up to 0.5 radians of jitter; slot 1 gets a phase
        // between about 2.09 and 2.59.
        double phase = (Math.PI * 2) * slot / MAX_PHANTOMS + random.nextDouble() * 0.5;
        p.setupOrbit(slot, radius, phase, life);
        p.setColor(0xFFD8AF4A);
        // Spawn point lies on the circle of that radius and phase around base, in the horizontal
        // plane.
        Vec3 sp = base.m_82520_(Math.cos(phase) * radius, 0, Math.sin(phase) * radius);
        p.m_6034_(sp.f_82479_, sp.f_82480_, sp.f_82481_);
        level.m_7967_(p);
        return p;
    }

    @SubscribeEvent
    public static void onHit(SlashBladeEvent.HitEvent event) {
        if (!(event.getUser() instanceof ServerPlayer player)) return;
        Entity target = event.getTarget();
        if (target == null || !target.m_6084_() || player.m_9236_().m_5776_()) return;
        // Uses the same 48-block box as onHurt, so phantoms outside it keep their earlier target.
        for (EntityAbsolutePhantom p : player.m_9236_().m_6443_(EntityAbsolutePhantom.class,
                player.m_20191_().m_82400_(48D), e -> e.m_19749_() == player)) {
            p.setCommandedTarget(target);
        }
    }

}
