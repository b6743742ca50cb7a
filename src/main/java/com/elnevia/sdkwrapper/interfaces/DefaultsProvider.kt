/*
 * Supplies default SDK dialect, language and coordinates; the getters return Float while the
 * coordinate check takes Double.
 */
package com.elnevia.sdkwrapper.interfaces

interface DefaultsProvider {
    fun getDefaultSdkDialectId(): String?
    fun getDefaultSdkLanguage(): String
    fun isDefaultCoordinates(latitude: Double, longitude: Double): Boolean
    fun getDefaultLatitude() : Float
    fun getDefaultLongitude() : Float
}
