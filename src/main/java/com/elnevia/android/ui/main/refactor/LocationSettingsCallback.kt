/*
 * Opens the system location source settings screen from the main activity whenever this
 * no-argument callback runs.
 */
package com.elnevia.android.ui.main.refactor

import android.content.Intent
import android.provider.Settings

internal class LocationSettingsCallback(private val mainActivity: MainActivityNew) : Function0<Unit> {
    override fun invoke() =
        mainActivity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
}
