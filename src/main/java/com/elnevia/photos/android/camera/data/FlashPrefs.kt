/*
 * Stores the camera flash choice as the enum constant's name in a private preferences file named
 * after the app package, and reads it back by matching the stored text against the AUTO, ON and
 * OFF constants.
 */
package com.elnevia.photos.android.camera.data

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import com.elnevia.photos.android.camera.data.FlashMode.FLASH_MODE_AUTO
import com.elnevia.photos.android.camera.data.FlashMode.FLASH_MODE_OFF
import com.elnevia.photos.android.camera.data.FlashMode.FLASH_MODE_ON

class FlashPrefs(context: Context) {

    companion object {
        private const val PREF_FLASH_MODE = "PREF_FLASH_MODE"
    }

    private val sharedPreferences: SharedPreferences

    init {
        sharedPreferences = context.getSharedPreferences(context.packageName, MODE_PRIVATE)
    }

    fun setFlashMode(flashMode: FlashMode) {
        sharedPreferences.edit().putString(PREF_FLASH_MODE, flashMode.name).apply()
    }

    fun getFlashMode(): FlashMode? {
        // A missing key or any stored name other than the three checked below falls through to
        // null, so callers must handle the case where nothing was saved yet.
        val string = sharedPreferences.getString(PREF_FLASH_MODE, "")
        return if (string == FLASH_MODE_AUTO.name) FLASH_MODE_AUTO
        else if (string == FLASH_MODE_ON.name) FLASH_MODE_ON
        else if (string == FLASH_MODE_OFF.name) FLASH_MODE_OFF
        else null
    }
}
