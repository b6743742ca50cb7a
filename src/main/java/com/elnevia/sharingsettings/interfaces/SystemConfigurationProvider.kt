package com.elnevia.sharingsettings.interfaces

/**
 * Network state and free storage, as read by util.SystemConfigurationProviderImpl.
 */
interface SystemConfigurationProvider {
    val isNetworkAvailable: Boolean
    val availableInternalMemory: Long
}
