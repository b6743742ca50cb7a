package com.elnevia.android.systemconfig

import android.content.Context

/**
 * The device checks behind SystemConfigurationProvider, read through the networkmodule
 * implementation; free memory through the sharing-settings one (the data partition's available bytes).
 */
class SystemConfigurationProviderImpl(private val context: Context) : SystemConfigurationProvider {

    private val provider = com.elnevia.networkmodule.SystemConfigurationProviderImpl(context)

    override fun isNetworkAvailable(): Boolean = provider.isNetworkAvailable

    override fun isLocationSettingsEnable(): Boolean = provider.isLocationSettingsEnable

    override val hasLocationPermission: Boolean
        get() = provider.hasLocationPermission

    override fun getAvailableInternalMemory(): Long =
        com.elnevia.sharingsettings.util.SystemConfigurationProviderImpl(context).availableInternalMemory

    override fun checkForPermission(permission: String): Boolean = provider.checkForPermission(permission)

    override fun askForPermission(permission: String): Boolean = provider.askForPermission(permission)
}
