/*
 * Base class for the slash-art tests. Before each test it starts a game, marks the player as
 * already chaos-converted and keeps the server level. After each test it stops that game.
 * Subclasses call hold() to put a blade with a chosen art and effect in the main hand, then
 * activate() to switch the effect on through the same packet path the client uses. mob() spawns
 * Targets at chosen coordinates with a chosen health, and all() lists live entities of a type.
 */
package net.dalmetro.prinegorerouse.slasharts;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import launcher.Game;
import launcher.Launcher;
import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;
import net.dalmetro.prinegorerouse.NetworkPacketHandler;
import net.dalmetro.prinegorerouse.aquatime.AquaTimeData;
import net.dalmetro.prinegorerouse.item.ModItems;
import net.dalmetro.prinegorerouse.prinegorerouse;
import net.dalmetro.prinegorerouse.specialeffect.NRSpecialEffect;
import net.dalmetro.prinegorerouse.specialeffect.SEAquaPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Shared setup of the slash-art tests: a started game, a blade in the player's hand, mobs around the player (at 0,0,0 facing +Z). */
abstract class Arena {
    /**
     * One static entity type, built once for the class and shared by every Target of every test.
     */
    static final EntityType<Target> MOB = EntityType.Builder.<Target>m_20704_(Target::new, MobCategory.MONSTER)
            .m_20699_(0.6F, 1.95F).m_20712_("zombie");

    /** A mob that counts the hurts dealt it by each direct source (a drive, a sword). */
    static class Target extends Monster {
        final Map<Integer, Integer> hurtsBy = new HashMap<>();

        Target(EntityType<? extends Monster> type, Level level) { super(type, level); }

        @Override
        public boolean m_6469_(DamageSource source, float amount) {
            // Hurts whose m_7640_ is null are not counted but still go to the parent. Each direct
            // source is keyed by its integer id, so two hits from one drive count 2 under that id.
            if (source.m_7640_() != null) hurtsBy.merge(source.m_7640_().m_19879_(), 1, Integer::sum);
            return super.m_6469_(source, amount);
        }
    }

    Game game;
    ServerPlayer player;
    ServerLevel level;

    @BeforeEach
    void start() {
        game = Launcher.start();
        player = game.player();
        level = player.m_284548_();
        player.getPersistentData().m_128379_("prinegorerouse_chaos_converted", true); // no chaos-blade roll
    }

    @AfterEach
    void stop() {
        game.stop();
    }

    /** A blade (base attack 10) with this slash art and effect (either may be null) in the main hand. */
    ISlashBladeState hold(String art, RegistryObject<SpecialEffect> se) {
        ItemStack blade = new ItemStack(ModItems.NR_BLADE.get());
        ISlashBladeState state = blade.getCapability(ItemSlashBlade.BLADESTATE).orElse(null);
        if (art != null) state.setSlashArtsKey(prinegorerouse.prefix(art));
        if (se != null) state.addSpecialEffect(se.getId());
        // A base attack of 10 is what the tests compute from, such as a judgement cut dealing 10
        // or a sword dealing 2.
        state.setBaseAttackModifier(10);
        player.m_8061_(EquipmentSlot.MAINHAND, blade);
        return state;
    }

    /** Turns the held blade's effect on as SEActiveScreen does, paying with Aqua-Time. */
    void activate(RegistryObject<SpecialEffect> se) {
        // The balance is replaced, not added to, so anything the test counted before activating is
        // reset to 100,000.
        AquaTimeData.set(player, 100_000);
        NetworkPacketHandler.INSTANCE.sendToServer(new SEAquaPacket(se.getId().toString(), true));
        // Fails at once if the packet did not switch the effect on for the held blade.
        assertTrue(NRSpecialEffect.isAquaActive(player.m_21205_(), se.getId()));
    }

    Target mob(double x, double z, double hp) {
        Target m = MOB.m_20615_(level);
        // Sets maximum health before current health, so a health above the default maximum is not
        // cut down to it.
        m.m_21051_(Attributes.f_22276_).m_22100_(hp);
        m.m_21153_((float) hp);
        m.m_6034_(x, 0, z);
        level.m_7967_(m);
        return m;
    }

    <T> List<T> all(Class<T> type) {
        // Keeps only entities for which m_213877_ is false, so entities the tests discard no
        // longer show up.
        return level.getAllEntities().stream().filter(e -> type.isInstance(e) && !e.m_213877_()).map(type::cast).toList();
    }
}
