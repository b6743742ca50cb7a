/*
 * Holds one fixed latitude/longitude pair in degrees with value equality, so positions can serve
 * as map or set keys; hashCode passes the same two fields that equals compares to Objects.hash,
 * which keeps the two methods consistent.
 */
package com.elnevia.mapgridoverlay.data;

import java.util.Objects;

/**
 * A point of the map in degrees.
 */
public class Position {
    private final double latitude;
    private final double longitude;

    public Position(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Latitude, for destructuring in Kotlin. */
    public double component1() {
        return latitude;
    }

    /** Longitude, for destructuring in Kotlin. */
    public double component2() {
        return longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Position)) return false;
        Position other = (Position) o;
        // Double.compare differs from ==: Position(0.0, 1.0) and Position(-0.0, 1.0) are not equal
        // here, while two NaN latitudes are.
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(latitude, longitude);
    }

    @Override
    public String toString() {
        return "Position(" + latitude + ", " + longitude + ")";
    }
}
