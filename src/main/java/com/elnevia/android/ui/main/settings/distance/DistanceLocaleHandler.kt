/*
 * Maps the stored separator option to distance separators; the preferences manager is created
 * lazily from the application context on first use, and getThousandSeparator returns only the
 * grouping part.
 */
package com.elnevia.android.ui.main.settings.distance

import com.elnevia.android.W3WApplication
import com.elnevia.core.designsystem.utils.distanceSeparatorsOf
import com.elnevia.design.library.ui.models.DistanceSeparators
import com.elnevia.preferences.AppPrefsManager

object DistanceLocaleHandler {
    val prefsManager by lazy { AppPrefsManager.getInstance(W3WApplication.getContext()) }
    fun getSeparators(): DistanceSeparators = distanceSeparatorsOf(prefsManager.separatorOption)
    fun getThousandSeparator() = getSeparators().grouping
}
