/*
 * A serializable, immutable latitude and longitude pair with value equality.
 */
package com.elnevia.javawrapper.request;

import java.io.Serializable;

/**
 * A latitude and longitude in degrees, as the address API's requests and bounding boxes carry them.
 */
public final class Coordinates implements Serializable {

    public final double lat;

    public final double lng;

    public Coordinates(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Coordinates that = (Coordinates) o;
        // Double.compare treats NaN as equal to itself and separates 0.0 from -0.0, matching the
        // bits that hashCode uses.
        return Double.compare(lat, that.lat) == 0 && Double.compare(lng, that.lng) == 0;
    }

    @Override
    public int hashCode() {
        // For example, (1.0, 2.0) hashes to 31 * hash(1.0) + hash(2.0). Swapping the two values
        // gives a different sum, so order matters.
        return 31 * Double.hashCode(lat) + Double.hashCode(lng);
    }

    @Override
    public String toString() {
        return "Coordinates{lat=" + lat + ", lng=" + lng + '}';
    }
}
