/*
 * Builds the banner view model in two steps. The companion can be used without injection: it takes
 * the application from the creation extras, gets an injected instance of this factory from the
 * Hilt entry point, and delegates to it. That instance passes its injected dependencies into the
 * view model, along with a saved state handle built from the same extras and the preferences'
 * pro-user check. Only W3WAdsBannerViewModel is accepted.
 */
package com.elnevia.feature.ads.ui.banner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import com.elnevia.feature.ads.core.W3WAdsManager
import com.elnevia.feature.ads.di.BannerViewModelEntryPoint
import com.elnevia.feature.ads.telemetry.MobileAuctionTelemetry
import com.elnevia.preferences.AppPrefsManager
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject

/** Creates [W3WAdsBannerViewModel]; the companion resolves this factory through the Hilt entry point. */
class W3WAdsBannerViewModelFactory
    @Inject
    constructor(
        private val adsManager: W3WAdsManager,
        private val controllerFactory: BannerPlacementControllerFactory,
        private val telemetry: MobileAuctionTelemetry,
        private val prefsManager: AppPrefsManager,
    ) : ViewModelProvider.Factory {
        // The unchecked cast holds because the require below allows only W3WAdsBannerViewModel as
        // T.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            // Any other class fails here with an IllegalArgumentException naming it.
            require(modelClass == W3WAdsBannerViewModel::class.java) {
                "Unsupported view model: ${modelClass.name}"
            }
            // isProUser is passed as a function reference, so the pro status is read from
            // preferences on each check rather than fixed when the view model is built.
            return W3WAdsBannerViewModel(
                adsManager = adsManager,
                controllerFactory = controllerFactory,
                telemetry = telemetry,
                savedStateHandle = extras.createSavedStateHandle(),
                isProUser = prefsManager::isProUser,
            ) as T
        }

        companion object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                // Owners that do not put the application into the extras make checkNotNull throw
                // an IllegalStateException with this message.
                val application =
                    checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]) {
                        "W3WAdsBanner must be hosted by an Activity or Application ViewModelStoreOwner"
                    }
                // The original extras are forwarded, so the injected factory builds the saved
                // state handle from the caller's owner.
                return EntryPointAccessors
                    .fromApplication(application, BannerViewModelEntryPoint::class.java)
                    .bannerViewModelFactory()
                    .create(modelClass, extras)
            }
        }
    }
