/*
 * Stores one token string in the app's package-named private preferences file, so it can be read
 * and replaced through a single property.
 */
package com.elnevia.usermanagement.utils

import android.content.Context

class FirebasePrefs(context: Context) {
    private val sharedPreferences =
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    var firebaseToken: String
        get() = sharedPreferences.getString(PREF_FIREBASE_TOKEN, "") !!
        set(value) {
            // apply() writes to disk in the background, but the getter already returns the new
            // value.
            sharedPreferences.edit().putString(PREF_FIREBASE_TOKEN, value).apply()
        }

    companion object {
        private const val PREF_FIREBASE_TOKEN = "PREF_FIREBASE_TOKEN"
    }
}
