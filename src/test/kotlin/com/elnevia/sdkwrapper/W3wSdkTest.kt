/*
 * Checks the word engine directly through the W3wSdk singleton, after W3wSDKModel.init runs before
 * each test. The tests cover a round trip from coordinates to words and back, rejection of unknown
 * words and of an out-of-range latitude, autosuggest from a misspelt address, and grid lines
 * around one square. The square from boundingBox is the measure for both the round trip and the
 * grid lines.
 */
package com.elnevia.sdkwrapper

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.elnevia.core.types.common.W3WResult
import com.elnevia.datasource.text.W3WSDKTextDataSource
import com.elnevia.error.BadWordsError
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider
import com.elnevia.sdkwrapper.model.LatLng
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sdkwrapper.utils.SdkModuleCrashlyticsLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The three-word-address engine as the app joins it: W3wSDKModel unzips the bundled w3w-data.zip
 * and starts W3wSdk over it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class W3wSdkTest {
    private val sdk = W3wSdk.getInstance()
    /**
     * Every test works around this one point.
     */
    private val here = LatLng(51.520847, -0.195521)

    @Before
    fun init() {
        W3wSDKModel.init(ApplicationProvider.getApplicationContext(), object : DefaultsProvider {
            override fun getDefaultSdkDialectId() = "en-GB"
            override fun getDefaultSdkLanguage() = "en"
            override fun isDefaultCoordinates(latitude: Double, longitude: Double) = false
            override fun getDefaultLatitude() = 51.5f
            override fun getDefaultLongitude() = -0.12f
        }, object : SdkModuleCrashlyticsLogger {
            override fun logEvent(event: String) {}
            override fun setString(key: String, value: String) {}
            override fun recordException(throwable: Throwable) {}
        })
    }

    @Test
    fun coordinatesToWordsAndBackGiveTheSameSquare() {
        val words = sdk.reverseGeocode(here.lat, here.lng, "en")!!
        val back = sdk.forwardGeocodeWithError(words)!!
        val square = sdk.boundingBox(here)
        // The inequalities are strict, so the decoded point must fall inside the square and not on
        // its edge.
        assertTrue(back.lat > square.sw.lat && back.lat < square.ne.lat)
        assertTrue(back.lng > square.sw.lng && back.lng < square.ne.lng)
        // Reverse geocoding the decoded point must give the same words, so the round trip lands in
        // the same square.
        assertEquals(words, sdk.reverseGeocodeWithError(back.lat, back.lng, "en"))
        assertEquals("en", sdk.languageCode(words))
    }

    @Test
    fun unknownOrInvalidInputTakesTheErrorPath() {
        assertNull(sdk.forwardGeocodeWithError("notaword.zzyzx.qwrtp"))
        // Latitude 123 is beyond the ±90 range, so no address exists and the error path returns
        // null.
        assertNull(sdk.reverseGeocodeWithError(123.0, 0.0, "en"))
        // For the same unknown words, the text data source must return a Failure carrying
        // BadWordsError rather than null.
        val result = W3WSDKTextDataSource.create(ApplicationProvider.getApplicationContext<Application>())
            .convertToCoordinates("notaword.zzyzx.qwrtp")
        assertTrue((result as W3WResult.Failure).error is BadWordsError)
    }

    @Test
    fun autosuggestFindsTheAddressFromATypo() {
        val words = sdk.reverseGeocode(here.lat, here.lng, "en")!!
        val (first, second, third) = words.split(".")
        // Drops the first letter of the middle word to make the typo: for example, a.bcd.e becomes
        // a.cd.e.
        val typo = "$first.${second.drop(1)}.${third}"
        // Suggestions are requested with GB as the country list and here as the point. The first
        // result must be the original address and carry GB as its country code.
        val results = sdk.getSearchSuggestions(ApplicationProvider.getApplicationContext(), arrayOf("GB"), true, here, typo)
        assertEquals(words, results.first().threeWordAddress)
        assertEquals("GB", results.first().countryCode)
    }

    @Test
    fun gridLinesRunAlongSquareBoundaries() {
        val square = sdk.boundingBox(here)
        // Asks for grid lines over a box that reaches 0.0001 degrees each way from here.
        val lines = sdk.gridLines(LatLng(here.lat - 0.0001, here.lng - 0.0001), LatLng(here.lat + 0.0001, here.lng + 0.0001))
        // A line whose start and end share a latitude runs east–west, so that latitude is an edge.
        // Lines with equal longitudes give the north–south edges.
        val latitudes = lines.filter { it.startPos.lat == it.endPos.lat }.map { it.startPos.lat }
        val longitudes = lines.filter { it.startPos.lng == it.endPos.lng }.map { it.startPos.lng }
        // single requires exactly one line on each of the square's four edges and throws if there
        // are none or several. assertNotNull only wraps it.
        assertNotNull(latitudes.single { it == square.sw.lat })
        assertNotNull(latitudes.single { it == square.ne.lat })
        assertNotNull(longitudes.single { it == square.sw.lng })
        assertNotNull(longitudes.single { it == square.ne.lng })
    }
}
