/*
 * Serializable singleton that carries no data, so every reference denotes one value.
 */
package com.elnevia.feature.connectedplatforms

import kotlinx.serialization.Serializable

@Serializable
data object ConnectedServicesDestination
