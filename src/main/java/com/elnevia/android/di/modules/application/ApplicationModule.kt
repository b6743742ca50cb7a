/*
 * Wires app-wide services into a Dagger component and pulls in OfflineSyncModule and
 * CsvExportModule, whose bindings, such as OfflineSyncManager, feed providers here. Providers
 * marked @AppScope run once per component and hand the same instance to every consumer; unmarked
 * ones run on each injection. Six repositories are not built here but fetched from Hilt's
 * application component through CoreDataEntryPoint, bridging that graph into this one. Providers
 * also depend on each other: the session manager needs the Mixpanel delegate, clipboard utilities
 * need the clipboard text provider, and the saved locations presenter needs the sync helper and
 * the offline sync manager.
 */
package com.elnevia.android.di.modules.application

import android.content.Context

import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.ui.map.PhotosFlowManager
import com.elnevia.android.ui.map.data.MapState
import com.elnevia.android.ui.map.uimodels.OnboardingStateModel
import com.elnevia.android.ui.onboarding.OnboardingHandler
import com.elnevia.android.ui.search.ocr.OcrSearchAvailability
import com.elnevia.android.ui.search.ocr.OcrSearchAvailabilityImpl
import com.elnevia.android.ui.voicesearch.VoiceSearchAvailability
import com.elnevia.android.ui.voicesearch.VoiceSearchAvailabilityImpl
import com.elnevia.android.utils.prefs.ABTestingPrefs
import com.elnevia.android.utils.prefs.DebugPrefs
import com.elnevia.android.utils.prefs.DefaultListPrefs
import com.elnevia.android.utils.ui.AnimationsUtils
import com.elnevia.mapfactory.PredictionsApiFactory
import com.elnevia.ocr.components.extensions.models.W3WOcrTesseractWrapper
import com.elnevia.ocr.components.models.W3WOcrWrapper
import com.elnevia.pinhandler.settings.MapTypePrefs
import com.elnevia.predictionsconnector.PlacesApi
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.android.daggerobjects.annotations.AppScope
import com.elnevia.android.di.modules.activity.CsvExportModule
import com.elnevia.android.di.modules.activity.OfflineSyncModule
import com.elnevia.android.notifications.NotificationsRepository
import com.elnevia.android.offlinesync.ListsAndLocationsSyncHelper
import com.elnevia.android.offlinesync.OfflineSyncManager
import com.elnevia.android.session.SessionManagerImpl
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.android.ui.map.ClipboardTextProvider
import com.elnevia.android.ui.map.ClipboardTextProviderImpl
import com.elnevia.android.ui.map.handlers.LocalAddressSaver
import com.elnevia.android.ui.map.handlers.LocationTypeProvider
import com.elnevia.android.ui.map.manager.ShortcutsFlowManager
import com.elnevia.android.ui.map.viewmodel.presenter.DeepLinkAddressPresenter
import com.elnevia.android.ui.map.viewmodel.presenter.SavedLocationsAndListsPresenter
import com.elnevia.android.ui.settingsmodule.SettingsModuleImpl
import com.elnevia.android.ui.settingsmodule.SettingsModuleInterface
import com.elnevia.android.utils.ClipboardUtils
import com.elnevia.android.utils.ClipboardUtilsImpl
import com.elnevia.android.utils.CountriesProvider
import com.elnevia.android.utils.DefaultsProviderImpl
import com.elnevia.android.utils.NearestLocationProvider
import com.elnevia.android.utils.NearestLocationProviderImpl
import com.elnevia.core.data.di.CoreDataEntryPoint
import com.elnevia.core.data.repository.FeatureFlagRepository
import com.elnevia.core.data.repository.LocationRepository
import com.elnevia.core.data.repository.MapRepository
import com.elnevia.core.data.repository.SelectedAddressRepository
import com.elnevia.core.data.repository.SubscriptionRepository
import com.elnevia.core.data.repository.ElneViaRepository
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.domain.session.SessionManager
import com.elnevia.domain.usecase.CheckSavedLocationExceedLimitUseCase
import com.elnevia.domain.usecase.LogoutUseCase
import com.elnevia.mixpaneldelegate.MixpanelDelegate
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.NotificationsApiInterface
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmService
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService
import com.elnevia.realmmodule.notifications.NotificationsRealmService
import com.elnevia.realmmodule.request.RequestRealmService
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider
import com.elnevia.sdkwrapper.interfaces.SdkInterface

import dagger.Module
import dagger.Provides
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.migration.DisableInstallInCheck

import javax.inject.Named

/**
 * This module is to provide generic and cross activity or fragment dependencies, referring to
 * AppScope.
 */
@Module(includes = [OfflineSyncModule::class, CsvExportModule::class])
@DisableInstallInCheck
class ApplicationModule {

    /**
     * The declared return type makes only SessionManager injectable; a request for
     * SessionManagerImpl itself would need a separate binding.
     */
    @AppScope
    @Provides
    fun provideSessionManager(
        userManager: UserManager,
        analyticsProvider: AnalyticsEvents,
        mixpanelDelegate: MixpanelDelegate,
        logoutUseCase: LogoutUseCase
    ): SessionManager =
        SessionManagerImpl(
            userManager, analyticsProvider, mixpanelDelegate, logoutUseCase
        )

    /**
     * DefaultsProviderImpl is built once from the component's Context and also feeds MapState
     * further down.
     */
    @AppScope
    @Provides
    fun provideDefaultsProvider(context: Context): DefaultsProvider =
        DefaultsProviderImpl(context)

    /**
     * The SdkInterface and SettingsModuleInterface arguments resolve to the scoped providers in
     * this module, so the clipboard provider uses the same SDK and settings instances as other
     * consumers.
     */
    @AppScope
    @Provides
    fun provideClipboardTextProvider(
        locationRealmService: LocationRealmService,
        w3wSdk: SdkInterface,
        settingsModule: SettingsModuleInterface
    ): ClipboardTextProvider = ClipboardTextProviderImpl(locationRealmService, w3wSdk, settingsModule)

    /**
     * ClipboardUtilsImpl receives the scoped ClipboardTextProvider above, not a fresh one.
     */
    @AppScope
    @Provides
    fun provideClipboardUtils(
        context: Context,
        clipboardTextProvider: ClipboardTextProvider
    ): ClipboardUtils = ClipboardUtilsImpl(context, clipboardTextProvider)

    @AppScope
    @Provides
    fun provideNearestLocationProvider(
        sdkInterface: SdkInterface
    ): NearestLocationProvider = NearestLocationProviderImpl(sdkInterface)

    /**
     * The return type is inferred as the concrete NetworkStatusTracker, so consumers must ask for
     * that class rather than an interface.
     */
    @AppScope
    @Provides
    fun provideNetworkStatusTracker(
        context: Context
    ) = NetworkStatusTracker(context)

    @AppScope
    @Provides
    fun provideLocationTypeProvider() = LocationTypeProvider()

    @AppScope
    @Provides
    fun provideSdkInterface(): SdkInterface = W3wSdk.getInstance()

    /**
     * SettingsModuleImpl is exposed as SettingsModuleInterface and is also the settings source
     * given to ClipboardTextProviderImpl.
     */
    @AppScope
    @Provides
    fun provideSettingsModuleInterface(
        context: Context
    ): SettingsModuleInterface =
        SettingsModuleImpl(context)

    /**
     * Receives the ApiInterface qualified as DefaultW3WApiImplementation, the same one
     * OfflineSyncModule gives ObservableRequestBuilder; this helper is then handed to
     * SavedLocationsAndListsPresenter.
     */
    @AppScope
    @Provides
    fun provideLocationsSyncHelper(
        locationRealmService: LocationRealmService,
        locationsListsRealmService: LocationsListsRealmService,
        prefsManager: AppPrefsManager,
        @Named("DefaultW3WApiImplementation") apiInterface: ApiInterface
    ) =
        ListsAndLocationsSyncHelper(
            locationRealmService,
            locationsListsRealmService,
            prefsManager,
            apiInterface
        )

    /**
     * MixpanelDelegate and SessionManager both take AnalyticsEvents; that provider is unscoped, so
     * AnalyticsEventsFactory.getInstance() runs for each, and whether they share one object
     * depends on that factory.
     */
    @AppScope
    @Provides
    fun provideMixpanelDelegate(
        prefsManager: AppPrefsManager,
        userManager: UserManager,
        analyticsProvider: AnalyticsEvents,
        context: Context
    ) =
        MixpanelDelegate(prefsManager, userManager, analyticsProvider, context)

    @AppScope
    @Provides
    fun provideCountriesProvider(context: Context) = CountriesProvider(context)

    /**
     * This scoped no-argument provider, like those for OnboardingStateModel and PhotosFlowManager,
     * creates its instance on first request and keeps it for the component's lifetime.
     */
    @AppScope
    @Provides
    fun provideShortcutsFlowManager() = ShortcutsFlowManager()

    /**
     * Because it is scoped, every screen in the component receives the same
     * DeepLinkAddressPresenter instance.
     */
    @AppScope
    @Provides
    fun provideDeepLinkAddressPresenter(prefsManager: AppPrefsManager) =
        DeepLinkAddressPresenter(prefsManager)

    /**
     * The eleven collaborators are passed by position, so their order must match the
     * SavedLocationsAndListsPresenter constructor. OfflineSyncManager comes from the included
     * OfflineSyncModule, and LocalAddressSaver must also be available in the component.
     */
    @AppScope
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
        @Named("DefaultW3WApiImplementation") apiInterface: ApiInterface,
        checkSavedLocationExceedLimitUseCase: CheckSavedLocationExceedLimitUseCase
    ) =
        SavedLocationsAndListsPresenter(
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
            checkSavedLocationExceedLimitUseCase
        )

    @AppScope
    @Provides
    fun provideNotificationsRepository(
        notificationsRealmService: NotificationsRealmService,
        @Named("NotificationsApiImplementation") notificationsApiInterface: NotificationsApiInterface,
        @Named("AuthApiImplementation") authApiInterface: NotificationsApiInterface,
        appPrefsManager: AppPrefsManager,
        userManager: UserManager
    ) = NotificationsRepository(
        notificationsRealmService,
        notificationsApiInterface,
        authApiInterface,
        appPrefsManager,
        userManager
    )

    /**
     * Unscoped: each injection calls EntryPointAccessors.fromApplication on the application
     * context and asks CoreDataEntryPoint again, so the instance's lifetime is whatever Hilt's
     * side gives it. The lookup needs Hilt's application component, so the Application must be set
     * up as a Hilt application.
     */
    @Provides
    fun provideFeatureFlagRepository(context: Context): FeatureFlagRepository =
        EntryPointAccessors.fromApplication(
            context.applicationContext,
            CoreDataEntryPoint::class.java
        ).featureFlagRepository()

    @Provides
    fun provideSubscriptionRepository(context: Context): SubscriptionRepository =
        EntryPointAccessors.fromApplication(
            context.applicationContext,
            CoreDataEntryPoint::class.java
        ).subscriptionRepository()

    @Provides
    fun provideElneViaRepository(context: Context): ElneViaRepository =
        EntryPointAccessors.fromApplication(
            context.applicationContext,
            CoreDataEntryPoint::class.java
        ).elneViaRepository()

    /**
     * The LocationRepository returned here is what OfflineSyncModule passes into
     * OfflineSyncManager.
     */
    @Provides
    fun provideLocationRepository(context: Context): LocationRepository =
        EntryPointAccessors.fromApplication(
            context.applicationContext, CoreDataEntryPoint::class.java
        ).locationRepository()

    @Provides
    fun provideMapRepository(context: Context): MapRepository =
        EntryPointAccessors.fromApplication(
            context.applicationContext, CoreDataEntryPoint::class.java
        ).mapRepository()

    @Provides
    fun provideSelectedAddressRepository(context: Context): SelectedAddressRepository =
        EntryPointAccessors.fromApplication(
            context.applicationContext, CoreDataEntryPoint::class.java
        ).selectedAddressRepository()

    @Provides
    fun provideAnimationsUtils() = AnimationsUtils()

    /**
     * Built once from the preferences manager and the scoped DefaultsProvider, so all consumers in
     * the component read the same MapState object.
     */
    @AppScope
    @Provides
    fun provideMapState(prefsManager: AppPrefsManager, defaultsProvider: DefaultsProvider) =
        MapState(prefsManager, defaultsProvider)

    @AppScope
    @Provides
    fun provideOnboardingHandler(prefsManager: AppPrefsManager) = OnboardingHandler(prefsManager)

    @AppScope
    @Provides
    fun provideOnboardingStateModel() = OnboardingStateModel()

    @AppScope
    @Provides
    fun providePhotosFlowManager() = PhotosFlowManager()

    /**
     * Unscoped: each injection builds a new VoiceSearchAvailabilityImpl over the shared
     * AppPrefsManager.
     */
    @Provides
    fun provideVoiceSearchAvailability(appPrefsManager: AppPrefsManager): VoiceSearchAvailability =
        VoiceSearchAvailabilityImpl(appPrefsManager)

    /**
     * Each new OcrSearchAvailabilityImpl wraps the same scoped W3WOcrWrapper from the provider
     * below.
     */
    @Provides
    fun provideOcrSearchAvailability(wrapper: W3WOcrWrapper): OcrSearchAvailability =
        OcrSearchAvailabilityImpl(wrapper)

    /**
     * W3wSDKModel.tesseractDir is read only when this scoped provider first runs; the wrapper
     * keeps that directory for the component's lifetime.
     */
    @AppScope
    @Provides
    fun provideOcrWrapper(context: Context): W3WOcrWrapper = W3WOcrTesseractWrapper(W3wSDKModel.tesseractDir)

    /**
     * Unscoped: PredictionsApiFactory.getPredictionsApi runs on every injection, each time with
     * the injected Context.
     */
    @Provides
    fun providePlacesApi(context: Context): PlacesApi = PredictionsApiFactory.getPredictionsApi(context)

    /**
     * This and the preference wrappers below are unscoped, so every injection builds a new wrapper
     * from Context.
     */
    @Provides
    fun provideABTestingPrefs(context: Context) = ABTestingPrefs(context)

    /**
     * The only AnalyticsEvents binding here; provideSessionManager and provideMixpanelDelegate
     * consume it.
     */
    @Provides
    fun provideAnalyticsEvents(): AnalyticsEvents = AnalyticsEventsFactory.getInstance()

    @Provides
    fun provideDebugPrefs(context: Context) = DebugPrefs(context)

    @Provides
    fun provideDefaultListPrefs(context: Context) = DefaultListPrefs(context)

    @Provides
    fun provideMapTypePrefs(context: Context) = MapTypePrefs(context)
}
