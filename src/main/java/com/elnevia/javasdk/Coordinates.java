/*
 * An immutable latitude and longitude pair with value equality.
 */
package com.elnevia.javasdk;

/**
 * A WGS84 position in degrees.
 */
public final class Coordinates {
    public final double lat;
    public final double lng;

    public Coordinates(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Coordinates)) return false;
        Coordinates that = (Coordinates) o;
        // Double.compare makes NaN equal to NaN and 0.0 unequal to -0.0, which is consistent with
        // the bits that hashCode uses.
        return Double.compare(lat, that.lat) == 0 && Double.compare(lng, that.lng) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(lat) * 31 + Double.hashCode(lng);
    }

    @Override
    public String toString() {
        return "Coordinates(" + lat + ", " + lng + ")";
    }
}
