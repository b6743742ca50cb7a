/*
 * Gson model of the app configuration response, with helpers that read its map and validation
 * fields. Gson fills fields by reflection, so a field absent from the JSON can still be null
 * despite the non-null Kotlin types.
 */
package com.elnevia.networkmodule.model

import com.google.gson.annotations.SerializedName

data class AppConfigResponse(
    @SerializedName("applied_version")
    val appliedVersion: String,
    @SerializedName("default_map")
    val defaultMap: String,
    @SerializedName("available_maps")
    val availableMaps: AvailableMaps,
    @SerializedName("voice_cerence")
    val isCerenceAvailable: Boolean,
    @SerializedName("default_change_date")
    val defaultChangeDate: Long,
    @SerializedName("validation_status")
    val validationStatus: String,
    @SerializedName("minimum_w3w_data_version")
    val minW3wDataVersion: String,
    @SerializedName("minimum_w3w_data_location")
    val minW3wDataLocation: String
){
    fun isMapProviderAvailable(): Boolean{
        // This returns true only when both the Google and Mapbox flags are true.
        return availableMaps.isGoogleMapsAvailable && availableMaps.isMapBoxAvailable
    }

    fun getW3wDataValidationStatus(): W3wDataValidationStatus?{
        // This is a case-sensitive linear scan over the enum, and the first constant whose
        // apiStatus equals validationStatus wins. For example, a status matching no constant
        // returns null.
        W3wDataValidationStatus.values().forEach {
            if (it.apiStatus == validationStatus){
                return it
            }
        }
        return null
    }
}
