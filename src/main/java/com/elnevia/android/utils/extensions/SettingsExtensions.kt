/*
 * Uses the stored selectedDisplayData as an index into the ElneviaPreferencesOption entries; an
 * index out of range throws IndexOutOfBoundsException.
 */
package com.elnevia.android.utils.extensions

import com.elnevia.android.feature.settings.elneviaPreferences.ElneviaPreferencesOption
import com.elnevia.preferences.AppPrefsManager

fun AppPrefsManager.getDisplaySettingsOption(): ElneviaPreferencesOption
        = ElneviaPreferencesOption.entries[this.selectedDisplayData]
