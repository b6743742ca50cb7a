/*
 * Declares the checks an implementation must supply: network, location settings and permission,
 * free internal memory, and permission requests.
 */
package com.elnevia.android.systemconfig

interface SystemConfigurationProvider {

    fun isNetworkAvailable(): Boolean
    fun isLocationSettingsEnable(): Boolean
    val hasLocationPermission: Boolean
    fun getAvailableInternalMemory(): Long
    fun checkForPermission(permission: String): Boolean
    fun askForPermission(permission: String): Boolean
}
