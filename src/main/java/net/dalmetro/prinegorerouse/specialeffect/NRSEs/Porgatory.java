/*
 * Turns direct hits by a server player whose main- or off-hand blade carries this effect, with its
 * aqua active, into stacking attribute penalties and extra damage. onHurt resolves the victim,
 * then takes one of two paths. If the target can be slowed, applyStack adds a stack, the damage is
 * scaled and aqua time is refunded. If it cannot, a flat aqua cost is charged and the damage is
 * doubled. Per-target state lives in STATES, keyed by entity id: onHurt creates and refreshes
 * entries, and onServerTick counts them down, clears modifiers and freezes when they expire, and
 * drops idle entries. Every stack change is pushed to tracking clients through syncRing.
 */
package net.dalmetro.prinegorerouse.specialeffect.NRSEs;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalmetro.prinegorerouse.NetworkPacketHandler;
import net.dalmetro.prinegorerouse.aquatime.AquaTimeData;
import net.dalmetro.prinegorerouse.compat.MaidCompat;
import net.dalmetro.prinegorerouse.registry.NrSpecialEffectsRegistry;
import net.dalmetro.prinegorerouse.specialeffect.NRSpecialEffect;
import net.dalmetro.prinegorerouse.specialeffect.PorgatoryRingPacket;

@Mod.EventBusSubscriber
public class Porgatory extends NRSpecialEffect {
    public Porgatory() {super(1, false, false);}
    /**
     * Stack cap; at five stacks the damage doubles, the full base value is subtracted and Mob
     * targets are frozen.
     */
    private static final int MAX_STACKS = 5;
    /**
     * Ticks a target keeps its stacks after the last hit; every hit resets the countdown to this
     * value.
     */
    private static final int STACK_DURATION = 200;
    private static final int AI_FREEZE_DURATION = 100;
    /**
     * Aqua time credited per current stack on each slowable hit, so a hit that brings a target to
     * 3 stacks adds 300.
     */
    private static final int AQUA_REFUND_PER_STACK = 100;
    private static final long HARD_PAYOUT_COST = 1000L;

    /**
     * Fixed modifier ids let setScaledModifier and clearDebuff replace or remove only this
     * effect's own modifiers.
     */
    private static final UUID MOVE_UUID =
            UUID.fromString("b7f5f2c1-8a1e-4d3b-9c2f-6a1d0e5f4a30");
    private static final UUID ATK_UUID =
            UUID.fromString("c8a603d2-9b2f-5e4c-0d3a-7b2e1f6a5b41");

    private static final Map<Integer, PurgState> STATES = new HashMap<>();

    /**
     * Mutable per-target record: stacks and debuffTicks drive the attribute modifiers, while
     * aiTicks and noAi track the freeze applied at full stacks; target is kept so onServerTick can
     * reach the entity directly.
     */
    private static final class PurgState {
        final LivingEntity target;

        int stacks;
        int debuffTicks;
        int aiTicks;
        boolean noAi;

        PurgState(LivingEntity target) {this.target = target;}
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        Level level = event.getEntity().m_9236_();
        if (level.m_5776_()) return;

        DamageSource src = event.getSource();

        // The two entities reported by the damage source (m_7639_ and m_7640_) must be the same
        // server player, and m_5833_ must be false.
        if (!(src.m_7639_() instanceof ServerPlayer player) || player.m_5833_())
            return;
        if (!(src.m_7640_() instanceof Player) || src.m_7640_() != player)
            return;

        ResourceLocation id = NrSpecialEffectsRegistry.Porgatory.getId();
        ItemStack blade =
                player.m_21205_();

        // The main hand is tried first; the off hand is used only when the main hand lacks the
        // effect or its aqua is not active, and the hit is ignored if neither qualifies.
        if (!NRSpecialEffect.carriesSE(blade, id)
                || !NRSpecialEffect.isAquaActive(blade, id)) {
            ItemStack off =
                    player.m_21206_();
            if (NRSpecialEffect.carriesSE(off, id)
                    && NRSpecialEffect.isAquaActive(off, id))
                blade = off;
            else return;
        }

        Entity victim = event.getEntity();
        // A hit on a part entity is credited to its living parent, so a multipart creature shares
        // one stack record.
        if (victim instanceof PartEntity<?> part) {
            Entity parent = part.getParent();
            if (parent instanceof LivingEntity) victim = parent;
        }
        if (!(victim instanceof LivingEntity target)) return;
        if (target == player || MaidCompat.isOwnedBy(target, player)) return;

        float amount = event.getAmount();
        // Zero or negative damage adds no stack and costs nothing.
        if (amount <= 0) return;

        AttributeInstance move =
                target.m_21051_(Attributes.f_22279_);
        // Players, invulnerable targets, bosses and immobile targets cannot be slowed
        boolean reducible =
                !(target instanceof Player)
                        && !target.m_20147_()
                        && !(target instanceof EnderDragon)
                        && !(target instanceof WitherBoss)
                        && move != null
                        && move.m_22115_() > 0;

        // Example: a 10-damage hit that raises the target to 3 stacks has ratio 0.6, so the damage
        // becomes 16 and 300 aqua time is credited; at 5 stacks the damage becomes 20.
        if (reducible) {
            int stacks = applyStack(target, move);
            double ratio = Math.min(1.0, stacks / (double) MAX_STACKS);
            event.setAmount(amount + amount * (float) ratio);
            AquaTimeData.add(player, stacks * (long) AQUA_REFUND_PER_STACK);
        } else {
            // Targets that cannot be slowed take double damage only when payHardCost succeeds;
            // otherwise the hit is left unchanged.
            if (!payHardCost(player)) return;
            event.setAmount(amount * 2);
        }
    }

    private static int applyStack(LivingEntity target,
                                  AttributeInstance move) {
        PurgState st =
                STATES.computeIfAbsent(target.m_19879_(),
                        k -> new PurgState(target));

        // Stacks grow by one per hit up to MAX_STACKS, and every hit, even at the cap, restarts
        // the 200-tick timer.
        st.stacks = Math.min(st.stacks + 1, MAX_STACKS);
        st.debuffTicks = STACK_DURATION;

        // At 3 stacks the fraction is 0.6, giving a -0.6 MULTIPLY_BASE modifier that subtracts 60
        // percent of the base value of move and, when present, atk; at 5 stacks the whole base
        // value is subtracted.
        double fraction = st.stacks / (double) MAX_STACKS;
        setScaledModifier(move, MOVE_UUID, "purgatory_move", fraction);

        AttributeInstance atk =
                target.m_21051_(Attributes.f_22283_);
        if (atk != null)
            setScaledModifier(atk, ATK_UUID, "purgatory_atk", fraction);

        // Only Mob targets are frozen; hitting one again at the cap repeats m_21557_(true) and
        // restarts the 100-tick countdown.
        if (st.stacks >= MAX_STACKS && target instanceof Mob mob) {
            mob.m_21557_(true);
            mob.m_6710_(null);
            st.noAi = true;
            st.aiTicks = AI_FREEZE_DURATION;
        }
        syncRing(target, st.stacks);
        return st.stacks;
    }

    private static void syncRing(LivingEntity target, int stacks) {
        NetworkPacketHandler.sendToTrackingEntity(
                new PorgatoryRingPacket(target.m_19879_(), stacks, MAX_STACKS),
                target);
    }

    /**
     * The old modifier is removed first so one UUID is never added twice; a fraction of zero
     * leaves no modifier.
     */
    private static void setScaledModifier(
            AttributeInstance attr, UUID uuid, String name, double fraction) {
        attr.m_22120_(uuid);
        if (fraction > 0)
            attr.m_22118_(new AttributeModifier(uuid, name, -fraction,
                    AttributeModifier.Operation.MULTIPLY_BASE));
    }

    /**
     * Without isFreeActivate the player needs at least HARD_PAYOUT_COST and pays exactly that, so
     * a player holding 999 pays nothing and gets no bonus.
     */
    private static boolean payHardCost(ServerPlayer player) {
        if (NRSpecialEffect.isFreeActivate(player)) return true;
        if (AquaTimeData.get(player) < HARD_PAYOUT_COST) return false;
        AquaTimeData.add(player, -HARD_PAYOUT_COST, false, false);
        return true;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Work happens only in the END phase and is skipped while no target has state.
        if (event.phase != TickEvent.Phase.END || STATES.isEmpty()) return;

        // An explicit iterator allows entries to be removed while looping.
        Iterator<Map.Entry<Integer, PurgState>> it = STATES.entrySet().iterator();
        while (it.hasNext()) {
            PurgState st = it.next().getValue();
            LivingEntity t = st.target;
            // Entries whose target fails the m_213877_ or m_6084_ checks are dropped at once,
            // without clearing modifiers.
            if (t.m_213877_() || !t.m_6084_()) {
                it.remove();
                continue;
            }

            // The tick the timer reaches zero removes both modifiers, resets stacks and sends an
            // empty ring to clients.
            if (st.debuffTicks > 0 && --st.debuffTicks == 0) {
                clearDebuff(t);
                st.stacks = 0;
                syncRing(t, 0);
            }

            // The freeze lifts independently of the debuff: with 100 and 200 ticks, the mob moves
            // again halfway through while still penalised.
            if (st.aiTicks > 0 && --st.aiTicks == 0 && st.noAi && t instanceof Mob mob) {
                mob.m_21557_(false);
                st.noAi = false;
            }

            // An entry is removed only when both timers have run out, stacks are zero and no
            // freeze is pending.
            if (st.debuffTicks <= 0 && st.aiTicks <= 0
                    && st.stacks == 0 && !st.noAi)
                it.remove();
        }
    }

    private static void clearDebuff(LivingEntity t) {
        AttributeInstance move =
                t.m_21051_(Attributes.f_22279_);
        if (move != null) move.m_22120_(MOVE_UUID);
        AttributeInstance atk =
                t.m_21051_(Attributes.f_22283_);
        if (atk != null) atk.m_22120_(ATK_UUID);
    }
}
