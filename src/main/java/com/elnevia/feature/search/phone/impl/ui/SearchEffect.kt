/*
 * One-shot outcomes the screen acts on: return a result, open OCR or settings, request camera
 * permission, or close; OCR-related effects carry optional focus coordinates.
 */
package com.elnevia.feature.search.phone.impl.ui

import com.elnevia.core.types.geometry.W3WCoordinates

sealed interface SearchEffect {
    data class ReturnResult(val data: SearchReturnData) : SearchEffect
    data class OpenOcr(val focus: W3WCoordinates?) : SearchEffect
    data class RequestCameraPermission(val focus: W3WCoordinates?) : SearchEffect
    data object OpenClippedCountriesSettings : SearchEffect
    data object CloseWithoutResult : SearchEffect
}
