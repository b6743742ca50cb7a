/*
 * Builds PurchaseViewModel instances from ten dependency providers. create() stores the providers.
 * Each get() asks every provider for a value and passes the results to newInstance(), which calls
 * the constructor directly. Providers are queried only inside get(), so the factory can exist
 * before its dependencies do. Each get() returns a new ViewModel holding whatever the providers
 * hand out at that moment, shared or fresh.
 */
package com.elnevia.feature.subscription.ui.purchase;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.domain.usecase.CheckGooglePlayAccountConflictUseCase;
import com.elnevia.domain.usecase.FetchAndSyncSubscriptionUseCase;
import com.elnevia.domain.usecase.FetchOfferingUseCase;
import com.elnevia.domain.usecase.ObserveUserTierUseCase;
import com.elnevia.domain.usecase.SetRevenueCatAttributesUseCase;
import com.elnevia.domain.usecase.TrackProFirstChargeEventUseCase;
import com.elnevia.domain.usecase.TrackProTrialStartEventUseCase;
import com.elnevia.domain.usecase.UpdateUserTierUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PurchaseViewModel_Factory implements Factory<PurchaseViewModel> {
  /**
   * There is one provider per constructor parameter, kept in the same order as the
   * PurchaseViewModel constructor's parameters; none is resolved until get() runs.
   */
  private final Provider<UserManager> userManagerProvider;

  private final Provider<AnalyticsEvents> analyticsProvider;

  private final Provider<UpdateUserTierUseCase> updateUserTierUseCaseProvider;

  private final Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider;

  private final Provider<FetchOfferingUseCase> fetchOfferingUseCaseProvider;

  private final Provider<FetchAndSyncSubscriptionUseCase> fetchAndSyncSubscriptionUseCaseProvider;

  private final Provider<TrackProFirstChargeEventUseCase> trackProFirstChargeEventUseCaseProvider;

  private final Provider<TrackProTrialStartEventUseCase> trackProTrialStartEventUseCaseProvider;

  private final Provider<CheckGooglePlayAccountConflictUseCase> checkGooglePlayAccountConflictUseCaseProvider;

  private final Provider<SetRevenueCatAttributesUseCase> setRevenueCatAttributesUseCaseProvider;

  /**
   * Private, so create() is the only way to obtain a factory; it only stores the providers, so a
   * provider that would fail is noticed only at the first get().
   */
  private PurchaseViewModel_Factory(Provider<UserManager> userManagerProvider,
      Provider<AnalyticsEvents> analyticsProvider,
      Provider<UpdateUserTierUseCase> updateUserTierUseCaseProvider,
      Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider,
      Provider<FetchOfferingUseCase> fetchOfferingUseCaseProvider,
      Provider<FetchAndSyncSubscriptionUseCase> fetchAndSyncSubscriptionUseCaseProvider,
      Provider<TrackProFirstChargeEventUseCase> trackProFirstChargeEventUseCaseProvider,
      Provider<TrackProTrialStartEventUseCase> trackProTrialStartEventUseCaseProvider,
      Provider<CheckGooglePlayAccountConflictUseCase> checkGooglePlayAccountConflictUseCaseProvider,
      Provider<SetRevenueCatAttributesUseCase> setRevenueCatAttributesUseCaseProvider) {
    this.userManagerProvider = userManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.updateUserTierUseCaseProvider = updateUserTierUseCaseProvider;
    this.observeUserTierUseCaseProvider = observeUserTierUseCaseProvider;
    this.fetchOfferingUseCaseProvider = fetchOfferingUseCaseProvider;
    this.fetchAndSyncSubscriptionUseCaseProvider = fetchAndSyncSubscriptionUseCaseProvider;
    this.trackProFirstChargeEventUseCaseProvider = trackProFirstChargeEventUseCaseProvider;
    this.trackProTrialStartEventUseCaseProvider = trackProTrialStartEventUseCaseProvider;
    this.checkGooglePlayAccountConflictUseCaseProvider = checkGooglePlayAccountConflictUseCaseProvider;
    this.setRevenueCatAttributesUseCaseProvider = setRevenueCatAttributesUseCaseProvider;
  }

  @Override
  public PurchaseViewModel get() {
    // Java evaluates arguments left to right, so the providers are called from userManager to
    // setRevenueCatAttributes. If one throws, the later ones are skipped and no ViewModel is
    // built. If a provider returns a new object per call, two get() calls give two ViewModels that
    // share nothing from it.
    return newInstance(userManagerProvider.get(), analyticsProvider.get(), updateUserTierUseCaseProvider.get(), observeUserTierUseCaseProvider.get(), fetchOfferingUseCaseProvider.get(), fetchAndSyncSubscriptionUseCaseProvider.get(), trackProFirstChargeEventUseCaseProvider.get(), trackProTrialStartEventUseCaseProvider.get(), checkGooglePlayAccountConflictUseCaseProvider.get(), setRevenueCatAttributesUseCaseProvider.get());
  }

  /**
   * Takes the providers in the same order as the fields and passes them through unchanged to the
   * private constructor.
   */
  public static PurchaseViewModel_Factory create(Provider<UserManager> userManagerProvider,
      Provider<AnalyticsEvents> analyticsProvider,
      Provider<UpdateUserTierUseCase> updateUserTierUseCaseProvider,
      Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider,
      Provider<FetchOfferingUseCase> fetchOfferingUseCaseProvider,
      Provider<FetchAndSyncSubscriptionUseCase> fetchAndSyncSubscriptionUseCaseProvider,
      Provider<TrackProFirstChargeEventUseCase> trackProFirstChargeEventUseCaseProvider,
      Provider<TrackProTrialStartEventUseCase> trackProTrialStartEventUseCaseProvider,
      Provider<CheckGooglePlayAccountConflictUseCase> checkGooglePlayAccountConflictUseCaseProvider,
      Provider<SetRevenueCatAttributesUseCase> setRevenueCatAttributesUseCaseProvider) {
    return new PurchaseViewModel_Factory(userManagerProvider, analyticsProvider, updateUserTierUseCaseProvider, observeUserTierUseCaseProvider, fetchOfferingUseCaseProvider, fetchAndSyncSubscriptionUseCaseProvider, trackProFirstChargeEventUseCaseProvider, trackProTrialStartEventUseCaseProvider, checkGooglePlayAccountConflictUseCaseProvider, setRevenueCatAttributesUseCaseProvider);
  }

  /**
   * Builds a ViewModel from dependencies the caller already holds, with no providers involved.
   */
  public static PurchaseViewModel newInstance(UserManager userManager,
      AnalyticsEvents analytics, UpdateUserTierUseCase updateUserTierUseCase,
      ObserveUserTierUseCase observeUserTierUseCase, FetchOfferingUseCase fetchOfferingUseCase,
      FetchAndSyncSubscriptionUseCase fetchAndSyncSubscriptionUseCase,
      TrackProFirstChargeEventUseCase trackProFirstChargeEventUseCase,
      TrackProTrialStartEventUseCase trackProTrialStartEventUseCase,
      CheckGooglePlayAccountConflictUseCase checkGooglePlayAccountConflictUseCase,
      SetRevenueCatAttributesUseCase setRevenueCatAttributesUseCase) {
    // All ten parameter types differ, so a reordered argument list fails to compile instead of
    // silently swapping dependencies.
    return new PurchaseViewModel(userManager, analytics, updateUserTierUseCase, observeUserTierUseCase, fetchOfferingUseCase, fetchAndSyncSubscriptionUseCase, trackProFirstChargeEventUseCase, trackProTrialStartEventUseCase, checkGooglePlayAccountConflictUseCase, setRevenueCatAttributesUseCase);
  }
}
