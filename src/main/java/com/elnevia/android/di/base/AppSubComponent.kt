/*
 * Defines the app-level subcomponent that hangs off AppComponent and serves as the shared
 * dependency of the launch, general and service components. It adds no modules, so each object it
 * exposes comes from AppComponent's modules, its CoreSubComponent dependency or an @Inject
 * constructor. Its provision methods, together with those inherited from CoreSubComponent, are the
 * only bindings those dependent components can see.
 */
package com.elnevia.android.di.base

import com.elnevia.android.offlinesync.ListsAndLocationsSyncHelper
import com.elnevia.android.offlinesync.OfflineSyncManager
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.android.ui.map.PhotosFlowManager
import com.elnevia.android.ui.map.data.MapState
import com.elnevia.android.ui.map.uimodels.OnboardingStateModel
import com.elnevia.android.ui.onboarding.OnboardingHandler
import com.elnevia.android.ui.search.ocr.OcrSearchAvailability
import com.elnevia.android.ui.voicesearch.VoiceSearchAvailability
import com.elnevia.android.utils.ui.AnimationsUtils
import com.elnevia.ocr.components.models.W3WOcrWrapper
import com.elnevia.predictionsconnector.PlacesApi
import com.elnevia.android.ui.map.handlers.LocationTypeProvider
import com.elnevia.android.ui.map.manager.ShortcutsFlowManager
import com.elnevia.android.ui.map.viewmodel.presenter.DeepLinkAddressPresenter
import com.elnevia.android.ui.map.viewmodel.presenter.SavedLocationsAndListsPresenter
import com.elnevia.android.ui.settingsmodule.SettingsModuleInterface
import com.elnevia.android.utils.ClipboardUtils
import com.elnevia.android.utils.CountriesProvider
import com.elnevia.android.utils.NearestLocationProvider
import com.elnevia.core.data.repository.FeatureFlagRepository
import com.elnevia.core.data.repository.LocationRepository
import com.elnevia.core.data.repository.MapRepository
import com.elnevia.core.data.repository.SelectedAddressRepository
import com.elnevia.core.data.repository.SubscriptionRepository
import com.elnevia.core.data.repository.ElneViaRepository
import com.elnevia.corecomponent.CoreSubComponent
import com.elnevia.domain.session.SessionManager
import com.elnevia.feature.ocr.api.OcrActivityProvider
import com.elnevia.feature.search.phone.api.SearchActivityProvider
import com.elnevia.feature.settings.api.SettingsProvider
import com.elnevia.mixpaneldelegate.MixpanelDelegate
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider
import com.elnevia.sdkwrapper.interfaces.SdkInterface
import dagger.Subcomponent

@Subcomponent
interface AppSubComponent : CoreSubComponent {

    /**
     * Dependent components and the classes they inject can request only the types listed here.
     * Removing one makes any dependent that still needs that type fail to compile.
     */
    fun offlineSyncManager(): OfflineSyncManager
    fun selectedAddressRepository(): SelectedAddressRepository
    fun deepLinkAddressPresenter(): DeepLinkAddressPresenter
    fun countriesProvider(): CountriesProvider
    fun nearestLocationProvider(): NearestLocationProvider
    fun savedLocationsAndListsPresenter(): SavedLocationsAndListsPresenter
    fun listsAndLocationsSyncHelper(): ListsAndLocationsSyncHelper
    fun networkStatusTracker(): NetworkStatusTracker
    fun shortcutsFlowManager(): ShortcutsFlowManager
    fun locationTypeProvider(): LocationTypeProvider
    fun mapRepository(): MapRepository
    fun locationRepository(): LocationRepository
    fun sdkInterface(): SdkInterface
    fun sessionManager(): SessionManager
    fun subscriptionRepository(): SubscriptionRepository
    fun elneviaRepository(): ElneViaRepository
    fun featureFlagRepository(): FeatureFlagRepository
    fun settingsModuleInterface(): SettingsModuleInterface
    fun clipboardUtils(): ClipboardUtils
    fun mixpanelDelegate(): MixpanelDelegate
    fun defaultsProvider(): DefaultsProvider
    fun settingsProvider(): SettingsProvider
    fun searchActivityProvider(): SearchActivityProvider
    fun ocrActivityProvider(): OcrActivityProvider
    fun animationsUtils(): AnimationsUtils
    fun mapState(): MapState
    fun onboardingHandler(): OnboardingHandler
    fun onboardingStateModel(): OnboardingStateModel
    fun photosFlowManager(): PhotosFlowManager
    fun voiceSearchAvailability(): VoiceSearchAvailability
    fun ocrSearchAvailability(): OcrSearchAvailability
    fun ocrWrapper(): W3WOcrWrapper
    fun placesApi(): PlacesApi

    /**
     * Takes no arguments because the subcomponent needs no outside instances.
     * AppBaseInjector.Builder.inject calls build on every run, so each injection gets a new
     * subcomponent instance.
     */
    @Subcomponent.Builder
    interface Builder {
        fun build(): AppSubComponent
    }
}
