/*
 * An activity with no UI. It reads a destination from the launching intent and logs a
 * directions-app analytics event. It then builds a JSON journey with one stop, URL-encodes it onto
 * the Cabify base URI and opens the result with ACTION_VIEW when some activity can resolve it.
 * Finally it finishes.
 */
package com.elnevia.android.ui.customdirections

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLEncoder
import java.util.Locale

class CabifyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent == null) {
            finish()
        }
        if (intent.extras == null) {
            finish()
        }
        val parser = IntentParserImpl()
        // Looks itself up by class name, which matches CABIFY.activityName, so customAppsEnum
        // supplies the package name and the base URI.
        val customAppsEnum =
            CustomAppsEnum.getEnumByFullClassName(this::class.java.name)
        val destinationPoint = parser.getDestinationPoint(intent)

        AnalyticsEventsFactory.getInstance().directionsAppEvent(
            destinationPoint.threeWordAddress,
            customAppsEnum.packageName,
            Locale.getDefault().language,
            "",
            null,
            ""
        )

        // The result has the shape
        // {"stops":[{"loc":{"latitude":..,"longitude":..},"mapName":<three word address>}]}.
        val json = JSONObject().apply {
            val stops = JSONArray()
            stops.put(JSONObject().apply {
                put("loc", JSONObject().apply {
                    put("latitude", destinationPoint.latitude)
                    put("longitude", destinationPoint.longitude)
                })
                put("mapName", destinationPoint.threeWordAddress)
            })
            put("stops", stops)
        }
        // Encoding the JSON keeps its braces, quotes and colons from breaking the query part of
        // the URI.
        val encodedJson = URLEncoder.encode(json.toString(), "utf-8")
        val intentUri = "${customAppsEnum.baseUri}$encodedJson"
        val intentLaunchCustomApp = Intent(Intent.ACTION_VIEW, Uri.parse(intentUri))

        // Resolving first avoids calling startActivity with no handler, which would throw
        // ActivityNotFoundException.
        if(isCallable(intentLaunchCustomApp)) {
            startActivity(intentLaunchCustomApp)
        }
        finish()
    }

    /**
     * True when the package manager finds an activity in the default category for the intent.
     */
    private fun isCallable(intent: Intent): Boolean {
        return packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null
    }
}
