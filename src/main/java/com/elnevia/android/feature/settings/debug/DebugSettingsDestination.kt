/*
 * Describes the debug settings navigation route, which carries IntentData, and rebuilds that route
 * from saved state through a custom NavType.
 */
package com.elnevia.android.feature.settings.debug

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import com.elnevia.android.feature.settings.SettingsViewModel
import kotlinx.serialization.Serializable
import kotlin.reflect.typeOf

@Serializable
data class DebugSettingsDestination(val intentData: SettingsViewModel.IntentData) {
    companion object {
        /**
         * Maps IntentData's type to its NavType; without this entry toRoute cannot decode the
         * route argument from saved state.
         */
        val typeMap = mapOf(
            typeOf<SettingsViewModel.IntentData>() to SettingsViewModel.IntentDataParametersType()
        )

        fun from(savedStateHandle: SavedStateHandle): DebugSettingsDestination {
            return savedStateHandle.toRoute<DebugSettingsDestination>(typeMap)
        }
    }
}
