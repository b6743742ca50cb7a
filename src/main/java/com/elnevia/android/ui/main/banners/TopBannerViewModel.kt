/*
 * Gives the banner fragment a view model whose network state comes entirely from BaseViewModel's
 * tracker.
 */
package com.elnevia.android.ui.main.banners

import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.android.ui.viewModel.BaseViewModel
import javax.inject.Inject

class TopBannerViewModel @Inject constructor(networkStatusTracker: NetworkStatusTracker) :
    BaseViewModel(networkStatusTracker)
