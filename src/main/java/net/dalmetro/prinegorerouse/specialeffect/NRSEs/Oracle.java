/*
 * Implements the Oracle blade effect with three server-bus handlers that each recheck that the
 * blade carries Oracle and that its aqua time is active. A selected blade being updated grants its
 * player two timed effects while the m_6117_ check passes and the main-hand item matches. Each
 * slash by a non-tameable user has about an 80% chance to fire a piercing EntityShinyDrive.
 * Killing a Mob with such a blade in the main hand adds ten times the mob's experience value to
 * the killer's aqua time.
 */
package net.dalmetro.prinegorerouse.specialeffect.NRSEs;

import java.util.Random;

import mods.flammpfeil.slashblade.SlashBladeConfig;
import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.event.SlashBladeEvent;
import mods.flammpfeil.slashblade.util.AttackManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalmetro.prinegorerouse.aquatime.AquaTimeData;
import net.dalmetro.prinegorerouse.compat.MaidCompat;
import net.dalmetro.prinegorerouse.entity.EntityShinyDrive;
import net.dalmetro.prinegorerouse.registry.NrEntitiesRegistry;
import net.dalmetro.prinegorerouse.registry.NrSpecialEffectsRegistry;
import net.dalmetro.prinegorerouse.specialeffect.NRSpecialEffect;

@Mod.EventBusSubscriber
public class Oracle extends NRSpecialEffect {
    public Oracle(){super(1,false,false);}
    public static  Random random =new Random();
    @SubscribeEvent
    public static void onSlashBladeUpdate(SlashBladeEvent.UpdateEvent event){
        ISlashBladeState state =event.getSlashBladeState();
        if(state.hasSpecialEffect(NrSpecialEffectsRegistry.Oracle.getId())){
            if(!(event.getEntity() instanceof Player)) return;
            Player player =(Player)event.getEntity();
            if(!event.isSelected()) return;
            if (!NRSpecialEffect.isAquaActive(event.getBlade(), NrSpecialEffectsRegistry.Oracle.getId())) return; // 未激活免疫
            // Both the main-hand stack and the updated blade are compared by their m_41786_ value,
            // so a blade in the off hand or inventory does not qualify.
            if (player.m_6117_() &&player.m_21205_().m_41786_().equals(event.getBlade().m_41786_())) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19621_, 100, 2));//积极：神之学舍
                player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 100, 4));//积极：潜航
            }
        }
    }
    @SubscribeEvent
    public static void onDoingSlash(SlashBladeEvent.DoSlashEvent event){
        // Tameable users such as maids never trigger the drive.
        if (MaidCompat.isTameable(event.getUser())) return;
        Level level = event.getUser().m_9236_();
        if (level.m_5776_()) return;
        if(!event.getSlashBladeState().hasSpecialEffect(NrSpecialEffectsRegistry.Oracle.getId())) return;
        if (!NRSpecialEffect.isAquaActive(event.getBlade(), NrSpecialEffectsRegistry.Oracle.getId())) return; // 未激活免疫
        // Values above 0.8 abort, so about 80% of slashes fire.
        if (random.nextFloat()>0.8f) return;
        LivingEntity user = event.getUser();
        Vec3 dir = user.m_20154_();
        // Spawns 0.3 blocks in front of the eyes along the look vector.
        Vec3 pos = user.m_146892_().m_82549_(dir.m_82490_(0.3));
        //积极：截梦
        EntityShinyDrive drive =new EntityShinyDrive(NrEntitiesRegistry.ShinyDrive,level);
        drive.m_5602_(user);
        float scaleMult = AttackManager.getSlashBladeDamageScale(user) * SlashBladeConfig.SLASHBLADE_DAMAGE_MULTIPLIER.get().floatValue();
        // Divides the base 0.1 by the combined damage scale: a scale of 2 gives 0.05. A scale of
        // zero or less falls back to 0.1 to avoid dividing by zero or flipping the sign.
        drive.setDamage(scaleMult>0? (0.1f/scaleMult):0.1f);
        drive.setSpeed(3f);
        drive.setColor(111111111);
        drive.m_6034_(pos.f_82479_,pos.f_82480_,pos.f_82481_);
        // Reads the speed back from the drive, so setSpeed must come before this call.
        drive.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, drive.getSpeed(), 0);
        drive.setDelay(10);
        drive.setDelayTick(50);
        drive.setDelaySpeed(3f);
        drive.setLifetime(50f);

        drive.setNoClip(true);
        drive.setPierce(true);
        drive.setRotationRoll(event.getRoll());
        level.m_7967_(drive);
    }
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event){
        Level level = event.getEntity().m_9236_();
        if (level.m_5776_()) return;
        // Only server-side deaths count, and only for Mob victims whose damage source entity is a
        // ServerPlayer that fails the m_5833_ check.
        if (event.getEntity() instanceof Mob mob && event.getSource().m_7639_() instanceof ServerPlayer sp&&!sp.m_5833_()) {
            ItemStack main = sp.m_21205_();
            // Only the main hand is checked, unlike Fate's eye logic, which also accepts the off
            // hand.
            if(!(NRSpecialEffect.carriesSE(main, NrSpecialEffectsRegistry.Oracle.getId())
                    && NRSpecialEffect.isAquaActive(main, NrSpecialEffectsRegistry.Oracle.getId()))) return;
            int xp = mob.m_213860_();
            if (xp <= 0) return;
            // Ten aqua points per experience point, computed as a long: 5 xp adds 50.
            AquaTimeData.add(sp, xp * 10L, false);
        }
    }
}
