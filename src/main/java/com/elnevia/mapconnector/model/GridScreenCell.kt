package com.elnevia.mapconnector.model

import com.elnevia.components.compose.maps.models.W3WGridScreenCell

/**
 * A square of the grid in screen pixels; the same thing as the Compose map's [W3WGridScreenCell].
 */
typealias GridScreenCell = W3WGridScreenCell
