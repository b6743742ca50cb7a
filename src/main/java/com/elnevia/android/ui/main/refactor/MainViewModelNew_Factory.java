/*
 * Builds MainViewModelNew instances for Dagger from twenty-seven providers. get first resolves
 * twenty-three dependencies in constructor order and passes them to newInstance, which calls the
 * view model's constructor. It then resolves the remaining four and writes them into fields
 * through the static setters of MainViewModelNew_MembersInjector. Every get call creates a new
 * view model and calls get once on every provider. newInstance can also be called on its own with
 * values that are already resolved, but then the field injection step does not happen.
 */
package com.elnevia.android.ui.main.refactor;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.android.systemconfig.network.NetworkStatusTracker;
import com.elnevia.android.ui.main.banners.GpsAccuracyDelegateImpl;
import com.elnevia.android.ui.main.banners.TopBannerDelegateImpl;
import com.elnevia.android.ui.main.delegate.DashboardDelegateImpl;
import com.elnevia.android.ui.main.delegate.ListRequestDelegateImpl;
import com.elnevia.android.ui.main.delegate.NotificationsDelegateImpl;
import com.elnevia.android.ui.map.PhotosFlowManager;
import com.elnevia.android.ui.map.data.MapState;
import com.elnevia.android.ui.map.delegate.ActionPanelDelegateImpl;
import com.elnevia.android.ui.map.delegate.DeepLinksDelegateImpl;
import com.elnevia.android.ui.map.delegate.SatellitePromptDelegateImpl;
import com.elnevia.android.ui.map.delegate.onboarding.OnboardingDelegateImpl;
import com.elnevia.android.ui.map.viewmodel.presenter.DeepLinkAddressPresenter;
import com.elnevia.android.ui.map.viewmodel.presenter.LanguagesPresenter;
import com.elnevia.android.ui.search.ocr.OcrSearchAvailability;
import com.elnevia.android.ui.voicesearch.VoiceSearchAvailability;
import com.elnevia.android.feature.settings.utils.AddressDetailsUtils;
import com.elnevia.android.utils.ClipboardUtils;
import com.elnevia.android.utils.MapAnalyticsHandler;
import com.elnevia.android.utils.NearestLocationProvider;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.networkmodule.ApiInterface;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider;
import com.elnevia.sdkwrapper.interfaces.SdkInterface;
import com.elnevia.usermanagement.utils.RegistrationTokenHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds only final provider references and no per-call state, so a single factory can serve every
 * request for the view model.
 */
public final class MainViewModelNew_Factory implements Factory<MainViewModelNew> {
  /**
   * The first twenty-three provider fields, from this one through networkStatusTrackerProvider,
   * feed the constructor in the same order as newInstance's parameters. The last four, from
   * apiInterfaceProvider through photosFlowManagerProvider, feed field injection after
   * construction.
   */
  private final Provider<OnboardingDelegateImpl> onboardingDelegateProvider;

  private final Provider<DeepLinksDelegateImpl> deepLinksDelegateProvider;

  private final Provider<ActionPanelDelegateImpl> actionPanelDelegateProvider;

  private final Provider<TopBannerDelegateImpl> topBannerDelegateProvider;

  private final Provider<GpsAccuracyDelegateImpl> gpsAccuracyDelegateProvider;

  private final Provider<SatellitePromptDelegateImpl> satPromptDelegateProvider;

  private final Provider<NotificationsDelegateImpl> notificationsDelegateProvider;

  private final Provider<ListRequestDelegateImpl> listRequestDelegateProvider;

  private final Provider<DashboardDelegateImpl> dashboardDelegateProvider;

  private final Provider<LanguagesPresenter> languagePresenterProvider;

  private final Provider<MapAnalyticsHandler> analyticsHandlerProvider;

  /**
   * Despite the name, this is a Provider of NearestLocationProvider. Calling get on it yields the
   * NearestLocationProvider object that newInstance receives under the same parameter name.
   */
  private final Provider<NearestLocationProvider> nearestLocationProvider;

  private final Provider<ClipboardUtils> clipboardUtilsProvider;

  private final Provider<AddressDetailsUtils> addressDetailsUtilsProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AnalyticsEvents> analyticsProvider;

  private final Provider<SdkInterface> sdkInstanceProvider;

  private final Provider<DeepLinkAddressPresenter> deepLinkAddressPresenterProvider;

  private final Provider<VoiceSearchAvailability> voiceSearchAvailabilityProvider;

  /**
   * Likewise a Provider whose get returns the DefaultsProvider passed to the constructor, not the
   * DefaultsProvider itself.
   */
  private final Provider<DefaultsProvider> defaultsProvider;

  private final Provider<RegistrationTokenHandler> registrationTokenHandlerProvider;

  private final Provider<OcrSearchAvailability> ocrSearchAvailabilityProvider;

  /**
   * This is the last constructor dependency; the providers after it are used only for the field
   * writes in get.
   */
  private final Provider<NetworkStatusTracker> networkStatusTrackerProvider;

  private final Provider<ApiInterface> apiInterfaceProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<MapState> mapStateProvider;

  private final Provider<PhotosFlowManager> photosFlowManagerProvider;

  /**
   * Stores each provider without calling get, so no dependency is created when the factory is
   * built; each one is resolved only when get runs.
   */
  public MainViewModelNew_Factory(Provider<OnboardingDelegateImpl> onboardingDelegateProvider,
      Provider<DeepLinksDelegateImpl> deepLinksDelegateProvider,
      Provider<ActionPanelDelegateImpl> actionPanelDelegateProvider,
      Provider<TopBannerDelegateImpl> topBannerDelegateProvider,
      Provider<GpsAccuracyDelegateImpl> gpsAccuracyDelegateProvider,
      Provider<SatellitePromptDelegateImpl> satPromptDelegateProvider,
      Provider<NotificationsDelegateImpl> notificationsDelegateProvider,
      Provider<ListRequestDelegateImpl> listRequestDelegateProvider,
      Provider<DashboardDelegateImpl> dashboardDelegateProvider,
      Provider<LanguagesPresenter> languagePresenterProvider,
      Provider<MapAnalyticsHandler> analyticsHandlerProvider,
      Provider<NearestLocationProvider> nearestLocationProvider,
      Provider<ClipboardUtils> clipboardUtilsProvider,
      Provider<AddressDetailsUtils> addressDetailsUtilsProvider,
      Provider<UserManager> userManagerProvider, Provider<AnalyticsEvents> analyticsProvider,
      Provider<SdkInterface> sdkInstanceProvider,
      Provider<DeepLinkAddressPresenter> deepLinkAddressPresenterProvider,
      Provider<VoiceSearchAvailability> voiceSearchAvailabilityProvider,
      Provider<DefaultsProvider> defaultsProvider,
      Provider<RegistrationTokenHandler> registrationTokenHandlerProvider,
      Provider<OcrSearchAvailability> ocrSearchAvailabilityProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider,
      Provider<ApiInterface> apiInterfaceProvider, Provider<AppPrefsManager> prefsManagerProvider,
      Provider<MapState> mapStateProvider, Provider<PhotosFlowManager> photosFlowManagerProvider) {
    this.onboardingDelegateProvider = onboardingDelegateProvider;
    this.deepLinksDelegateProvider = deepLinksDelegateProvider;
    this.actionPanelDelegateProvider = actionPanelDelegateProvider;
    this.topBannerDelegateProvider = topBannerDelegateProvider;
    this.gpsAccuracyDelegateProvider = gpsAccuracyDelegateProvider;
    this.satPromptDelegateProvider = satPromptDelegateProvider;
    this.notificationsDelegateProvider = notificationsDelegateProvider;
    this.listRequestDelegateProvider = listRequestDelegateProvider;
    this.dashboardDelegateProvider = dashboardDelegateProvider;
    this.languagePresenterProvider = languagePresenterProvider;
    this.analyticsHandlerProvider = analyticsHandlerProvider;
    this.nearestLocationProvider = nearestLocationProvider;
    this.clipboardUtilsProvider = clipboardUtilsProvider;
    this.addressDetailsUtilsProvider = addressDetailsUtilsProvider;
    this.userManagerProvider = userManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.sdkInstanceProvider = sdkInstanceProvider;
    this.deepLinkAddressPresenterProvider = deepLinkAddressPresenterProvider;
    this.voiceSearchAvailabilityProvider = voiceSearchAvailabilityProvider;
    this.defaultsProvider = defaultsProvider;
    this.registrationTokenHandlerProvider = registrationTokenHandlerProvider;
    this.ocrSearchAvailabilityProvider = ocrSearchAvailabilityProvider;
    this.networkStatusTrackerProvider = networkStatusTrackerProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.mapStateProvider = mapStateProvider;
    this.photosFlowManagerProvider = photosFlowManagerProvider;
  }

  /**
   * Constructor dependencies are resolved before the field ones, and the four fields are written
   * only after the constructor returns. Code running inside MainViewModelNew's constructor
   * therefore cannot rely on apiInterface, prefsManager, mapState or photosFlowManager having been
   * set by this factory.
   */
  @Override
  public MainViewModelNew get() {
    // Java evaluates the arguments left to right, so the providers are asked in parameter order.
    // If one throws, no view model is built and none of the providers after it is called.
    MainViewModelNew instance = newInstance(onboardingDelegateProvider.get(), deepLinksDelegateProvider.get(), actionPanelDelegateProvider.get(), topBannerDelegateProvider.get(), gpsAccuracyDelegateProvider.get(), satPromptDelegateProvider.get(), notificationsDelegateProvider.get(), listRequestDelegateProvider.get(), dashboardDelegateProvider.get(), languagePresenterProvider.get(), analyticsHandlerProvider.get(), nearestLocationProvider.get(), clipboardUtilsProvider.get(), addressDetailsUtilsProvider.get(), userManagerProvider.get(), analyticsProvider.get(), sdkInstanceProvider.get(), deepLinkAddressPresenterProvider.get(), voiceSearchAvailabilityProvider.get(), defaultsProvider.get(), registrationTokenHandlerProvider.get(), ocrSearchAvailabilityProvider.get(), networkStatusTrackerProvider.get());
    // Calls the members injector's static setters instead of building an injector instance. The
    // fields are written in the same order as MainViewModelNew_MembersInjector.injectMembers uses:
    // apiInterface, prefsManager, mapState, photosFlowManager.
    MainViewModelNew_MembersInjector.injectApiInterface(instance, apiInterfaceProvider.get());
    MainViewModelNew_MembersInjector.injectPrefsManager(instance, prefsManagerProvider.get());
    MainViewModelNew_MembersInjector.injectMapState(instance, mapStateProvider.get());
    MainViewModelNew_MembersInjector.injectPhotosFlowManager(instance, photosFlowManagerProvider.get());
    // Returns a new object on every call with all twenty-seven dependencies applied; this factory
    // keeps no reference to it.
    return instance;
  }

  /**
   * Static counterpart of the constructor with an identical parameter list: the twenty-three
   * constructor providers followed by the four field providers.
   */
  public static MainViewModelNew_Factory create(
      Provider<OnboardingDelegateImpl> onboardingDelegateProvider,
      Provider<DeepLinksDelegateImpl> deepLinksDelegateProvider,
      Provider<ActionPanelDelegateImpl> actionPanelDelegateProvider,
      Provider<TopBannerDelegateImpl> topBannerDelegateProvider,
      Provider<GpsAccuracyDelegateImpl> gpsAccuracyDelegateProvider,
      Provider<SatellitePromptDelegateImpl> satPromptDelegateProvider,
      Provider<NotificationsDelegateImpl> notificationsDelegateProvider,
      Provider<ListRequestDelegateImpl> listRequestDelegateProvider,
      Provider<DashboardDelegateImpl> dashboardDelegateProvider,
      Provider<LanguagesPresenter> languagePresenterProvider,
      Provider<MapAnalyticsHandler> analyticsHandlerProvider,
      Provider<NearestLocationProvider> nearestLocationProvider,
      Provider<ClipboardUtils> clipboardUtilsProvider,
      Provider<AddressDetailsUtils> addressDetailsUtilsProvider,
      Provider<UserManager> userManagerProvider, Provider<AnalyticsEvents> analyticsProvider,
      Provider<SdkInterface> sdkInstanceProvider,
      Provider<DeepLinkAddressPresenter> deepLinkAddressPresenterProvider,
      Provider<VoiceSearchAvailability> voiceSearchAvailabilityProvider,
      Provider<DefaultsProvider> defaultsProvider,
      Provider<RegistrationTokenHandler> registrationTokenHandlerProvider,
      Provider<OcrSearchAvailability> ocrSearchAvailabilityProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider,
      Provider<ApiInterface> apiInterfaceProvider, Provider<AppPrefsManager> prefsManagerProvider,
      Provider<MapState> mapStateProvider, Provider<PhotosFlowManager> photosFlowManagerProvider) {
    return new MainViewModelNew_Factory(onboardingDelegateProvider, deepLinksDelegateProvider, actionPanelDelegateProvider, topBannerDelegateProvider, gpsAccuracyDelegateProvider, satPromptDelegateProvider, notificationsDelegateProvider, listRequestDelegateProvider, dashboardDelegateProvider, languagePresenterProvider, analyticsHandlerProvider, nearestLocationProvider, clipboardUtilsProvider, addressDetailsUtilsProvider, userManagerProvider, analyticsProvider, sdkInstanceProvider, deepLinkAddressPresenterProvider, voiceSearchAvailabilityProvider, defaultsProvider, registrationTokenHandlerProvider, ocrSearchAvailabilityProvider, networkStatusTrackerProvider, apiInterfaceProvider, prefsManagerProvider, mapStateProvider, photosFlowManagerProvider);
  }

  /**
   * Builds a view model from already resolved values and nothing else, so the four field
   * dependencies stay unset. A caller using this method directly must set them, for instance
   * through the MainViewModelNew_MembersInjector setters, before the view model uses those fields.
   */
  public static MainViewModelNew newInstance(OnboardingDelegateImpl onboardingDelegate,
      DeepLinksDelegateImpl deepLinksDelegate, ActionPanelDelegateImpl actionPanelDelegate,
      TopBannerDelegateImpl topBannerDelegate, GpsAccuracyDelegateImpl gpsAccuracyDelegate,
      SatellitePromptDelegateImpl satPromptDelegate,
      NotificationsDelegateImpl notificationsDelegate, ListRequestDelegateImpl listRequestDelegate,
      DashboardDelegateImpl dashboardDelegate, LanguagesPresenter languagePresenter,
      MapAnalyticsHandler analyticsHandler, NearestLocationProvider nearestLocationProvider,
      ClipboardUtils clipboardUtils, AddressDetailsUtils addressDetailsUtils,
      UserManager userManager, AnalyticsEvents analytics, SdkInterface sdkInstance,
      DeepLinkAddressPresenter deepLinkAddressPresenter,
      VoiceSearchAvailability voiceSearchAvailability, DefaultsProvider defaultsProvider,
      RegistrationTokenHandler registrationTokenHandler,
      OcrSearchAvailability ocrSearchAvailability, NetworkStatusTracker networkStatusTracker) {
    return new MainViewModelNew(onboardingDelegate, deepLinksDelegate, actionPanelDelegate, topBannerDelegate, gpsAccuracyDelegate, satPromptDelegate, notificationsDelegate, listRequestDelegate, dashboardDelegate, languagePresenter, analyticsHandler, nearestLocationProvider, clipboardUtils, addressDetailsUtils, userManager, analytics, sdkInstance, deepLinkAddressPresenter, voiceSearchAvailability, defaultsProvider, registrationTokenHandler, ocrSearchAvailability, networkStatusTracker);
  }
}
