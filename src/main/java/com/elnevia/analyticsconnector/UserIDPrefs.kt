/*
 * Stores one user ID string in this app's private SharedPreferences file, which is named after the
 * package, and uses a sentinel default to mark that no ID was stored.
 */
package com.elnevia.analyticsconnector

import android.content.Context
import android.content.SharedPreferences

const val KEY_USER_ID = "W3W_USER_ID"
const val VALUE_DEFAULT_NO_ID = "NO_ID"

class UserIDPrefs(context: Context) {
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    fun hasUserID(): Boolean {
        // Compares against the sentinel, so storing the literal sentinel string also reads as
        // having no ID.
        return w3wUserID != VALUE_DEFAULT_NO_ID
    }

    var w3wUserID: String
        get() = sharedPreferences.getString(KEY_USER_ID, VALUE_DEFAULT_NO_ID)!!
        set(value) {
            // apply() writes to disk asynchronously, but later reads see the new value at once.
            sharedPreferences.edit().putString(KEY_USER_ID, value).apply()
        }
}
