package com.elnevia.feature.connectedplatforms.impl

import kotlinx.serialization.Serializable

/**
 * Internal destination for Connected Services navigation
 */
@Serializable
internal object ConnectedServicesDestination
