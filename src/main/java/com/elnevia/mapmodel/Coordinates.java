package com.elnevia.mapmodel;

/**
 * Holds latitude and longitude values
 */

public final class Coordinates {

    /**
     * Compared with Double.compare in equals, so NaN equals NaN while 0.0 and -0.0 differ.
     */
    public final double lat;
    public final double lng;

    /**
     * @param lat The WGS84 latitude of the elnevia address position
     * @param lng The WGS84 longitude of the elnevia address position
     */
    public Coordinates(final double lat, final double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Coordinates that = (Coordinates) o;

        // Double.compare, not ==, keeps equals in line with the bit-based hashCode below.
        return Double.compare(that.lat, lat) == 0 && Double.compare(that.lng, lng) == 0;
    }

    @Override
    public int hashCode() {
        long temp;
        temp = Double.doubleToLongBits(lat);
        // Folds the 64 bits into 32 by XOR of high and low halves; 0.0 gives 0.
        int result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(lng);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "(" + lat + ", " + lng + ")";
    }
}
