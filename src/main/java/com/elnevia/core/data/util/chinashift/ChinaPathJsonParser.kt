/*
 * Loads a GeoJSON asset on AsyncTask's thread pool and fills lists owned by the caller: the
 * mainland outline and two excluded polygons. parseStatus moves from PENDING to PARSING to
 * FINISHED across the task's callbacks. The caller's lists are filled while holding the monitor of
 * chinaPolylinePoints, which readers lock as well, so they are never handed a half-filled list.
 */
package com.elnevia.core.data.util.chinashift

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import com.elnevia.core.types.geometry.W3WCoordinates
import org.json.JSONArray
import org.json.JSONObject
import java.io.InputStream

class ChinaPathJsonParser {

    /**
     * Remains PENDING only until parseJsonFile is first called.
     */
    var parseStatus = ParseStatus.PENDING

    fun parseJsonFile(
        context: Context,
        chinaPolylinePoints: MutableList<W3WCoordinates>,
        excludedAreas: MutableList<ArrayList<W3WCoordinates>>
    ) {

        object : AsyncTask<Void, Void, Void>() {
            override fun onPreExecute() {
                // onPreExecute runs on the calling thread inside executeOnExecutor, so isPending
                // is already false when parseJsonFile returns.
                parseStatus = ParseStatus.PARSING
            }

            @Deprecated("Deprecated in Java")
            override fun doInBackground(vararg params: Void): Void? {
                // Reading and JSON parsing happen outside the lock, so readers wait only while
                // points are being added.
                val inputStream = context.assets.open(ChinaPathJsonParser.ASSET_FILE_NAME)
                val jsonString = inputStreamToString(inputStream)
                val jsonObject = JSONObject(jsonString)
                // Both lists are filled under the lock of chinaPolylinePoints, which readers take too.
                synchronized(chinaPolylinePoints) { parseJsonObject(jsonObject, chinaPolylinePoints, excludedAreas) }
                return null
            }

            override fun onPostExecute(aVoid: Void?) {
                // Runs on the main thread after doInBackground returns.
                parseStatus = ParseStatus.FINISHED
                Log.d("ChinaPath","Finished parsing ${chinaPolylinePoints.size}")
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    private fun inputStreamToString(inputStream: InputStream): String {
        val size: Int = inputStream.available()
        val buffer = ByteArray(size)
        inputStream.read(buffer, 0, size)
        return String(buffer)
    }

    private fun parseJsonObject(
        jsonObject: JSONObject,
        chinaPolylinePoints: MutableList<W3WCoordinates>,
        excludedAreas: MutableList<ArrayList<W3WCoordinates>>
    ) {

        // Expects features[0].geometry.coordinates to hold rings: index 0 is the mainland, 1 is
        // Macau and 2 is Hong Kong. Each point is [longitude, latitude] and is stored swapped into
        // W3WCoordinates(lat, lng).
        val features = jsonObject.getJSONArray(FEATURES_NAME)

        // China mainland
        val geometry = features.getJSONObject(CHINA_PATH_ARRAY_INDEX).getJSONObject(GEOMETRY_NAME)
        val coordinates = geometry.getJSONArray(COORDINATES_NAME)
        val chinaMainland = coordinates.getJSONArray(CHINA_PATH_ARRAY_INDEX)
        for (i in 0 until chinaMainland.length()) {
            val point = chinaMainland.get(i) as JSONArray
            // org.json yields a Double only for numbers written with a fraction or an exponent.
            // Any other value makes this cast throw.
            val longitude = point.get(0) as Double
            val latitude = point.get(1) as Double
            chinaPolylinePoints.add(W3WCoordinates(latitude, longitude))
        }

        // Macau
        val macau = ArrayList<W3WCoordinates>()
        val macauCoordinates = coordinates.getJSONArray(MACAU_PATH_ARRAY_INDEX)
        for (i in 0 until macauCoordinates.length()) {
            val point = macauCoordinates.get(i) as JSONArray
            val longitude = point.get(0) as Double
            val latitude = point.get(1) as Double
            macau.add(W3WCoordinates(latitude, longitude))
        }
        excludedAreas.add(macau)

        // Hong Kong
        val hongKong = ArrayList<W3WCoordinates>()
        val hongKongCoordinates = coordinates.getJSONArray(HK_PATH_ARRAY_INDEX)
        for (i in 0 until hongKongCoordinates.length()) {
            val point = hongKongCoordinates.get(i) as JSONArray
            val longitude = point.get(0) as Double
            val latitude = point.get(1) as Double
            hongKong.add(W3WCoordinates(latitude, longitude))
        }
        // Each excluded ring becomes its own list, so isInChina tests them as separate polygons.
        excludedAreas.add(hongKong)
    }

    /**
     * True only before parseJsonFile has been called, not until parsing has finished.
     */
    fun isPending(): Boolean = parseStatus == ParseStatus.PENDING

    enum class ParseStatus {
        PENDING,
        PARSING,
        FINISHED
    }

    companion object {

        private const val ASSET_FILE_NAME = "ChinaPath.geojson"
        private const val FEATURES_NAME = "features"
        private const val GEOMETRY_NAME = "geometry"
        private const val COORDINATES_NAME = "coordinates"

        /**
         * Index 0 selects both the single feature and the mainland ring within its coordinates.
         */
        private const val CHINA_PATH_ARRAY_INDEX = 0
        private const val MACAU_PATH_ARRAY_INDEX = 1
        private const val HK_PATH_ARRAY_INDEX = 2
    }
}
