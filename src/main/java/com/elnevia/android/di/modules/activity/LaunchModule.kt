/*
 * Supplies the launch component's screen-level objects: deep-link handling, pack-list download,
 * start checks, language, map and history presenters, and ads controllers. Most providers are
 * @LaunchScope, so one instance lives per LaunchComponent. The current-location and deep-link
 * preference helpers are unscoped and built fresh for each request. Ads objects are not built
 * here; they are fetched from the Hilt application graph through AdsEntryPoint, bridging that
 * graph into this plain Dagger component.
 */
package com.elnevia.android.di.modules.activity

import com.elnevia.android.offlinesync.ListsAndLocationsSyncHelper
import com.elnevia.android.offlinesync.OfflineSyncManager
import com.elnevia.android.ui.deeplink.DeepLinkPrefsManager
import com.elnevia.android.ui.map.data.pref.CurrentLocationPrefs
import com.elnevia.android.ui.map.handlers.LocalAddressSaver
import com.elnevia.android.ui.map.handlers.LocationHandler
import com.elnevia.android.ui.map.viewmodel.presenter.SavedLocationsAndListsPresenter
import com.elnevia.domain.usecase.CheckSavedLocationExceedLimitUseCase
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmService
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService
import com.elnevia.realmmodule.request.RequestRealmService
import android.content.Context
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.android.daggerobjects.annotations.LaunchScope
import com.elnevia.android.systemconfig.SystemConfigurationProvider
import com.elnevia.android.systemconfig.SystemConfigurationProviderImpl
import com.elnevia.android.ui.map.delegate.MapDelegate
import com.elnevia.android.ui.map.delegate.MapDelegateImpl
import com.elnevia.android.ui.map.viewmodel.presenter.HistoryPresenter
import com.elnevia.android.ui.map.viewmodel.presenter.LanguagesPresenter
import com.elnevia.android.ui.settingsmodule.SettingsModuleInterface
import com.elnevia.android.ui.splash.AppConfigParamsProvider
import com.elnevia.android.ui.splash.AppStartChecker
import com.elnevia.android.feature.settings.utils.AddressDetailsUtils
import com.elnevia.android.utils.MapAnalyticsHandler
import com.elnevia.android.utils.deeplinks.DeepLinksHandler
import com.elnevia.android.utils.deeplinks.DeepLinksHandlerImpl
import com.elnevia.android.utils.extensions.primaryOrDefaultLanguageCode
import com.elnevia.android.utils.extensions.secondaryLanguageCode
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.domain.session.SessionManager
import com.elnevia.feature.ads.core.W3WAdsManager
import com.elnevia.feature.ads.di.AdsEntryPoint
import com.elnevia.feature.ads.fullscreen.interstitial.W3WNavigateInterstitialController
import com.elnevia.feature.ads.fullscreen.rewarded.W3WSaveLocationRewardedController
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.sdkwrapper.interfaces.SdkInterface
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sharingsettings.download.DownloadManager
import com.elnevia.sharingsettings.download.PackListDownloader
import dagger.Module
import dagger.Provides
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.migration.DisableInstallInCheck
import javax.inject.Named

@Module
@DisableInstallInCheck
class LaunchModule {

    /**
     * DeepLinksHandlerImpl receives the user manager and prefs by named arguments; one handler is
     * shared by everything this component injects.
     */
    @LaunchScope
    @Provides
    fun provideDeepLinksHandler(
        userManager: UserManager,
        prefsManager: AppPrefsManager
    ): DeepLinksHandler = DeepLinksHandlerImpl(
        userManager = userManager,
        prefsManager = prefsManager
    )

    @LaunchScope
    @Provides
    @Named(ACTIVE_APP)
    fun provideActiveAppString(context: Context): String {
        return context.applicationInfo.packageName
    }

    @LaunchScope
    @Provides
    fun providePackListDownloader(
        @Named(ACTIVE_APP) activeApp: String,
        downloadManager: DownloadManager
    ): PackListDownloader {
        return PackListDownloader(activeApp, downloadManager)
    }

    @LaunchScope
    @Provides
    fun provideSystemConfigurationProvider(
        context: Context,
    ): SystemConfigurationProvider = SystemConfigurationProviderImpl(context = context)

    @LaunchScope
    @Provides
    fun provideAppStartChecker(
        prefsManager: AppPrefsManager,
        analyticsEvents: AnalyticsEvents
    ): AppStartChecker {
        return AppStartChecker(prefsManager, analyticsEvents)
    }

    @LaunchScope
    @Provides
    fun provideAppConfigParamsProvider(prefsManager: AppPrefsManager): AppConfigParamsProvider {
        return AppConfigParamsProvider(prefsManager)
    }


    /**
     * Both language codes are evaluated when the presenter is first built for this component
     * instance, because the scoped binding calls this method only once.
     */
    @LaunchScope
    @Provides
    fun provideLanguagesPresenter(
        prefsManager: AppPrefsManager
    ): LanguagesPresenter {
        return LanguagesPresenter(
            W3wSDKModel.primaryOrDefaultLanguageCode(),
            W3wSDKModel.secondaryLanguageCode(prefsManager)
        )
    }

    /**
     * Uses the SdkInterface that AppSubComponent exposes; providers in this module can draw on any
     * binding listed there.
     */
    @LaunchScope
    @Provides
    fun provideMapAnalyticsHandler(
        analyticsProvider: AnalyticsEvents,
        sdkInterface: SdkInterface,
    ): MapAnalyticsHandler {
        return MapAnalyticsHandler(analyticsProvider, sdkInterface)
    }

    @LaunchScope
    @Provides
    fun provideAddressDetailsUtils(context: Context): AddressDetailsUtils {
        return AddressDetailsUtils(context)
    }

    /**
     * Requests the ApiInterface qualified as DefaultW3WApiImplementation; an unqualified or
     * differently named ApiInterface binding would not satisfy this parameter.
     */
    @LaunchScope
    @Provides
    fun provideHistoryPresenter(
        userManager: UserManager,
        sessionManager: SessionManager,
        @Named("DefaultW3WApiImplementation") apiInterface: ApiInterface,
        sdkInterface: SdkInterface,
        settingsModuleInterface: SettingsModuleInterface,
        locationRealmService: LocationRealmService
    ): HistoryPresenter {
        return HistoryPresenter(
            userManager,
            sessionManager,
            apiInterface,
            sdkInterface,
            settingsModuleInterface,
            locationRealmService
        )
    }

    @LaunchScope
    @Provides
    fun provideMapDelegate(
        mapDelegateImpl: MapDelegateImpl
    ): MapDelegate {
        return mapDelegateImpl
    }

    /**
     * EntryPointAccessors.fromApplication reads the entry point from the Hilt component attached
     * to the application behind context, so the ads manager is the Hilt-side instance, not one
     * built by this component.
     */
    @LaunchScope
    @Provides
    fun provideW3WAdsManager(context: Context): W3WAdsManager {
        return EntryPointAccessors.fromApplication(
            context,
            AdsEntryPoint::class.java
        ).w3wAdsManager()
    }

    @LaunchScope
    @Provides
    fun provideW3WNavigateInterstitialController(context: Context): W3WNavigateInterstitialController {
        return EntryPointAccessors.fromApplication(
            context,
            AdsEntryPoint::class.java
        ).w3wNavigateInterstitialController()
    }

    @LaunchScope
    @Provides
    fun provideW3WSaveLocationRewardedController(context: Context): W3WSaveLocationRewardedController {
        return EntryPointAccessors.fromApplication(
            context,
            AdsEntryPoint::class.java
        ).w3wSaveLocationRewardedController()
    }

    /**
     * Unscoped: each injection point receives its own CurrentLocationPrefs built from the context.
     */
    @Provides
    fun provideUserCurrentLocationPrefs(context: Context) = CurrentLocationPrefs(context)

    /**
     * Also unscoped, so each request creates a new DeepLinkPrefsManager.
     */
    @Provides
    fun provideDeepLinkPrefsManager(context: Context) = DeepLinkPrefsManager(context)

    @LaunchScope
    @Provides
    fun provideLocationHandler(context: Context) = LocationHandler(context)

    /**
     * Builds the presenter with a new CheckSavedLocationExceedLimitUseCase that shares the
     * location Realm service and prefs manager passed in. The use case is not a binding of its
     * own, so other classes cannot inject this instance.
     */
    @LaunchScope
    @Provides
    fun provideSavedLocationsAndListsPresenter(
        locationRealmService: LocationRealmService,
        locationRequestService: RequestRealmService,
        locationsListsRealmService: LocationsListsRealmService,
        listsRequestRealmService: ListsRequestRealmService,
        listsAndLocationsSyncHelper: ListsAndLocationsSyncHelper,
        offlineSyncManager: OfflineSyncManager,
        userManager: UserManager,
        prefsManager: AppPrefsManager,
        localAddressSaver: LocalAddressSaver,
        @Named("DefaultW3WApiImplementation") apiInterface: ApiInterface
    ) = SavedLocationsAndListsPresenter(
        locationRealmService,
        locationRequestService,
        locationsListsRealmService,
        listsRequestRealmService,
        listsAndLocationsSyncHelper,
        offlineSyncManager,
        userManager,
        prefsManager,
        localAddressSaver,
        apiInterface,
        CheckSavedLocationExceedLimitUseCase(locationRealmService, prefsManager)
    )

    companion object {
        // Qualifier value shared by the provider and the consumers of the package-name String; any
        // consumer must use the same @Named value to receive it.
        const val ACTIVE_APP = "ActiveApp"
    }
}
