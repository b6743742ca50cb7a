/*
 * Stores a length in metres behind two factories. For example, kilometers(1.5) stores 1500.0, and
 * inKilometers divides it back to 1.5.
 */
package com.elnevia.javasdk;

/**
 * A distance, kept in metres.
 */
public final class Distance {
    private final double meters;

    /**
     * The private constructor leaves meters and kilometers as the only ways to create a Distance.
     */
    private Distance(double meters) {
        this.meters = meters;
    }

    public static Distance meters(double meters) {
        return new Distance(meters);
    }

    public static Distance kilometers(double kilometers) {
        return new Distance(kilometers * 1000.0);
    }

    public double inMeters() {
        return meters;
    }

    public double inKilometers() {
        return meters / 1000.0;
    }
}
