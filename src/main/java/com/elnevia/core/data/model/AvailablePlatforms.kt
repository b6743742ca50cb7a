/*
 * Groups the available platforms into automotive, messaging and wearable lists.
 */
package com.elnevia.core.data.model

data class AvailablePlatforms(
    val automotive: List<AvailablePlatform>,
    val messaging: List<AvailablePlatform>,
    val wearables: List<AvailablePlatform>
)
