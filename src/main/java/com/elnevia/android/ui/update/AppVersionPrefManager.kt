/*
 * Tracks, in private shared preferences, whether the app has just been updated. checkVersionUpdate
 * compares the stored version name with the build's version name. It stores the build's name in
 * both outcomes, and sets or clears a boolean flag that isAppUpdated later reads. It must run
 * before isAppUpdated for the flag to reflect the current launch.
 */
package com.elnevia.android.ui.update

import android.content.Context
import android.content.SharedPreferences

import com.elnevia.android.BuildConfig

/**
 * Used as the stored version when none was saved yet, so a first launch compares against it.
 */
private const val VAL_APP_VERSION_NAME_OLD_DEFAULT = "4.6"
private const val VAL_APP_VERSION_CURRENT = "4.7.4"
private const val VAL_APP_VERSION_NAME_NEW = BuildConfig.VERSION_NAME
private const val VAL_UPDATED_APP_DEFAULT = false
private const val APP_SHARED_PREFS = "AppUtils"

private const val KEY_APP_VERSION_NAME_CURRENT = "VERSION_PREFS_CURRENT_VERSION"
private const val KEY_UPDATED_APP = "VERSION_PREFS_UPDATED_APP"

object AppVersionPrefManager {

	/**
	 * Versions compare as plain strings, character by character: a stored "4.6" is less than
	 * "4.7.4" because '6' < '7'. The flag is set only when the build's name is greater and also
	 * differs from VAL_APP_VERSION_CURRENT; otherwise it is cleared.
	 */
	fun checkVersionUpdate(context: Context) {
		val sharedPrefs: SharedPreferences = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE)

		/* Get current version from Pref. */
		val prevVersion = sharedPrefs.getString(
				KEY_APP_VERSION_NAME_CURRENT,
				VAL_APP_VERSION_NAME_OLD_DEFAULT
		)

		/* If the saved version is older than the new one, we have an app update */
		if ((prevVersion!! < VAL_APP_VERSION_NAME_NEW) && (VAL_APP_VERSION_NAME_NEW != VAL_APP_VERSION_CURRENT)) {
			sharedPrefs.edit().putString(KEY_APP_VERSION_NAME_CURRENT, VAL_APP_VERSION_NAME_NEW)
					.apply()
			setAppUpdatedFlag(true, context)

		} else {
			/* Set current version into Pref. */
			setCurrentVersion(context)

			/* Reset updated app flag */
			setAppUpdatedFlag(false, context)
		}
	}

	private fun setCurrentVersion(context: Context) {
		val sharedPrefs: SharedPreferences = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE)

		/* Set current version into Pref. */
		sharedPrefs.edit().putString(KEY_APP_VERSION_NAME_CURRENT, VAL_APP_VERSION_NAME_NEW)
				.apply()
	}

	fun isAppUpdated(context: Context): Boolean {
		val sharedPrefs: SharedPreferences = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE)

		/* Retrieve isUpdated flag. */
		return sharedPrefs.getBoolean(KEY_UPDATED_APP, VAL_UPDATED_APP_DEFAULT)
	}

	fun setAppUpdatedFlag(updatedFlag: Boolean, context: Context) {
		val sharedPrefs: SharedPreferences = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE)

		/* Save isUpdated flag. */
		sharedPrefs.edit().putBoolean(KEY_UPDATED_APP, updatedFlag).apply()
	}
}
