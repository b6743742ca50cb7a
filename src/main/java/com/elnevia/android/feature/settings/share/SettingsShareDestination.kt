/*
 * Type-safe navigation route for the settings share screen; it carries intent data and is rebuilt
 * from the saved navigation arguments.
 */
package com.elnevia.android.feature.settings.share

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import com.elnevia.android.feature.settings.SettingsViewModel
import kotlin.reflect.typeOf
import kotlinx.serialization.Serializable

@Serializable
data class SettingsShareDestination(
    val intentData: SettingsViewModel.IntentData,
) {
    companion object {
        /**
         * Maps the custom IntentData argument type to its parameter type, which toRoute needs in
         * order to decode that field.
         */
        val typeMap = mapOf(
            typeOf<SettingsViewModel.IntentData>() to SettingsViewModel.IntentDataParametersType(),
        )

        fun from(savedStateHandle: SavedStateHandle): SettingsShareDestination {
            return savedStateHandle.toRoute<SettingsShareDestination>(typeMap = typeMap)
        }
    }
}
