package com.elnevia.android.ui.map.data

import com.elnevia.mapconnector.model.GridScreenCell

/**
 * Pairs the selected cell, which may be null, with the colour used for its callout line.
 */
data class CalloutInfo(
    /**
     * Current selected Three Words Address cell
     */
    val selectedCell: GridScreenCell?,
    /**
     * Colour representing the current Three Words Address
     */
    val lineColor: Int
)
