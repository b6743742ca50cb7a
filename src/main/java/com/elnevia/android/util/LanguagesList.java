/*
 * Keeps the server's list of address languages as JSON in its own plain preferences file, apart
 * from AppPreferences. Reading falls back to English alone, so callers always get at least one
 * language, and saving ignores lists that hold nothing.
 */
package com.elnevia.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.elnevia.android.models.Language;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The languages of three-word addresses, as the server last listed them (English until it has).
 */
public class LanguagesList {

    private static final String TAG = LanguagesList.class.getName();
    private static final String NAME = "oneword_languages";
    private static final String KEY = "languages";

    private final SharedPreferences preferences;
    private final ObjectMapper mapper = new ObjectMapper();

    public LanguagesList(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public List<Language> getLanguages() {
        String json = preferences.getString(KEY, null);
        if (json != null) {
            try {
                // The anonymous TypeReference keeps the element type, so Jackson builds Language
                // objects and not maps.
                return mapper.readValue(json, new TypeReference<List<Language>>() { });
            } catch (IOException e) {
                // Unreadable text is only logged and falls through to the English default below;
                // the bad text stays stored until a later save replaces it.
                Log.w(TAG, "Unreadable languages: " + e);
            }
        }
        // A new list is built on each call, so a caller that changes it changes nothing stored.
        List<Language> languages = new ArrayList<>();
        languages.add(new Language("en", "English"));
        return languages;
    }

    /** Keeps the list; no list (the server gave none) keeps the one stored. */
    public void saveLanguages(List<Language> languages) {
        if (languages == null || languages.isEmpty()) {
            return;
        }
        try {
            preferences.edit().putString(KEY, mapper.writeValueAsString(languages)).apply();
        } catch (IOException e) {
            Log.w(TAG, "Cannot store languages: " + e);
        }
    }
}
