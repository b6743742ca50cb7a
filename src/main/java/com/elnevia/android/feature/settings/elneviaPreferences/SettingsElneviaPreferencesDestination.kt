/*
 * Serializable navigation route carrying IntentData, with a type map that tells the navigation
 * library how to handle that custom argument type.
 */
package com.elnevia.android.feature.settings.elneviaPreferences

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import com.elnevia.android.feature.settings.SettingsViewModel
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlinx.serialization.Serializable

@Serializable
data class SettingsElneviaPreferencesDestination(
    val intentData: SettingsViewModel.IntentData,
) {
    companion object {
        val typeMap = mapOf(
            typeOf<SettingsViewModel.IntentData>() to SettingsViewModel.IntentDataParametersType()
        )
        /**
         * Rebuilds the route from saved state using the same typeMap, without which IntentData
         * could not be decoded.
         */
        fun from(savedStateHandle: SavedStateHandle) =
            savedStateHandle.toRoute<SettingsElneviaPreferencesDestination>(typeMap)
    }
}
