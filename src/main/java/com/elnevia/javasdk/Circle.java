package com.elnevia.javasdk;

/**
 * A circle on the ground: a centre and a radius.
 */
public final class Circle {
    public final Coordinates center;
    public final Distance radius;

    public Circle(Coordinates center, Distance radius) {
        this.center = center;
        this.radius = radius;
    }
}
