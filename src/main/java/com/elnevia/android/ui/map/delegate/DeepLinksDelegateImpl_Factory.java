/*
 * Builds DeepLinksDelegateImpl objects using both constructor and field injection. Five
 * dependencies (analytics, the map analytics handler, the deep-link handler, preferences and the
 * user manager) go to the constructor. The API interface is then set on the new instance through
 * the members injector's static method before the instance is returned.
 */
package com.elnevia.android.ui.map.delegate;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.android.utils.MapAnalyticsHandler;
import com.elnevia.android.utils.deeplinks.DeepLinksHandler;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.networkmodule.ApiInterface;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeepLinksDelegateImpl_Factory implements Factory<DeepLinksDelegateImpl> {
  private final Provider<AnalyticsEvents> analyticsProvider;

  private final Provider<MapAnalyticsHandler> analyticsHandlerProvider;

  private final Provider<DeepLinksHandler> deepLinksHandlerProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * This provider feeds a field rather than a constructor parameter, so newInstance does not take
   * it.
   */
  private final Provider<ApiInterface> publicApiInterfaceProvider;

  private DeepLinksDelegateImpl_Factory(Provider<AnalyticsEvents> analyticsProvider,
      Provider<MapAnalyticsHandler> analyticsHandlerProvider,
      Provider<DeepLinksHandler> deepLinksHandlerProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ApiInterface> publicApiInterfaceProvider) {
    this.analyticsProvider = analyticsProvider;
    this.analyticsHandlerProvider = analyticsHandlerProvider;
    this.deepLinksHandlerProvider = deepLinksHandlerProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.publicApiInterfaceProvider = publicApiInterfaceProvider;
  }

  @Override
  public DeepLinksDelegateImpl get() {
    // Only five providers are resolved for the constructor. The API interface is not yet set when
    // the constructor runs, so constructor code cannot rely on that field.
    DeepLinksDelegateImpl instance = newInstance(analyticsProvider.get(), analyticsHandlerProvider.get(), deepLinksHandlerProvider.get(), prefsManagerProvider.get(), userManagerProvider.get());
    // The field is assigned immediately after construction and before the instance leaves get.
    // Callers of get therefore always receive an instance with the field populated. Callers of
    // newInstance receive one without it.
    DeepLinksDelegateImpl_MembersInjector.injectPublicApiInterface(instance, publicApiInterfaceProvider.get());
    return instance;
  }

  public static DeepLinksDelegateImpl_Factory create(Provider<AnalyticsEvents> analyticsProvider,
      Provider<MapAnalyticsHandler> analyticsHandlerProvider,
      Provider<DeepLinksHandler> deepLinksHandlerProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ApiInterface> publicApiInterfaceProvider) {
    return new DeepLinksDelegateImpl_Factory(analyticsProvider, analyticsHandlerProvider, deepLinksHandlerProvider, prefsManagerProvider, userManagerProvider, publicApiInterfaceProvider);
  }

  /**
   * Builds the delegate without its API field. Anyone using this directly must call
   * injectPublicApiInterface afterwards to match what get returns.
   */
  public static DeepLinksDelegateImpl newInstance(AnalyticsEvents analytics,
      MapAnalyticsHandler analyticsHandler, DeepLinksHandler deepLinksHandler,
      AppPrefsManager prefsManager, UserManager userManager) {
    return new DeepLinksDelegateImpl(analytics, analyticsHandler, deepLinksHandler, prefsManager, userManager);
  }
}
