/*
 * Carries one selected address as coordinates plus text fields; none has a default, so callers
 * must supply every value.
 */
package com.elnevia.templates.ui.actionpanel

data class SelectedAddressInformation(
    val latitude: Double,
    val longitude: Double,
    val label: String,
    val primaryLanguageWords: String,
    val addressDetail: String,
    val nearestPlace: String
)
