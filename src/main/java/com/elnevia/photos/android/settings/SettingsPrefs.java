/*
 * Reads and writes the two photo-saving switches stored as booleans in the private "SettingsPrefs"
 * preferences file. The SharedPreferences handle is static, so every instance shares it. The
 * constructor must run before any getter or setter, and the latest constructor call decides which
 * handle is used. Both getters report true when a switch has never been written.
 */
package com.elnevia.photos.android.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsPrefs {
    /**
     * Static, so constructing another SettingsPrefs replaces the handle for all existing
     * instances; it stays null until the first constructor call.
     */
    private static SharedPreferences settingsPrefs;
    private static final String KEY_PREFS_SAVE_ORIGINAL_PHOTO = "KEY_PREFS_SAVE_ORIGINAL_PHOTO";
    private static final String KEY_PREFS_SAVE_LABELED_PHOTO = "KEY_PREFS_SAVE_LABELED_PHOTO";

    private static final String APP_SHARED_PREFS = "SettingsPrefs";

    public SettingsPrefs(Context context) {
        settingsPrefs = context.getSharedPreferences(APP_SHARED_PREFS,
                Context.MODE_PRIVATE);
    }

    public void setSaveOriginalPhoto(boolean state) {
        saveValue(KEY_PREFS_SAVE_ORIGINAL_PHOTO, state);
    }

    public void setSaveLabeledPhoto(boolean state) {
        saveValue(KEY_PREFS_SAVE_LABELED_PHOTO, state);
    }

    /**
     * Returns true when the key is missing, so saving the original photo is on by default.
     */
    public boolean getSaveOriginalPhoto() {
        return getSaveOriginalPhotoValue(KEY_PREFS_SAVE_ORIGINAL_PHOTO);
    }

    public boolean getSaveLabeledPhoto() {
        return getSaveLabeledPhotoValue(KEY_PREFS_SAVE_LABELED_PHOTO);
    }

    private void saveValue(String key, boolean value) {
        SharedPreferences.Editor editor = settingsPrefs.edit();
        editor.putBoolean(key, value);
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // a getter called right after a setter sees the new value.
        editor.apply();
    }

    private boolean getNearestPlaceValue(String key) {
        return settingsPrefs.getBoolean(key, true);
    }

    private boolean getSaveOriginalPhotoValue(String key) {
        return settingsPrefs.getBoolean(key, true);
    }

    private boolean getSaveLabeledPhotoValue(String key) {
        return settingsPrefs.getBoolean(key, true);
    }
}
