/*
 * Checks the chaos blade in play: how it eats Aqua-Time gains and rises in stage, how the stage
 * scales a swing's damage, and what its tooltip shows. A static listener on the Forge event bus
 * records each LivingHurtEvent whose entity is the monster in watched. A test sets watched around
 * one slash and then reads the recorded amounts in order. Each test starts its own game and puts a
 * fresh chaos blade in the main hand with heldChaos. The damage test restores the fill rate it
 * changes in a finally block.
 */
package net.dalmetro.prinegorerouse.chaos;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import launcher.Game;
import launcher.Launcher;
import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;
import mods.flammpfeil.slashblade.util.AttackManager;
import net.dalmetro.prinegorerouse.aquatime.AquaTimeData;
import net.dalmetro.prinegorerouse.config.NRConfig;
import net.dalmetro.prinegorerouse.item.ModItems;
import net.dalmetro.prinegorerouse.registry.NrSpecialEffectsRegistry;
import net.dalmetro.prinegorerouse.specialeffect.ChaosHandler;
import net.dalmetro.prinegorerouse.specialeffect.NRSpecialEffect;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import org.junit.jupiter.api.Test;

/** The chaos blade's stage combat and the gains it eats; its tooltip (mixin). */
class ChaosStageTest {
    /**
     * Built once for the class; the damage test spawns its target from this type.
     */
    static final EntityType<Monster> MOB = EntityType.Builder.<Monster>m_20704_(Monster::new, MobCategory.MONSTER)
            .m_20699_(0.6F, 1.95F).m_20712_("zombie");
    /**
     * Cleared before each recording and read in event order, so index 0 is the first hit of the
     * swing.
     */
    static final List<LivingHurtEvent> HURTS = new ArrayList<>();
    /**
     * volatile so the listener sees the value the test sets; null outside the recorded slash, so
     * hurts on other entities are never stored.
     */
    static volatile Monster watched;

    static {
        // Lowest priority runs after other listeners, so stored events hold the amounts as changed
        // by earlier ones; false means cancelled events are not received.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, LivingHurtEvent.class,
                e -> { if (e.getEntity() == watched) HURTS.add(e); });
    }

    static ItemStack heldChaos(ServerPlayer p) {
        ItemStack chaos = new ItemStack(ModItems.CHAOS_BLADE.get());
        p.m_8061_(EquipmentSlot.MAINHAND, chaos);
        return chaos;
    }

    @Test
    void gainsAreEatenIntoTheBladeAndStageRaisesMeleeAndAddsVoidDamage() {
        Game game = Launcher.start();
        ServerPlayer p = game.player();
        ItemStack chaos = heldChaos(p);
        ISlashBladeState cs = ChaosBladeTest.state(chaos);
        int fill = NRConfig.AQUA_FILL_PER_MINUTE.get();
        double voidPer = NRConfig.CHAOS_VOID_PER_STAGE.get();
        try {
            // A fill of 10,000 per minute gives round numbers: the first minute takes the balance
            // from 0 to 10,000, and the second gain is paid from it down to 0, leaving
            // devouredAqua at 10,000 and the stage at 2.
            NRConfig.AQUA_FILL_PER_MINUTE.set(10_000);
            AquaTimeData.set(p, 0);
            game.tick(1200); // balance short of the gain: it is simply added
            assertEquals(10_000, AquaTimeData.get(p));

            int souls = cs.getProudSoulCount(), kills = cs.getKillCount();
            float atk = cs.getBaseAttackModifier();
            game.tick(1200); // now the blade eats the gain, paid from the balance, with one random roll
            assertEquals(0, AquaTimeData.get(p));
            assertEquals(10_000, ChaosHandler.devouredAqua(chaos));
            assertEquals(2, ChaosHandler.stage(chaos));
            // Souls, kills and base attack are each compared with their old value plus the
            // configured roll; exactly one may match, so one roll was applied.
            int rolled = (cs.getProudSoulCount() == souls + NRConfig.chaosRollSoul() ? 1 : 0)
                    + (cs.getKillCount() == kills + NRConfig.chaosRollKill() ? 1 : 0)
                    + (cs.getBaseAttackModifier() == atk + NRConfig.chaosRollDmg() ? 1 : 0);
            assertEquals(1, rolled);

            // a swing at stage 2: melee x (1 + 2 dmg_per_stage), then the void hit (raised by the stage too)
            Monster mob = MOB.m_20615_(p.m_9236_());
            // Both set to 1000, the value the final assert subtracts the two scaled hits from.
            mob.m_21051_(Attributes.f_22276_).m_22100_(1000);
            mob.m_21153_(1000);
            mob.m_146884_(p.m_20182_().m_82520_(0, 0, 2));
            p.m_9236_().m_7967_(mob);
            float melee = AttackManager.bladeDamage(p, 1F);
            // At stage 2 the multiplier is 1 + 2 × dmg_per_stage; with a per-stage value of 0.5, a
            // melee hit of 4 becomes 4 × 2 = 8.
            double mult = 1 + 2 * NRConfig.chaosDmgPerStage();
            // The player's attribute value times voidPer times the stage 2; the final assert
            // scales this by mult as well.
            double voidHit = p.m_21133_(Attributes.f_22281_) * voidPer * 2;
            HURTS.clear();
            watched = mob;
            ItemSlashBlade.doSlash(p, 0F);
            watched = null;
            // Exactly two events: the melee hit at melee × mult first, then a hit whose source is
            // of type f_268724_.
            assertEquals(2, HURTS.size());
            assertEquals(melee * mult, HURTS.get(0).getAmount(), 1e-3);
            assertTrue(HURTS.get(1).getSource().m_276093_(DamageTypes.f_268724_));
            // 1000 minus both scaled amounts, within 0.01, so the void hit is raised by the stage
            // multiplier too.
            assertEquals(1000 - melee * mult - voidHit * mult, mob.m_21223_(), 1e-2);
        } finally {
            NRConfig.AQUA_FILL_PER_MINUTE.set(fill);
        }
        game.stop();
    }

    @Test
    void tooltipShowsChaosLinesAndColoursEffectsByActivation() {
        Game game = Launcher.start();
        ServerPlayer p = game.player();
        ItemStack chaos = heldChaos(p);
        // 1,500 added here is expected to show as 3,000 in the aqua line below, with the stage
        // line at stage 1 of chaosMaxStage.
        ChaosHandler.addDevouredAqua(chaos, 1_500);
        // Random mode is on, so the selected art appears struck through and grey inside the
        // random-mode hint line.
        ChaosHandler.toggleRandom(p, chaos);
        ISlashBladeState cs = ChaosBladeTest.state(chaos);
        cs.setSlashArtsKey(new ResourceLocation("test:art"));
        ResourceLocation fate = NrSpecialEffectsRegistry.Fate.getId(), oracle = NrSpecialEffectsRegistry.Oracle.getId();
        cs.addSpecialEffect(fate);
        cs.addSpecialEffect(oracle);
        // Fate is activated at price 0, so it is active while Oracle stays inactive; the lines
        // below tell them apart by colour.
        assertTrue(NRSpecialEffect.activateWithCost(p, chaos, fate, 0));

        List<Component> lines = new ArrayList<>();
        chaos.m_41720_().m_7373_(chaos, p.m_9236_(), lines, () -> false);

        assertTrue(lines.contains(Component.m_237110_("screen.prinegorerouse.chaos.aqua", 3_000L).m_130940_(ChatFormatting.AQUA)));
        assertTrue(lines.contains(Component.m_237110_("screen.prinegorerouse.chaos.stage", 1, NRConfig.chaosMaxStage())
                .m_130940_(ChatFormatting.GOLD)));
        Component art = Component.m_237115_("slash_art.test.art").m_130944_(ChatFormatting.STRIKETHROUGH, ChatFormatting.GRAY);
        assertTrue(lines.contains(Component.m_237110_("screen.prinegorerouse.chaos.random.hint", art)
                .m_130940_(ChatFormatting.LIGHT_PURPLE)));

        assertTrue(lines.contains(seLine(SpecialEffect.getDescription(fate), fate, ChatFormatting.RED)), "active: own format, red cost");
        // The inactive name is rebuilt as plain text with every section-sign format code stripped,
        // then coloured grey.
        Component grey = Component.m_237113_(SpecialEffect.getDescription(oracle).getString().replaceAll("§.", ""))
                .m_130940_(ChatFormatting.GRAY);
        assertTrue(lines.contains(seLine(grey, oracle, ChatFormatting.DARK_GRAY)), "inactive: grey name, dark cost");
        Style gray = Style.f_131099_.m_131157_(ChatFormatting.GRAY);
        // Each effect line carries a plain grey style, so the count of lines with exactly that
        // style must equal the number of effects on the blade.
        assertEquals(cs.getSpecialEffects().size(), lines.stream().filter(l -> l.m_7383_().equals(gray)).count(), "one line per effect");
        game.stop();
    }

    private static Component seLine(Component name, ResourceLocation se, ChatFormatting costColour) {
        // A cost of zero or less gives an empty cost text, so a free effect shows no number.
        long cost = NRSpecialEffect.costOf(se);
        return Component.m_237110_("slashblade.tooltip.special_effect", name,
                Component.m_237113_(cost > 0 ? String.valueOf(cost) : "").m_130940_(costColour)).m_130940_(ChatFormatting.GRAY);
    }
}
