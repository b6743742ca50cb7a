/*
 * Builds the Intent that opens MapViewActivity, packing the whole MapViewParam into one JSON
 * string extra.
 */
package com.elnevia.feature.mapview.navigation

import android.content.Context
import android.content.Intent
import com.elnevia.feature.mapview.ui.MapViewActivity
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

fun MapViewActivity.Companion.createIntent(
    context: Context,
    param: MapViewParam
): Intent {
    return Intent(context, MapViewActivity::class.java).apply {
        // Whoever reads this extra must decode it back as MapViewParam under the "ADDRESS_LIST"
        // key.
        putExtra("ADDRESS_LIST", Json.encodeToString(param))
    }
}
