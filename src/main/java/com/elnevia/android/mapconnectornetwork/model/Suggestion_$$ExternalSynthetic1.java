/*
 * Declares an empty public class with no fields or methods.
 */
package com.elnevia.android.mapconnectornetwork.model;

public class Suggestion_$$ExternalSynthetic1 {
}
