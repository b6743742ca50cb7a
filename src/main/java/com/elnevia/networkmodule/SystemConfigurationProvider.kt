/*
 * Declares the checks callers use for location settings and permission, network reachability and
 * permission grants.
 */
package com.elnevia.networkmodule

interface SystemConfigurationProvider {
    val isLocationSettingsEnable: Boolean
    val hasLocationPermission: Boolean
    val isNetworkAvailable: Boolean
    fun askForPermission(permission: String): Boolean
    fun checkForPermission(permission: String): Boolean
}
