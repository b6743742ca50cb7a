/*
 * Immutable record of a resolved square: primary and secondary addresses with their languages, an
 * optional saved address, position and bounding box corners, list membership, note and
 * saved/shared/editable flags. The display and analytics helpers pick among these fields by a
 * fixed order of precedence instead of storing a choice.
 */
package com.elnevia.mapmodel;

import android.text.TextUtils;

import com.elnevia.javasdk.Coordinates;

import java.util.ArrayList;

public class GeocodeResult {
    public final String address;

    public final String language;

    public final String secondaryAddress;

    public final String secondaryLanguage;

    public final String savedAddress;

    public final String extraAddress;

    public final String savedAddressLanguage;

    public final String extraAddressLanguage;

    public final Coordinates position;

    public final Coordinates boundingBoxSW;

    public final Coordinates boundingBoxNE;

    public final String listId;

    public final ArrayList<String> allLists;

    public final String note;

    public final boolean isSaved;

    public final boolean isEditable;

    public final boolean isShared;

    public GeocodeResult(String address, String language, String secondaryAddress, String secondaryLanguage, String savedAddress, String savedAddressLanguage, Coordinates position, Coordinates boundingBoxSW, Coordinates boundingBoxNE, String note, String listId, ArrayList<String> allLists, boolean isSaved, boolean isShared, boolean isEditable) {
        // This constructor has no extra address parameters, so both extra fields are null here and
        // display falls back to the saved address, then the primary one.
        this.extraAddress = null;
        this.extraAddressLanguage = null;

        this.address = address;
        this.language = language;

        this.secondaryAddress = secondaryAddress;
        this.secondaryLanguage = secondaryLanguage;

        this.savedAddress = savedAddress;
        this.savedAddressLanguage = savedAddressLanguage;

        this.position = position;
        this.boundingBoxSW = boundingBoxSW;
        this.boundingBoxNE = boundingBoxNE;
        this.note = note;
        this.listId = listId;
        this.allLists = allLists;
        this.isSaved = isSaved;
        this.isShared = isShared;
        this.isEditable = isEditable;
    }

    /**
     * Precedence is extra, then saved, then primary: a non-null savedAddress is returned even when
     * address differs, and the result is null only if all three are null.
     */
    public String displayAddress() {
        if (extraAddress != null) return extraAddress;
        else if (savedAddress != null) return savedAddress;
        return address;
    }

    public String displayLanguage() {
        if (extraAddressLanguage != null) return extraAddressLanguage;
        else if (savedAddressLanguage != null) return savedAddressLanguage;
        return language;
    }

    /**
     * listId wins over allLists: with listId null and allLists [a, b] the result is "a,b", and
     * with both null it is an empty string, never null.
     */
    public String analyticsSourceList() {
        if (this.listId != null) {
            return this.listId;
        } else if (this.allLists != null){
            return TextUtils.join(",", this.allLists);
        } else {
            return "";
        }
    }
}
