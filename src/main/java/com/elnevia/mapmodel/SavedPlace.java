package com.elnevia.mapmodel;

import com.elnevia.javasdk.Coordinates;

import java.util.ArrayList;

/**
 * Immutable record of a saved location: address and language, position, note, nearest place,
 * country code, id, the lists it belongs to, and shared and editable flags.
 */
public class SavedPlace {
    public final String address;

    public final String language;

    public final Coordinates position;

    public final String nearestPlace;

    public final String countryCode;

    /**
     * Boxed Double, so latitude and longitude may be null apart from position.
     */
    public final Double lat;

    public final Double lng;

    public final String id;

    public final ArrayList<String> listIds;

    public final String note;

    public final boolean isShared;

    public final boolean isEditable;

    /**
     * The center argument is stored as position; parameter order differs from field order, with
     * note before nearestPlace.
     */
    public SavedPlace(String address, String language, Coordinates center, String note, String nearestPlace, String countryCode, Double lat, Double lng, String id, ArrayList<String> listIds, boolean isShared, boolean isEditable) {
        this.address = address;
        this.language = language;
        this.position = center;
        this.note = note;
        this.nearestPlace = nearestPlace;
        this.countryCode = countryCode;
        this.lat = lat;
        this.lng = lng;
        this.id = id;
        this.listIds = listIds;
        this.isShared = isShared;
        this.isEditable = isEditable;
    }
}
