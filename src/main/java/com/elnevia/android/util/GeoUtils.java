/*
 * Formats map coordinates as degrees, minutes and seconds, one hemisphere letter for each axis.
 */
package com.elnevia.android.util;

import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

/**
 * Coordinates in degrees, minutes and seconds.
 */
public final class GeoUtils {

    private GeoUtils() {
    }

    /** For example 51.5, -0.12 gives "51°30'0.00\"N, 0°7'12.00\"W". */
    public static String latLngToDMS(LatLng latLng) {
        return toDMS(latLng.latitude, 'N', 'S') + ", " + toDMS(latLng.longitude, 'E', 'W');
    }

    private static String toDMS(double value, char positive, char negative) {
        // The sign is dropped before the truncation and shown only by the letter. For -0.12 this
        // gives 0 degrees, 7.2 → 7 minutes and 0.2 × 60 = 12.00 seconds, with W.
        double abs = Math.abs(value);
        int degrees = (int) abs;
        double minutesFull = (abs - degrees) * 60;
        int minutes = (int) minutesFull;
        double seconds = (minutesFull - minutes) * 60;
        // Locale.US keeps a dot as the decimal mark whatever the device language.
        return String.format(Locale.US, "%d°%d'%.2f\"%c", degrees, minutes, seconds, value < 0 ? negative : positive);
    }
}
