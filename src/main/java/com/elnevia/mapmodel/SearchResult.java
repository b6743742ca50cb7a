package com.elnevia.mapmodel;

/**
 * Pairs a geocode result with its autocomplete text; the one-argument constructor leaves
 * autocomplete null.
 */
public class SearchResult {
    public final String autocomplete;
    public final GeocodeResult geocodeResult;

    public SearchResult(String autocomplete, GeocodeResult geocodeResult) {
        this.autocomplete = autocomplete;
        this.geocodeResult = geocodeResult;
    }

    public SearchResult(GeocodeResult geocodeResult) {
        this.autocomplete = null;
        this.geocodeResult = geocodeResult;
    }
}
