/*
 * Holds an optional brand and model for a wearable, both null by default.
 */
package com.elnevia.feature.connectedplatforms.impl.model

data class WearableMetadata(
    val brand: String? = null,
    val model: String? = null
)
