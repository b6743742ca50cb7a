/*
 * Builds a StartupFlowViewModel from six dependencies captured when the factory is constructed,
 * passing them to the constructor in the same order. The activity calls create directly with
 * StartupFlowViewModel::class.java.
 */
package com.elnevia.sharingsettings.startup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elnevia.android.systemconfig.SystemConfigurationProvider
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.sharingsettings.download.PackListDownloader
import com.elnevia.sharingsettings.interfaces.ActivityStarterInterface
import com.elnevia.sharingsettings.interfaces.LanguageSelectedCallback

class StartupFlowViewModelFactory(
    private val bottomSheetHandler: StartupBottomSheetHandler,
    private val activityStarter: ActivityStarterInterface,
    private val languageSelectedCallback: LanguageSelectedCallback,
    private val packListDownloader: PackListDownloader,
    private val systemConfigurationProvider: SystemConfigurationProvider,
    private val networkStatusTracker: NetworkStatusTracker
) : ViewModelProvider.Factory {

    /**
     * modelClass is never read: each call builds a new StartupFlowViewModel from the same captured
     * objects and casts it to T without a check.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return StartupFlowViewModel(
            bottomSheetHandler,
            activityStarter,
            languageSelectedCallback,
            packListDownloader,
            systemConfigurationProvider,
            networkStatusTracker
        ) as T
    }
}
