// Stand-in for Minecraft's net.minecraft.core.Holder (plain, for the mod's build and runs).
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Holder<T> {
    /** value */
    T m_203334_();
    /** isBound */
    default boolean m_203633_() { return true; }
    /** unwrapKey */
    Optional<ResourceKey<T>> m_203543_();
    /** is(ResourceLocation) */
    default boolean m_203373_(ResourceLocation id) { return m_203543_().map(k -> k.m_135782_().equals(id)).orElse(false); }
    /** is(ResourceKey) */
    default boolean m_203565_(ResourceKey<T> key) { return m_203543_().map(key::equals).orElse(false); }

    /** direct */
    static <T> Holder<T> m_205709_(T value) { return new Direct<>(value); }

    record Direct<T>(T value) implements Holder<T> {
        @Override public T m_203334_() { return value; }
        @Override public Optional<ResourceKey<T>> m_203543_() { return Optional.empty(); }
    }

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private T value;

        /** stand-in only: a bound reference */
        public Reference(ResourceKey<T> key, T value) { this.key = key; this.value = value; }

        /** key */
        public ResourceKey<T> m_205785_() { return key; }
        @Override public T m_203334_() {
            if (value == null) throw new IllegalStateException("Trying to access unbound value '" + key + "' from registry");
            return value;
        }
        @Override public boolean m_203633_() { return value != null; }
        @Override public Optional<ResourceKey<T>> m_203543_() { return Optional.of(key); }
        /** stand-in only */
        void bind(T v) { value = v; }
        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
