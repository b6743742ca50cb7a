/*
 * Keeps the first generation's settings in an encrypted preferences file, read and written as
 * typed values; the user and the basket are stored as JSON text through one Jackson mapper. The
 * constructor opens the encrypted file and moves in anything left in the old plain file before any
 * getter runs. Callers such as AppConstants build a new instance for each call, so every call
 * repeats the key setup and the check of the plain file.
 */
package com.elnevia.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.elnevia.android.models.Basket;
import com.elnevia.android.models.User;
import com.elnevia.preferences.SharedPreferencesUtilsKt;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * The first generation's stored settings: the signed-in user, the basket, the language of the
 * three-word addresses and whether the welcome screen is hidden. They are kept encrypted, as the user
 * holds the password the user typed; values from the older plain file move over once.
 */
public class AppPreferences {

    private static final String TAG = AppPreferences.class.getName();
    private static final String NAME = "oneword_preferences";
    private static final String ENCRYPTED_NAME = "oneword_preferences_encrypted";
    private static final String KEY_USER = "user";
    private static final String KEY_BASKET = "basket";
    private static final String KEY_HIDE_WELCOME = "hide_welcome";
    private static final String KEY_LOCATION_LANGUAGE = "location_language";
    private static final String DEFAULT_LANGUAGE = "en";

    private final SharedPreferences preferences;
    private final ObjectMapper mapper = new ObjectMapper();

    public AppPreferences(Context context) {
        try {
            preferences = EncryptedSharedPreferences.create(context, ENCRYPTED_NAME,
                    new MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (GeneralSecurityException | IOException e) {
            // Failing here means the constructor never returns an object without a store, since
            // the final field must be set before the constructor ends.
            throw new IllegalStateException("Cannot open " + ENCRYPTED_NAME, e);
        }
        SharedPreferences plain = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // The check keeps later opens from doing anything once the plain file has been emptied.
        if (!plain.getAll().isEmpty()) {
            SharedPreferencesUtilsKt.copyTo(plain, preferences);
            SharedPreferencesUtilsKt.clear(plain);
        }
    }

    /**
     * Null when no user is stored or the stored text can no longer be read;
     * AppConstants.getCurrentUser passes this on as it is.
     */
    public User getUser() {
        return read(KEY_USER, User.class);
    }

    public void setUser(User user) {
        write(KEY_USER, user);
    }

    public Basket getBasket() {
        return read(KEY_BASKET, Basket.class);
    }

    public void setBasket(Basket basket) {
        write(KEY_BASKET, basket);
    }

    /**
     * False until the user chooses to hide it.
     */
    public boolean getHideWelcome() {
        return preferences.getBoolean(KEY_HIDE_WELCOME, false);
    }

    public void setHideWelcome(boolean hide) {
        preferences.edit().putBoolean(KEY_HIDE_WELCOME, hide).apply();
    }

    /**
     * Gives "en" while no language has been chosen.
     */
    public String getLocationLanguage() {
        return preferences.getString(KEY_LOCATION_LANGUAGE, DEFAULT_LANGUAGE);
    }

    public void setLocationLanguage(String code) {
        preferences.edit().putString(KEY_LOCATION_LANGUAGE, code).apply();
    }

    /**
     * Both a missing key and JSON that no longer fits the type give null, so callers cannot tell
     * the two apart; the failure is only logged.
     */
    private <T> T read(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return mapper.readValue(json, type);
        } catch (IOException e) {
            Log.w(TAG, "Unreadable " + key + ": " + e);
            return null;
        }
    }

    /**
     * A null value removes the key rather than storing the text "null", so AppConstants.logoutUser
     * leaves no user behind and getUser then gives null.
     */
    private void write(String key, Object value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
            return;
        }
        try {
            preferences.edit().putString(key, mapper.writeValueAsString(value)).apply();
        } catch (IOException e) {
            Log.w(TAG, "Cannot store " + key + ": " + e);
        }
    }
}
