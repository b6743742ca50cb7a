/*
 * A minimal holder of a value that may be missing, where a null field marks absence.
 */
package com.elnevia.javasdk;

import java.util.NoSuchElementException;

/**
 * A value that may be absent.
 */
public final class Optional<T> {
    /**
     * One shared empty instance serves every type. The unchecked cast in empty() works because
     * that instance holds no value.
     */
    private static final Optional<?> EMPTY = new Optional<>(null);
    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    public static <T> Optional<T> of(T value) {
        // Refusing null keeps isPresent true for every instance made by of.
        if (value == null) throw new NullPointerException();
        return new Optional<>(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> empty() {
        return (Optional<T>) EMPTY;
    }

    public boolean isPresent() {
        return value != null;
    }

    public T get() {
        if (value == null) throw new NoSuchElementException("No value present");
        return value;
    }

    public T orElse(T other) {
        return value != null ? value : other;
    }
}
