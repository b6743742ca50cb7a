/*
 * Contract for opening a chosen settings screen from an Android Context.
 */
package com.elnevia.feature.settings.api

import android.content.Context
import android.content.Intent

interface SettingsProvider {
    fun open(
        context: Context,
        destination: SettingsDestination,
        intentBlock: Intent.() -> Unit = {}
    )
}
