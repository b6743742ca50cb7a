/*
 * Fills three fields of an existing WearListenerService. injectMembers reads one value from each
 * provider and hands it to the matching static setter, which assigns the field directly, so those
 * fields cannot be private. Nothing is cached, so each injectMembers call asks every provider
 * again, and calling it twice on one service replaces all three values.
 */
package com.elnevia.android.wear;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.corecomponent.usermanager.UserManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class WearListenerService_MembersInjector implements MembersInjector<WearListenerService> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<SavedPlacesPresenter> savedPlacesPresenterProvider;

  private final Provider<AnalyticsEvents> analyticsEventsProvider;

  private WearListenerService_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<SavedPlacesPresenter> savedPlacesPresenterProvider,
      Provider<AnalyticsEvents> analyticsEventsProvider) {
    this.userManagerProvider = userManagerProvider;
    this.savedPlacesPresenterProvider = savedPlacesPresenterProvider;
    this.analyticsEventsProvider = analyticsEventsProvider;
  }

  public static MembersInjector<WearListenerService> create(
      Provider<UserManager> userManagerProvider,
      Provider<SavedPlacesPresenter> savedPlacesPresenterProvider,
      Provider<AnalyticsEvents> analyticsEventsProvider) {
    return new WearListenerService_MembersInjector(userManagerProvider, savedPlacesPresenterProvider, analyticsEventsProvider);
  }

  @Override
  public void injectMembers(WearListenerService instance) {
    // Fields are set in this order; if a provider throws, the fields after it keep whatever value
    // they had before the call.
    injectUserManager(instance, userManagerProvider.get());
    injectSavedPlacesPresenter(instance, savedPlacesPresenterProvider.get());
    injectAnalyticsEvents(instance, analyticsEventsProvider.get());
  }

  /**
   * Each setter is public and static, so one field can be set from a ready value without building
   * the whole injector.
   */
  public static void injectUserManager(WearListenerService instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectSavedPlacesPresenter(WearListenerService instance,
      SavedPlacesPresenter savedPlacesPresenter) {
    instance.savedPlacesPresenter = savedPlacesPresenter;
  }

  public static void injectAnalyticsEvents(WearListenerService instance,
      AnalyticsEvents analyticsEvents) {
    instance.analyticsEvents = analyticsEvents;
  }
}
