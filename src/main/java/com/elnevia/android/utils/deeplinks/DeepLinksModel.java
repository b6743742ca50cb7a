/*
 * Holds one deep link's parsed result as a mutable bean. It is built empty and filled through
 * setters: the link kind, boxed coordinates and two flags. toString prints every field.
 */
package com.elnevia.android.utils.deeplinks;

/**
 * A parsed deep link, with the coordinates it resolved to (when an address had to be looked up)
 * and where it was opened from.
 */
public class DeepLinksModel {
    private DeepLinks deepLink;
    /**
     * The coordinates are boxed Doubles, so null means no position has been set. Unboxing a null
     * into a primitive double throws, so callers must check for null first.
     */
    private Double lat;
    private Double lng;
    /**
     * Both flags are false until their setters are called.
     */
    private boolean fromContentScreen;
    private boolean threeWordAddressDeepLink;

    public DeepLinks getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(DeepLinks deepLink) {
        this.deepLink = deepLink;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public boolean isFromContentScreen() {
        return fromContentScreen;
    }

    public void setFromContentScreen(boolean fromContentScreen) {
        this.fromContentScreen = fromContentScreen;
    }

    /**
     * The accessor names for the three-word-address flag differ from the field's name. Callers use
     * is3WADeepLink and set3WADeepLink.
     */
    public boolean is3WADeepLink() {
        return threeWordAddressDeepLink;
    }

    public void set3WADeepLink(boolean threeWordAddressDeepLink) {
        this.threeWordAddressDeepLink = threeWordAddressDeepLink;
    }

    @Override
    public String toString() {
        return "DeepLinksModel(deepLink=" + deepLink + ", lat=" + lat + ", lng=" + lng
                + ", fromContentScreen=" + fromContentScreen + ", is3WADeepLink=" + threeWordAddressDeepLink + ")";
    }
}
