/*
 * Runs the Back effect end to end on one started game: server-side layers on the blade, the
 * Aqua-Time charged or gained by activation packets, and the star particles that follow on the
 * client. The player holds a fresh blade carrying Back and Clear, and a mob stands one block away.
 * A hit counts only while Back is active. Activating Back with no layer pays its cost. Once a hit
 * has added a layer, activating Clear gains Clear's cost instead and uses the layer up.
 */
package net.dalmetro.prinegorerouse.energy;

import static org.junit.jupiter.api.Assertions.*;

import launcher.Game;
import launcher.Launcher;
import mods.flammpfeil.slashblade.util.AttackManager;
import net.dalmetro.prinegorerouse.NetworkPacketHandler;
import net.dalmetro.prinegorerouse.aquatime.AquaTimeData;
import net.dalmetro.prinegorerouse.client.particle.BackStarParticle;
import net.dalmetro.prinegorerouse.item.ModItems;
import net.dalmetro.prinegorerouse.registry.NrSpecialEffectsRegistry;
import net.dalmetro.prinegorerouse.specialeffect.NRSEs.Back;
import net.dalmetro.prinegorerouse.specialeffect.NRSpecialEffect;
import net.dalmetro.prinegorerouse.specialeffect.SEAquaPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** Back: hits with an active Back blade add layers; a layer turns a charge into a gain; the client's stars follow. */
class BackTest {

    @Test
    void hitsAddLayersThatTurnAChargeIntoAGainAndClientStarsFollow() {
        Game game = Launcher.start();
        ServerPlayer player = game.player();
        Minecraft mc = game.minecraft();
        ResourceLocation back = NrSpecialEffectsRegistry.Back.getId(), clear = NrSpecialEffectsRegistry.Clear.getId();
        ItemStack blade = EnergyBladeTest.hold(player, ModItems.NR_BLADE.get(), back, clear);
        Monster mob = EntityType.Builder.<Monster>m_20704_(Monster::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20712_("zombie").m_20615_(player.m_9236_());
        mob.m_6034_(player.m_20185_() + 1, player.m_20186_(), player.m_20189_());
        player.m_9236_().m_7967_(mob);
        // Expected balance after paying Back's cost once from 10,000. Both later balance checks
        // are measured from it.
        long left = 10_000 - NRSpecialEffect.costOf(back);
        AquaTimeData.set(player, 10_000);

        AttackManager.doMeleeAttack(player, mob, 1.0F); // Back carried but not active: no layer
        assertEquals(0, blade.m_41784_().m_128451_(Back.LAYER_TAG));
        NetworkPacketHandler.INSTANCE.sendToServer(new SEAquaPacket(back.toString(), true)); // no layer: charged
        assertEquals(left, AquaTimeData.get(player));
        game.tick(20);
        // Back is active but has no layer yet, so twenty ticks must bring no stars.
        assertFalse(hasStars(mc));

        AttackManager.doMeleeAttack(player, mob, 1.0F);
        // Back is now active, so the same hit adds one layer on the server.
        assertEquals(1, Back.layers(player));
        // Twenty ticks let the layer count reach the client player, which is what makes the stars
        // appear.
        game.tick(20);
        assertEquals(1, Back.layers(mc.f_91074_));
        assertTrue(hasStars(mc));

        NetworkPacketHandler.INSTANCE.sendToServer(new SEAquaPacket(clear.toString(), true)); // the cost is gained, the layer used
        // Clear's cost is added on top of the earlier balance, not taken from it. The client count
        // drops to 0 with no tick in between.
        assertEquals(left + NRSpecialEffect.costOf(clear), AquaTimeData.get(player));
        assertEquals(0, Back.layers(mc.f_91074_));
    }

    private static boolean hasStars(Minecraft mc) {
        // True if any live client particle is a BackStarParticle.
        return mc.f_91061_.particles().stream().anyMatch(p -> p instanceof BackStarParticle);
    }
}
