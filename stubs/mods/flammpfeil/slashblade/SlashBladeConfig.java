// Stand-in for SlashBlade's mods.flammpfeil.slashblade.SlashBladeConfig (plain, for the mod's build and runs).
package mods.flammpfeil.slashblade;

import java.util.function.Supplier;

public class SlashBladeConfig {
    public static final Value<Double> SLASHBLADE_DAMAGE_MULTIPLIER = new Value<>(1.0D);

    // stand-in only: a config value that can be read and set.
    public static class Value<T> implements Supplier<T> {
        private T value;
        public Value(T value) { this.value = value; }
        public T get() { return value; }
    }
}
