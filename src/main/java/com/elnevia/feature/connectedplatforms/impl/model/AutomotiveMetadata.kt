/*
 * Optional vehicle details attached to an automotive device-code connection; every field defaults
 * to null.
 */
package com.elnevia.feature.connectedplatforms.impl.model

import com.elnevia.core.model.AutomotiveType

data class AutomotiveMetadata(
    val type: AutomotiveType? = null,
    val carBrand: String? = null,
    val carModel: String? = null,
    val oem: String? = null
)
