package com.elnevia.mapconnector.chinashift

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import android.util.Log
import com.google.android.gms.maps.model.LatLng
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.InputStream

/**
 * The json file is first parsed in a background thread and the parsing progress can be
 * checked through [parseStatus].
 */
@Suppress("DEPRECATION")
class ChinaPathJsonParser {
  companion object {
    private const val ASSET_FILE_NAME = "ChinaPath.geojson"
    private const val FEATURES_NAME = "features"
    private const val GEOMETRY_NAME = "geometry"
    private const val COORDINATES_NAME = "coordinates"

    // The index of the China's polygon coordinates array in json file
    private const val CHINA_PATH_ARRAY_INDEX = 0

    // The index of the Macau's polygon coordinates array in json file
    private const val MACAU_PATH_ARRAY_INDEX = 1

    // The index of the Hong Kong's polygon coordinates array in json file
    private const val HK_PATH_ARRAY_INDEX = 2
  }

  /**
   * PARSING is set when the task starts. FINISHED is set in onPostExecute, after the lists are
   * filled.
   */
  enum class ParseStatus {
    PENDING, PARSING, FINISHED
  }

  var parseStatus = ParseStatus.PENDING

  fun parseJsonFile(
    context: Context, chinaPolylinePoints: MutableList<LatLng>,
    excludedAreas: MutableList<ArrayList<LatLng>>
  ) {
    @SuppressLint("StaticFieldLeak")
    val task: AsyncTask<Void, Void, Void> = object : AsyncTask<Void, Void, Void>() {
      // Runs before executeOnExecutor returns, so isPending is already false when parseJsonFile
      // returns.
      override fun onPreExecute() {
        parseStatus = ParseStatus.PARSING
      }

      // Fills the caller's lists directly on a pool thread, under the lock of chinaPolylinePoints,
      // which readers take too.
      override fun doInBackground(vararg params: Void): Void? {
        val inputStream = context.assets.open(ASSET_FILE_NAME)
        val jsonString = inputStreamToString(inputStream)
        val jsonObject = JSONObject(jsonString)
        synchronized(chinaPolylinePoints) { parseJsonObject(jsonObject, chinaPolylinePoints, excludedAreas) }
        return null
      }

      override fun onPostExecute(result: Void?) {
        parseStatus = ParseStatus.FINISHED
        Log.d("ChinaPath", "Finished parsing " + chinaPolylinePoints.size)
      }
    }
    // Uses the thread pool instead of the default serial executor, so this parse does not wait
    // behind other AsyncTasks.
    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
  }

  private fun inputStreamToString(inputStream: InputStream): String {
    val size = inputStream.available()
    val buffer = ByteArray(size)
    inputStream.read(buffer)
    return String(buffer, Charsets.UTF_8)
  }

  @Throws(JSONException::class)
  private fun parseJsonObject(
    jsonObject: JSONObject, chinaPolylinePoints: MutableList<LatLng>,
    excludedAreas: MutableList<ArrayList<LatLng>>
  ) {
    // Only the first feature is read. Its coordinates must hold the China, Macau and Hong Kong
    // rings at indices 0, 1 and 2.
    val coordinates = jsonObject.getJSONArray(FEATURES_NAME)
      .getJSONObject(0).getJSONObject(GEOMETRY_NAME)
      .getJSONArray(COORDINATES_NAME)

    // Parse China path
    val chinaPolygonPathArray = coordinates.getJSONArray(CHINA_PATH_ARRAY_INDEX)
    for (i in 0 until chinaPolygonPathArray.length()) {
      val point = chinaPolygonPathArray[i] as JSONArray
      // GeoJSON stores each point as longitude then latitude, so the pair is swapped when building
      // the LatLng.
      val longitude = point[0] as Double
      val latitude = point[1] as Double
      chinaPolylinePoints.add(LatLng(latitude, longitude))
    }

    // Parse exclude areas of MACAU in China
    // 澳门
    val macauPoints = ArrayList<LatLng>()
    val macauPolygonPathArray = coordinates.getJSONArray(MACAU_PATH_ARRAY_INDEX)
    for (i in 0 until macauPolygonPathArray.length()) {
      val point = macauPolygonPathArray[i] as JSONArray
      val longitude = point[0] as Double
      val latitude = point[1] as Double
      macauPoints.add(LatLng(latitude, longitude))
    }
    // Macau is added before Hong Kong, so excludedAreas holds them in that order.
    excludedAreas.add(macauPoints)

    // Parse exclude areas of Hong Kong in China
    // 香港
    val hongkongPoints = ArrayList<LatLng>()
    val hongkongPolygonPathArray = coordinates.getJSONArray(HK_PATH_ARRAY_INDEX)
    for (i in 0 until hongkongPolygonPathArray.length()) {
      val point = hongkongPolygonPathArray[i] as JSONArray
      val longitude = point[0] as Double
      val latitude = point[1] as Double
      hongkongPoints.add(LatLng(latitude, longitude))
    }
    excludedAreas.add(hongkongPoints)
  }

  val isPending: Boolean
    get() = parseStatus == ParseStatus.PENDING
}
