// Stand-in for SlashBlade's mods.flammpfeil.slashblade.registry.combo.ComboState (plain, for the mod's build and runs).
// The held blade's current combo state (its comboSeq) runs its tick action every tick; end - start ticks after it began,
// the blade moves on to nextOfTimeout. No combo input here, so next is only kept.
package mods.flammpfeil.slashblade.registry.combo;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.annotation.Nullable;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class ComboState {
    public static final ResourceKey<Registry<ComboState>> REGISTRY_KEY =
            ResourceKey.m_135788_(new ResourceLocation("slashblade", "combo_state"));

    private int start, end;
    private Function<LivingEntity, ResourceLocation> next, nextOfTimeout;
    private Consumer<LivingEntity> tickAction = e -> {};

    private ComboState() {}

    // stand-in only: registry lookup, null when absent.
    public static ComboState get(ResourceLocation id) {
        return id == null ? null : BuiltInRegistries.byKey(REGISTRY_KEY).m_7745_(id);
    }

    // stand-in only: ticks since the user's held blade entered its combo state.
    private static long elapsed(LivingEntity user, @Nullable ISlashBladeState state) {
        return state == null ? -1 : user.m_9236_().m_46467_() - state.getLastActionTime();
    }

    // stand-in only: one tick of the held blade's combo state.
    public static void tick(LivingEntity user, ISlashBladeState state) {
        ComboState cs = get(state.getComboSeq());
        if (cs == null) return;
        cs.tickAction.accept(user);
        if (elapsed(user, state) < cs.end - cs.start) return;
        state.setComboSeq(cs.nextOfTimeout == null ? null : cs.nextOfTimeout.apply(user));
        state.setLastActionTime(user.m_9236_().m_46467_());
    }

    public static class Builder {
        private final ComboState state = new ComboState();

        public static Builder newInstance() { return new Builder(); }

        public Builder startAndEnd(int start, int end) {
            state.start = start;
            state.end = end;
            return this;
        }

        public Builder next(Function<LivingEntity, ResourceLocation> next) {
            state.next = next;
            return this;
        }

        public Builder nextOfTimeout(Function<LivingEntity, ResourceLocation> next) {
            state.nextOfTimeout = next;
            return this;
        }

        public Builder addTickAction(Consumer<LivingEntity> action) {
            state.tickAction = state.tickAction.andThen(action);
            return this;
        }

        public ComboState build() { return state; }
    }

    // A tick action that runs each of its actions at its tick of the combo state.
    public static class TimeLineTickAction {
        public static Builder getBuilder() { return new Builder(); }

        public static class Builder {
            private final Map<Integer, Consumer<LivingEntity>> timeLine = new HashMap<>();

            public Builder put(int tick, Consumer<LivingEntity> action) {
                timeLine.merge(tick, action, Consumer::andThen);
                return this;
            }

            public Consumer<LivingEntity> build() {
                Map<Integer, Consumer<LivingEntity>> actions = Map.copyOf(timeLine);
                return user -> {
                    long t = elapsed(user, user.m_21205_().getCapability(ItemSlashBlade.BLADESTATE).orElse(null));
                    Consumer<LivingEntity> action = t < 0 || t > Integer.MAX_VALUE ? null : actions.get((int) t);
                    if (action != null) action.accept(user);
                };
            }
        }
    }
}
