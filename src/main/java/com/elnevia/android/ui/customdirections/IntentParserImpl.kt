/*
 * Builds a DestinationPoint from an Intent. It prefers three extras when all of them are present
 * and otherwise parses the intent's data URI. Missing or unparsable pieces become the defaults 0.0
 * and "Unnamed location" rather than errors, so callers always get a point.
 */
package com.elnevia.android.ui.customdirections

import android.content.Intent
import android.net.Uri

class IntentParserImpl: IntentParser {

    companion object {
        private const val UNKNOWN_3WA = "Unnamed location"
        private const val UNKNOWN_COORDINATE = 0.0
    }

    override fun getDestinationPoint(intent: Intent): DestinationPoint {
        // All three extras must be present; with only some of them the URI path is taken, even
        // when intent.data is null.
        return if (hasExpectedExtras(intent)) {
            getDestinationPointFromIntentExtras(intent)
        } else {
            getDestinationPointFromIntentUri(intent.data)
        }
    }

    // Expects a query of the form q=<lat>,<lng>(///<three word address>)
    private fun getDestinationPointFromIntentUri(uri: Uri?): DestinationPoint {
        // Turns "q=51.5,-0.12(///a.b.c)" into "51.5,-0.12,a.b.c"; a null uri or query gives null,
        // and a query without "q=" is kept whole.
        val threeWAString = uri?.query?.substringAfter("q=")?.replace("(///", ",")?.replace(")", "")

        val threeWACoordinatesStringParts = threeWAString?.split(",")
        var latitude: Double = UNKNOWN_COORDINATE
        var longitude: Double = UNKNOWN_COORDINATE
        var threeWordAddress: String = UNKNOWN_3WA

        // A comma inside the label changes the part count, and every field then stays at its
        // default.
        if (threeWACoordinatesStringParts != null && threeWACoordinatesStringParts.size == 3) {
            // A non-numeric coordinate falls back to 0.0 on its own, while the other fields keep
            // their parsed values.
            latitude = threeWACoordinatesStringParts[0].toDoubleOrNull() ?: UNKNOWN_COORDINATE
            longitude = threeWACoordinatesStringParts[1].toDoubleOrNull() ?: UNKNOWN_COORDINATE
            threeWordAddress = threeWACoordinatesStringParts[2]
        }
        return DestinationPoint(
            latitude,
            longitude,
            threeWordAddress
        )
    }

    private fun getDestinationPointFromIntentExtras(intent: Intent): DestinationPoint {
        // getDoubleExtra returns the default when the extra is absent or not stored as a Double.
        val latitude: Double = intent.getDoubleExtra("EXTRA_END_POINT_LAT", UNKNOWN_COORDINATE)
        val longitude: Double = intent.getDoubleExtra("EXTRA_END_POINT_LNG", UNKNOWN_COORDINATE)
        val threeWordAddress: String = intent.getStringExtra("EXTRA_THREE_WORD_ADDRESS") ?: UNKNOWN_3WA
        return DestinationPoint(
            latitude,
            longitude,
            threeWordAddress
        )
    }

    private fun hasExpectedExtras(intent: Intent): Boolean =
        intent.hasExtra("EXTRA_THREE_WORD_ADDRESS") &&
                intent.hasExtra("EXTRA_END_POINT_LAT") &&
                intent.hasExtra("EXTRA_END_POINT_LNG")
}
