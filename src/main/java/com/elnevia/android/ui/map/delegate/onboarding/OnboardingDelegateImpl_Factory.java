/*
 * Builds OnboardingDelegateImpl objects from three providers: an onboarding handler, a map
 * analytics handler and the shared MapState. Each get() call reads all three providers and passes
 * the results to newInstance(), which calls the constructor directly. create() is the static entry
 * point that wraps the providers, so the providers can be wired once and the delegate built later
 * on demand.
 */
package com.elnevia.android.ui.map.delegate.onboarding;

import com.elnevia.android.ui.map.data.MapState;
import com.elnevia.android.ui.onboarding.OnboardingHandler;
import com.elnevia.android.utils.MapAnalyticsHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingDelegateImpl_Factory implements Factory<OnboardingDelegateImpl> {
  private final Provider<OnboardingHandler> onboardingHandlerProvider;

  private final Provider<MapAnalyticsHandler> analyticsHandlerProvider;

  /**
   * A delegate built here receives the MapState that this provider supplies, which may be the same
   * object that other factories in this package receive, depending on how the provider is bound.
   */
  private final Provider<MapState> mapStateProvider;

  public OnboardingDelegateImpl_Factory(Provider<OnboardingHandler> onboardingHandlerProvider,
      Provider<MapAnalyticsHandler> analyticsHandlerProvider,
      Provider<MapState> mapStateProvider) {
    this.onboardingHandlerProvider = onboardingHandlerProvider;
    this.analyticsHandlerProvider = analyticsHandlerProvider;
    this.mapStateProvider = mapStateProvider;
  }

  @Override
  public OnboardingDelegateImpl get() {
    // The arguments follow the constructor order: onboarding handler, then analytics handler, then
    // map state. Reordering them here without changing newInstance() would not compile, because
    // the three types differ.
    return newInstance(onboardingHandlerProvider.get(), analyticsHandlerProvider.get(), mapStateProvider.get());
  }

  public static OnboardingDelegateImpl_Factory create(
      Provider<OnboardingHandler> onboardingHandlerProvider,
      Provider<MapAnalyticsHandler> analyticsHandlerProvider,
      Provider<MapState> mapStateProvider) {
    return new OnboardingDelegateImpl_Factory(onboardingHandlerProvider, analyticsHandlerProvider, mapStateProvider);
  }

  public static OnboardingDelegateImpl newInstance(OnboardingHandler onboardingHandler,
      MapAnalyticsHandler analyticsHandler, MapState mapState) {
    return new OnboardingDelegateImpl(onboardingHandler, analyticsHandler, mapState);
  }
}
