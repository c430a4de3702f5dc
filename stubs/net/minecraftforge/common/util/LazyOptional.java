// Stand-in for Forge's net.minecraftforge.common.util.LazyOptional (plain, for the mod's build and runs).
package net.minecraftforge.common.util;

import java.util.*;
import java.util.function.*;

/** A value made on first use by its supplier; invalidate() makes it empty for good. */
public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private final NonNullSupplier<T> supplier;
    private T value;
    private boolean isValid = true;
    /**
     * Nothing in this stub can add to this list, unlike Forge's LazyOptional, whose addListener
     * registers callbacks that invalidate() runs.
     */
    private final List<NonNullConsumer<LazyOptional<T>>> listeners = new ArrayList<>();

    private LazyOptional(NonNullSupplier<T> supplier) { this.supplier = supplier; }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() { return (LazyOptional<T>) EMPTY; }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }

    /**
     * Resolved without a lock here, while Forge's LazyOptional synchronizes the first supplier
     * call.
     */
    private T getValue() {
        if (!isValid || supplier == null) return null;
        if (value == null) {
            value = supplier.get();
            if (value == null) throw new IllegalStateException("Supplier should not return null value");
        }
        return value;
    }

    public boolean isPresent() { return supplier != null && isValid; }

    public void ifPresent(NonNullConsumer<? super T> consumer) {
        T v = getValue();
        if (v != null) consumer.accept(v);
    }

    public <U> Optional<U> map(NonNullFunction<? super T, ? extends U> mapper) {
        return isPresent() ? Optional.of(mapper.apply(getValue())) : Optional.empty();
    }

    public Optional<T> resolve() { return isPresent() ? Optional.of(getValue()) : Optional.empty(); }

    public T orElse(T other) { T v = getValue(); return v != null ? v : other; }

    public void invalidate() {
        if (this.isValid && this != EMPTY) {
            this.isValid = false;
            listeners.forEach(l -> l.accept(this));
        }
    }
}
