/*
 * Serializable navigation route for the code verification screen, carrying platform data and a
 * phone number; from rebuilds it from a SavedStateHandle.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.codeverification

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import com.elnevia.feature.connectedplatforms.impl.model.PlatformData
import com.elnevia.feature.connectedplatforms.impl.model.PlatformDataNavType
import kotlinx.serialization.Serializable
import kotlin.reflect.typeOf

@Serializable
data class OTPCodeVerificationDestination(
    val data: PlatformData,
    val phoneNumber: String
){
    companion object {
        /**
         * from passes this map so toRoute can decode the PlatformData argument; phoneNumber is a
         * String and needs no entry.
         */
        val typeMap = mapOf(typeOf<PlatformData>() to PlatformDataNavType())

        fun from(savedStateHandle: SavedStateHandle): OTPCodeVerificationDestination {
            return savedStateHandle.toRoute<OTPCodeVerificationDestination>(typeMap)
        }
    }

}
