/*
 * Builds the object graph behind MapFragment. It covers position decoding, location handlers, pin
 * state and drawing, and presenters for languages, history, saved locations and deep links. It
 * also provides analytics, accessibility, notifications and preference wrappers. Most providers
 * carry MapScope, so one MapComponent creates each of them once and hands the same instance to
 * every consumer; for example, a single PinStateProvider is shared by PinMarkerDrawer and
 * MarkersHandler. Providers without a scope build a new object on every injection. Context, realm
 * services, network interfaces and managers are not provided here and must be bound elsewhere in
 * MapComponent's graph.
 */
package com.elnevia.android.di.modules.fragment

import com.elnevia.android.ui.deeplink.DeepLinkPrefsManager
import com.elnevia.android.ui.map.data.pref.CurrentLocationPrefs
import com.elnevia.android.ui.map.handlers.ActionPanelHandler
import com.elnevia.android.ui.map.handlers.LocationTypeProvider
import com.elnevia.android.ui.map.manager.ShortcutsFlowManager
import com.elnevia.android.ui.map.viewmodel.presenter.DeepLinkAddressPresenter
import com.elnevia.android.ui.onboarding.OnbEventHandler
import com.elnevia.android.ui.onboarding.OnboardingHandler
import com.elnevia.android.utils.prefs.ExternalAppPrefs
import com.elnevia.android.utils.ui.AnimationsUtils
import com.elnevia.domain.usecase.CheckSavedLocationExceedLimitUseCase
import android.content.Context

import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.android.daggerobjects.annotations.MapScope
import com.elnevia.android.notifications.NotificationsRepository
import com.elnevia.android.offlinesync.ListsAndLocationsSyncHelper
import com.elnevia.android.offlinesync.OfflineSyncManager
import com.elnevia.domain.session.SessionManager
import com.elnevia.android.ui.map.MapAccessibilityHandler
import com.elnevia.android.ui.map.MapPinAccessibilityHandler
import com.elnevia.android.ui.map.decoder.PositionDecoder
import com.elnevia.android.ui.map.decoder.PositionDecoderImpl
import com.elnevia.android.ui.map.handlers.CurrentLocationHandler
import com.elnevia.android.ui.map.handlers.CurrentLocationHandlerImpl
import com.elnevia.android.ui.map.handlers.FavoriteBannerTextProvider
import com.elnevia.android.ui.map.handlers.LocalAddressSaver
import com.elnevia.android.ui.map.handlers.MarkersHandler
import com.elnevia.android.ui.map.viewmodel.presenter.HistoryPresenter
import com.elnevia.android.ui.map.viewmodel.presenter.LanguagesPresenter
import com.elnevia.android.ui.map.viewmodel.presenter.SavedLocationsAndListsPresenter
import com.elnevia.android.ui.settingsmodule.SettingsModuleInterface
import com.elnevia.android.utils.ActionPanelListInfoProvider
import com.elnevia.android.utils.ActionPanelListInfoProviderImpl
import com.elnevia.android.feature.settings.utils.AddressDetailsUtils
import com.elnevia.android.utils.IW3wDefaultSharedPreferences
import com.elnevia.android.utils.MapAnalyticsHandler
import com.elnevia.android.utils.PinImageProvider
import com.elnevia.android.utils.PinImageProviderImpl
import com.elnevia.android.utils.extensions.primaryOrDefaultLanguageCode
import com.elnevia.android.utils.extensions.secondaryLanguageCode
import com.elnevia.android.utils.ui.W3wDefaultSharedPreferences
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.NotificationsApiInterface
import com.elnevia.pinhandler.PinMarkerDrawerImpl
import com.elnevia.pinhandler.PinStateProviderImpl
import com.elnevia.pinhandler.api.PinMarkerDrawer
import com.elnevia.pinhandler.api.PinStateProvider
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmService
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService
import com.elnevia.realmmodule.notifications.NotificationsRealmService
import com.elnevia.realmmodule.request.RequestRealmService
import com.elnevia.sdkwrapper.interfaces.SdkInterface
import com.elnevia.sdkwrapper.model.W3wSDKModel

import dagger.Module
import dagger.Provides
import dagger.hilt.migration.DisableInstallInCheck

import javax.inject.Named

@Module
@DisableInstallInCheck
class MapModule {

    /**
     * Implementations with no dependencies are constructed directly, and the scope keeps a single
     * instance per map graph.
     */
    @MapScope
    @Provides
    fun providePositionDecoder(): PositionDecoder {
        return PositionDecoderImpl()
    }

    @MapScope
    @Provides
    fun provideCurrentLocationHandler(): CurrentLocationHandler {
        return CurrentLocationHandlerImpl()
    }

    /**
     * The constructor receives whatever the two language-code calls return at first request.
     * Because the presenter is scoped, later injections reuse that same presenter.
     */
    @MapScope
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
     * The one PinStateProvider per map graph. PinMarkerDrawer and MarkersHandler both receive this
     * instance, so they work from a single shared provider object.
     */
    @MapScope
    @Provides
    fun providePinStateProvider(
        prefsManager: AppPrefsManager
    ): PinStateProvider {
        return PinStateProviderImpl(prefsManager)
    }

    /**
     * The constructor takes the realm service first and the context second, the reverse of this
     * method's parameter order.
     */
    @MapScope
    @Provides
    fun provideFavoriteBannerTextProvider(
        context: Context,
        locationsListsRealmService: LocationsListsRealmService
    ): FavoriteBannerTextProvider {
        return FavoriteBannerTextProvider(locationsListsRealmService, context)
    }

    @MapScope
    @Provides
    fun providePinMarkerDrawer(
        context: Context,
        pinStateProvider: PinStateProvider
    ): PinMarkerDrawer {
        return PinMarkerDrawerImpl(context, pinStateProvider)
    }

    /**
     * Dagger must be able to build PinImageProviderImpl itself. This method only exposes it as the
     * PinImageProvider interface and caches it under MapScope.
     */
    @MapScope
    @Provides
    fun providePinImageProvider(
        pinImageProvider: PinImageProviderImpl
    ): PinImageProvider {
        return pinImageProvider
    }

    /**
     * Combines the scoped pin state provider, drawer and image provider with the SDK and the pin
     * accessibility handler. MarkersHandler therefore shares these objects with any other
     * map-scoped consumer.
     */
    @MapScope
    @Provides
    fun provideMarkersHandler(
        pinStateProvider: PinStateProvider,
        pinMarkerDrawer: PinMarkerDrawer,
        pinImageProvider: PinImageProvider,
        sdkInterface: SdkInterface,
        mapPinAccessibilityHandler: MapPinAccessibilityHandler
    ): MarkersHandler {
        return MarkersHandler(pinStateProvider, pinMarkerDrawer, pinImageProvider, sdkInterface, mapPinAccessibilityHandler)
    }

    /**
     * The saved-location limit use case is created here, not injected, and reuses the same
     * location realm service and prefs manager that the presenter receives. The Named qualifier
     * selects the default API binding.
     */
    @MapScope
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
        @Named("DefaultW3WApiImplementation")
        apiInterface: ApiInterface
    ): SavedLocationsAndListsPresenter {
        return SavedLocationsAndListsPresenter(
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
    }

    @MapScope
    @Provides
    fun provideMapAnalyticsHandler(
        analyticsProvider: AnalyticsEvents,
        sdkInterface: SdkInterface
    ): MapAnalyticsHandler {
        return MapAnalyticsHandler(analyticsProvider, sdkInterface)
    }

    @MapScope
    @Provides
    fun provideMapAccessibilityHandler(context: Context): MapAccessibilityHandler {
        return MapAccessibilityHandler(context)
    }

    @MapScope
    @Provides
    fun provideActionPanelListInfoProvider(): ActionPanelListInfoProvider {
        return ActionPanelListInfoProviderImpl()
    }

    /**
     * Same construction as in OcrModule. Each component builds its own HistoryPresenter, so the
     * map and OCR screens hold separate instances.
     */
    @MapScope
    @Provides
    fun provideHistoryPresenter(
        userManager: UserManager,
        sessionManager: SessionManager,
        @Named("DefaultW3WApiImplementation")
        apiInterface: ApiInterface,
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

    @MapScope
    @Provides
    fun provideMapPinAccessibilityHandler(context: Context): MapPinAccessibilityHandler {
        return MapPinAccessibilityHandler(context)
    }

    /**
     * The two NotificationsApiInterface arguments are told apart only by their Named qualifiers.
     * Swapping the names would swap which implementation the repository receives in each position.
     */
    @MapScope
    @Provides
    fun provideNotificationsRepository(
        notificationsRealmService: NotificationsRealmService,
        @Named("NotificationsApiImplementation")
        notificationsApiInterface: NotificationsApiInterface,
        @Named("AuthApiImplementation")
        authApiInterface: NotificationsApiInterface,
        appPrefsManager: AppPrefsManager,
        userManager: UserManager
    ): NotificationsRepository {
        return NotificationsRepository(notificationsRealmService, notificationsApiInterface, authApiInterface, appPrefsManager, userManager)
    }

    @MapScope
    @Provides
    fun provideAddressDetailsUtils(context: Context): AddressDetailsUtils {
        return AddressDetailsUtils(context)
    }

    /**
     * Exposes the concrete preferences class, which Dagger must construct itself, as the
     * IW3wDefaultSharedPreferences interface. One instance is kept per map graph.
     */
    @MapScope
    @Provides
    fun provideW3wDefaultSharedPreferences(defaultSharedPreferences: W3wDefaultSharedPreferences): IW3wDefaultSharedPreferences {
        return defaultSharedPreferences
    }

    /**
     * Unscoped, so every injection gets a new AnimationsUtils, unlike the MapScope providers
     * above.
     */
    @Provides
    fun provideAnimationsUtilsProvider() = AnimationsUtils()

    @Provides
    fun provideShortcutsFlowManager() = ShortcutsFlowManager()

    @Provides
    fun provideDeepLinkAddressPresenter(prefsManager: AppPrefsManager) = DeepLinkAddressPresenter(prefsManager)

    /**
     * OnboardingHandler is unscoped and created anew for each request. OnbEventHandler below is
     * MapScope and shared across the graph.
     */
    @Provides
    fun provideOnboardingHandler(prefsManager: AppPrefsManager) = OnboardingHandler(prefsManager)

    @MapScope
    @Provides
    fun provideOnbEventHandler(prefsManager: AppPrefsManager) = OnbEventHandler(prefsManager)

    /**
     * These preference wrappers are unscoped, so each injection creates a new wrapper around the
     * given Context.
     */
    @Provides
    fun provideDeepLinkPrefsManager(context: Context) = DeepLinkPrefsManager(context)

    @Provides
    fun provideExternalAppPrefs(context: Context) = ExternalAppPrefs(context)

    @Provides
    fun provideUserCurrentLocationPrefs(context: Context) = CurrentLocationPrefs(context)

    /**
     * LocationTypeProvider has no provider in this module, so it must be bound elsewhere in the
     * graph. The resulting handler is shared per map graph.
     */
    @MapScope
    @Provides
    fun provideActionPanelHandler(
        userManager: UserManager,
        @Named("DefaultW3WApiImplementation") apiInterface: ApiInterface,
        offlineSyncManager: OfflineSyncManager,
        locationRealmService: LocationRealmService,
        locationsListsRealmService: LocationsListsRealmService,
        listsRequestRealmService: ListsRequestRealmService,
        sdkInterface: SdkInterface,
        locationTypeProvider: LocationTypeProvider
    ) = ActionPanelHandler(
        userManager,
        apiInterface,
        offlineSyncManager,
        locationRealmService,
        locationsListsRealmService,
        listsRequestRealmService,
        sdkInterface,
        locationTypeProvider
    )
}
