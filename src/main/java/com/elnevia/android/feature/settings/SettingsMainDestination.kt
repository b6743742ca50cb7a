/*
 * Serializable navigation route that carries SettingsViewModel.IntentData; the companion's type
 * map supplies the custom NavType so this argument can be encoded into the route and decoded back.
 */
package com.elnevia.android.feature.settings

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import kotlinx.serialization.Serializable
import kotlin.reflect.typeOf

@Serializable
data class SettingsMainDestination(
    val intentData: SettingsViewModel.IntentData,
) {
    companion object {
        // Custom NavType used to carry IntentData as a route argument
        val typeMap = mapOf(
            typeOf<SettingsViewModel.IntentData>() to SettingsViewModel.IntentDataParametersType(),
        )

        /**
         * Rebuilds the route from saved state, using the same typeMap so the IntentData argument
         * can be decoded.
         */
        fun from(savedStateHandle: SavedStateHandle) =
            savedStateHandle.toRoute<SettingsMainDestination>(typeMap)
    }
}
