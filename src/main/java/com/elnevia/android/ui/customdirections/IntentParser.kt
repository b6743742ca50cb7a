/*
 * Contract for turning a launching Intent into a non-null DestinationPoint.
 */
package com.elnevia.android.ui.customdirections

import android.content.Intent

interface IntentParser {
    fun getDestinationPoint(intent: Intent): DestinationPoint
}
