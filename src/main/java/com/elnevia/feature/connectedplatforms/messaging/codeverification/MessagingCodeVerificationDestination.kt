/*
 * Type-safe navigation route for the code-verification screen, carrying the platform data and
 * phone number; typeMap tells Navigation how to encode the custom MessagingPlatformData argument.
 */
package com.elnevia.feature.connectedplatforms.messaging.codeverification

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import com.elnevia.feature.connectedplatforms.model.MessagingPlatformData
import com.elnevia.feature.connectedplatforms.model.MessagingPlatformDataParametersType
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlinx.serialization.Serializable

@Serializable
data class MessagingCodeVerificationDestination(
    val data: MessagingPlatformData,
    val phoneNumber: String
) {
    companion object {
        /**
         * Maps the non-primitive argument type to its NavType; without this entry toRoute cannot
         * rebuild the data field from saved state.
         */
        val typeMap: Map<KType, MessagingPlatformDataParametersType> = mapOf(
            typeOf<MessagingPlatformData>() to MessagingPlatformDataParametersType()
        )

        /**
         * Rebuilds the route arguments from a view model's SavedStateHandle using typeMap.
         */
        fun from(savedStateHandle: SavedStateHandle) =
            savedStateHandle.toRoute<MessagingCodeVerificationDestination>(typeMap)
    }
}
