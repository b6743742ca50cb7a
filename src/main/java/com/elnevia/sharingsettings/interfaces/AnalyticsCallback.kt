/*
 * Analytics hooks that name screens from an activity and set a language user property.
 */
package com.elnevia.sharingsettings.interfaces

import android.app.Activity

interface AnalyticsCallback {
    fun setSharingSettingsScreenName(sharingActivity: Activity)
    fun setLanguageScreenName(sharingActivity: Activity)
    fun setUserProperty(lang: String)
}
