/*
 * Holds the distance unit shown on the settings screen as a lowercased unit name, defaulting to
 * miles.
 */
package com.elnevia.android.ui.main.settings.distance

import com.elnevia.preferences.AppPrefsManager
import java.util.Locale

data class DistanceModel(var defaultUnit: String = AppPrefsManager.UNITS.MI.name.lowercase(Locale.getDefault()))
