/*
 * Describes the serializable navigation route for phone verification, which carries one
 * MessagingPlatformData argument; since that argument is a custom type, the route is rebuilt from
 * saved state through an explicit type map.
 */
package com.elnevia.feature.connectedplatforms.messaging.phoneverification

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute

import com.elnevia.feature.connectedplatforms.model.MessagingPlatformData
import com.elnevia.feature.connectedplatforms.model.MessagingPlatformDataParametersType

import kotlin.reflect.typeOf

import kotlinx.serialization.Serializable

@Serializable
internal data class MessagingPhoneVerificationDestination(
    val data: MessagingPlatformData
) {
    companion object {
        /**
         * This map has to match the one given when the route is registered, or the argument cannot
         * be decoded.
         */
        val typeMap = mapOf(typeOf<MessagingPlatformData>() to MessagingPlatformDataParametersType())
        fun from(savedStateHandle: SavedStateHandle) = savedStateHandle.toRoute<MessagingPhoneVerificationDestination>(typeMap)
    }
}
