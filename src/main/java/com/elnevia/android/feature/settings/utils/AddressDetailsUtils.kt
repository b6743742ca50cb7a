package com.elnevia.android.feature.settings.utils

import android.content.Context
import com.elnevia.android.feature.settings.elneviaPreferences.ElneviaPreferencesOption
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.model.LatLng
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sdkwrapper.utils.uknationalgrid.Coordinates
import com.elnevia.sdkwrapper.utils.uknationalgrid.UKNationalGridTransformer
import com.fenrera.resources.utils.CoordinateFormatter

/**
 * Builds the hover label text for a position, based on the user's display option. All results are
 * nullable.
 */
class AddressDetailsUtils(context: Context) {
    private val coordinateFormatter = CoordinateFormatter(context)

    /**
     * This method checks if the user address display preferences are set to none
     * @param displayOption the user preferences of elnevia Option
     * @return false if the user preferences are set to none, true otherwise
     * **/
    fun shouldShowAddressDetails(displayOption: ElneviaPreferencesOption): Boolean {
        // Every option except NONE counts as shown, even ones that computeAddressDetailsLabel maps
        // to null.
        return displayOption != ElneviaPreferencesOption.NONE
    }

    /**
     * Calculates primary 3 word address
     * @param latitude the latitude of the preferred address, it could be a marker position or automatically
     * picked up around the map as the user interacts with the map.
     * @param longitude the longitude of the preferred address, it could be a marker position or automatically
     * picked up around the map as the user interacts with the map.
     * @return preferred 3 word address reverse geocoded by elnevia from the given latitude and longitude
     * properties, or null if no current dialect is set
     * **/
    fun getPrimaryThreeWordAddress(latitude: Double, longitude: Double): String? {
        // With no current dialect the SDK is never called. The SDK call itself may also return
        // null.
        return W3wSDKModel.currentDialect?.let {
            W3wSdk.getInstance()
                .reverseGeocode(latitude, longitude, it.localeLanguageCode())
        }
    }

    /**
     * Calculates the preferred address details label to be displayed in the hover label
     * @param latitude the latitude of the preferred address, it could be a marker position or automatically
     * picked up around the map as the user interacts with the map.
     * @param longitude the longitude of the preferred address, it could be a marker position or automatically
     * picked up around the map as the user interacts with the map.
     * @param primaryThreeWordAddress the main 3 word address, used to hide a secondary address that equals it
     * @param displayOption the sdk user preferred display of elnevia option as per sdk preferences set up by the
     * end user from the SDK user interface
     * @param latLngIsReversed this is when displayOption is set to a latitude and longitude option and indicates whether
     * latitude and longitude are reversed
     * @return the address details formatted according to the given display option, or null if there is nothing
     * to display
     * **/
    fun computeAddressDetailsLabel(
        latitude: Double,
        longitude: Double,
        primaryThreeWordAddress: String?,
        displayOption: ElneviaPreferencesOption,
        latLngIsReversed: Boolean = false
    ): String? {
        // Any option not listed here, such as NONE, gives null.
        return when (displayOption) {
            ElneviaPreferencesOption.SECONDARY_ADDRESS -> {
                computeSecondaryAddress(latitude, longitude, primaryThreeWordAddress)
            }

            ElneviaPreferencesOption.LAT_LNG_DECIMAL -> {
                computeLatLngFormat(latitude, longitude, LatLngFormat.LAT_LNG_DECIMAL, latLngIsReversed)
            }

            ElneviaPreferencesOption.LAT_LNG_MIN_SEC -> {
                computeLatLngFormat(latitude, longitude, LatLngFormat.LAT_LNG_MIN_SEC, latLngIsReversed)
            }

            ElneviaPreferencesOption.LAT_LNG_DEG_DECIMAL -> {
                computeLatLngFormat(latitude, longitude, LatLngFormat.LAT_LNG_DEG_DECIMAL, latLngIsReversed)
            }

            ElneviaPreferencesOption.NAT_GRID_SIX -> {
                computeNationalGridValue(latitude, longitude, NationalGridFormat.NAT_GRID_SIX)
            }

            ElneviaPreferencesOption.NAT_GRID_EIGHT -> {
                computeNationalGridValue(latitude, longitude, NationalGridFormat.NAT_GRID_EIGHT)
            }

            ElneviaPreferencesOption.NAT_GRID_TEN -> {
                computeNationalGridValue(latitude, longitude, NationalGridFormat.NAT_GRID_TEN)
            }

            ElneviaPreferencesOption.NAT_GRID_EASTINGS_NORTHINGS -> {
                computeNationalGridValue(latitude, longitude, NationalGridFormat.NAT_GRID_EASTINGS_NORTHINGS)
            }

            else -> null
        }
    }

    /**
     * Computing secondary 3wa using the secondary dialect if it is set as per SDK user
     * preferences. When latitude or longitude is 0 the coordinates are resolved by forward geocoding
     * the primary 3wa.
     * @param latitude the latitude of the preferred address, it could be a marker position or automatically
     * picked up around the map as the user interacts with the map.
     * @param longitude the longitude of the preferred address, it could be a marker position or automatically
     * picked up around the map as the user interacts with the map.
     * @param primaryThreeWordAddress the main 3 word address
     * @return null if the secondary dialect is not set, is the same as the current dialect, or yields
     * the same address as primaryThreeWordAddress; otherwise the secondary 3wa
     * **/
    private fun computeSecondaryAddress(
        latitude: Double,
        longitude: Double,
        primaryThreeWordAddress: String?
    ): String? {
        // Runs even when no secondary dialect is set. Its result is used only as a gate and as
        // input for forward geocoding.
        val found3wa = getPrimaryThreeWordAddress(latitude, longitude)
        W3wSDKModel.secondaryDialect?.let {
            // If the secondary language matches the current one, a second address would just
            // repeat the first, so none is shown.
            if (it.localeLanguageCode() == W3wSDKModel.currentDialect?.localeLanguageCode()) {
                return null
            }
            found3wa?.let { w3wa ->
                val coordinates = if (latitude == 0.0 || longitude == 0.0) {
                    W3wSdk.getInstance().forwardGeocodeWithError(w3wa)
                } else {
                    LatLng(latitude, longitude)
                }
                // If forward geocoding gives null, the whole method falls through to null.
                coordinates?.let { latLng ->
                    val secondary3wa = W3wSdk.getInstance().reverseGeocodeWithError(
                        latLng.lat,
                        latLng.lng,
                        it.localeLanguageCode()
                    )
                    // This compares against the caller's primaryThreeWordAddress, not found3wa.
                    return if (primaryThreeWordAddress == secondary3wa) null else secondary3wa
                }
            }
        }
        // Reached when there is no secondary dialect, no primary address, or no coordinates.
        return null
    }

    /**
     * Computing latitude and longitude. If the display preference is set to latitude and longitude as per SDK
     * user preferences it will calculate and displays preferred latitude and longitude according to the formatting
     * set up as per sdk user preferences. if the coordinates are reversed the method will display the latitude and
     * longitude reversed (long, lat)
     * @param latitude the latitude of the preferred address, it could be a marker position or automatically
     * picked up around the map as the user interacts with the map.
     * @param longitude the longitude of the preferred address, it could be a marker position or automatically
     * picked up around the map as the user interacts with the map.
     * @param format the sdk user preferred preference format for latitude and longitude (3 formats allowed):
     * decimal degrees, degrees minutes seconds, degrees decimal minutes
     * @param isReversedLatLng indicates whether latitude and longitude are reversed
     * @return the preferred latitude and longitude formatted according to sdk user preferences. This could be reversed or not
     * as per sdk user preferences
     * **/
    private fun computeLatLngFormat(
        latitude: Double,
        longitude: Double,
        format: LatLngFormat?,
        isReversedLatLng: Boolean = false
    ): String? {
        // Values are swapped before formatting. The DMS and decimal-minute formatters also receive
        // the flag, but the decimal formatter does not.
        val lat = if (isReversedLatLng) longitude else latitude
        val lng = if (isReversedLatLng) latitude else longitude
        // A null format, or LAT_LNG_DEG_DECIMAL, uses degrees and decimal minutes.
        return when (format) {
            LatLngFormat.LAT_LNG_MIN_SEC -> {
                coordinateFormatter.getDegreeMinuteSecondFormat(
                    lat,
                    lng,
                    isReversedLatLng
                )
            }

            LatLngFormat.LAT_LNG_DECIMAL -> {
                coordinateFormatter.getDecimalDegreesFormat(
                    lat,
                    lng
                )
            }

            else -> {
                // default format is LAT_LNG_DEG_DECIMAL
                coordinateFormatter.getDegreeDecimalMinuteFormat(
                    lat,
                    lng,
                    isReversedLatLng
                )
            }
        }
    }

    /**
     * Computing the national grid format (4 formats allowed) but it ONLY allows UK values; any outside of this
     * area will be null. The grid references use 6, 8 or 10 figures, or eastings and northings.
     * @param latitude the latitude of the preferred address, it could be a marker position or automatically
     * picked up around the map as the user interacts with the map.
     * @param longitude the longitude of the preferred address, it could be a marker position or automatically
     * picked up around the map as the user interacts with the map.
     * @param natGridType the sdk user preferred preference format for national grid
     * @return the preferred national grid formatted according to sdk user preferences, or null outside the UK
     * **/
    private fun computeNationalGridValue(
        latitude: Double,
        longitude: Double,
        natGridType: NationalGridFormat
    ): String? {
        val coordinates = Coordinates(latitude, longitude)
        // This is checked once for all four formats, so points outside Britain always give null.
        if (!UKNationalGridTransformer.isBritishAddress(coordinates)) {
            return null
        }
        return when (natGridType) {
            NationalGridFormat.NAT_GRID_SIX -> {
                // The second argument is the figure count of the grid reference: 6, 8 or 10.
                UKNationalGridTransformer.getOSGridFromLatLng(
                    coordinates,
                    6
                )
            }

            NationalGridFormat.NAT_GRID_EIGHT -> {
                UKNationalGridTransformer.getOSGridFromLatLng(
                    coordinates,
                    8
                )
            }

            NationalGridFormat.NAT_GRID_TEN -> {
                UKNationalGridTransformer.getOSGridFromLatLng(
                    coordinates,
                    10
                )
            }

            else -> {
                // Only NAT_GRID_EASTINGS_NORTHINGS reaches this branch.
                UKNationalGridTransformer.getEastingNothingFromLatLng(coordinates)
            }
        }
    }

    /**
     * Types of latitude and longitude formatting. This is used when latitude and longitude option is chosen by the
     * end user from sdk user preferences
     **/
    enum class LatLngFormat {
        LAT_LNG_DECIMAL,
        LAT_LNG_MIN_SEC,
        LAT_LNG_DEG_DECIMAL
    }

    /**
     * Types of national grid formatting. This is used when national grid option is chosen by the
     * end user from sdk user preferences
     **/
    enum class NationalGridFormat {
        NAT_GRID_SIX,
        NAT_GRID_EIGHT,
        NAT_GRID_TEN,
        NAT_GRID_EASTINGS_NORTHINGS
    }
}
