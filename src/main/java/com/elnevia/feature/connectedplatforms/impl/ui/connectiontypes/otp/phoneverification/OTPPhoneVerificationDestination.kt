/*
 * Serializable navigation route that carries a PlatformData argument. The type map supplies a
 * custom NavType so the route can be written into and read back from saved state.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import com.elnevia.feature.connectedplatforms.impl.model.PlatformData
import com.elnevia.feature.connectedplatforms.impl.model.PlatformDataNavType
import kotlinx.serialization.Serializable
import kotlin.reflect.KType
import kotlin.reflect.typeOf

@Serializable
data class OTPPhoneVerificationDestination(
    val data: PlatformData
) {
    companion object {
        /**
         * The same map must be given when the destination is declared, or toRoute cannot decode
         * the non-primitive PlatformData argument.
         */
        val typeMap: Map<KType, PlatformDataNavType> = mapOf(
            typeOf<PlatformData>() to PlatformDataNavType()
        )

        fun from(savedStateHandle: SavedStateHandle) =
            savedStateHandle.toRoute<OTPPhoneVerificationDestination>(typeMap)
    }
}
