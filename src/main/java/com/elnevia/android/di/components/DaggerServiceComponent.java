/*
 * Builds a component that injects a WearListenerService, drawing its services from an
 * AppSubComponent. The builder needs both the service instance and the subcomponent before build
 * succeeds. Injection sets a user manager, analytics events and a SavedPlacesPresenter built anew,
 * together with its own LocalAddressSaver, for each injection.
 */
package com.elnevia.android.di.components;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.elnevia.android.di.base.AppSubComponent;
import com.elnevia.android.ui.map.handlers.LocalAddressSaver;
import com.elnevia.android.wear.SavedPlacesPresenter;
import com.elnevia.android.wear.WearListenerService;
import com.elnevia.android.wear.WearListenerService_MembersInjector;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class DaggerServiceComponent {
  private DaggerServiceComponent() {
  }

  public static ServiceComponent.Builder builder() {
    return new Builder();
  }

  // Unlike plus, seedInstance returns nothing, so it cannot be chained; both setters reject null
  // at once.
  private static final class Builder extends ServiceComponent.Builder {
    private AppSubComponent appSubComponent;

    private WearListenerService seedInstance;

    @Override
    public void seedInstance(WearListenerService instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public Builder plus(AppSubComponent appSubComponent) {
      this.appSubComponent = Preconditions.checkNotNull(appSubComponent);
      return this;
    }

    @Override
    public ServiceComponent build() {
      // The seed instance is checked before the subcomponent, so when both are missing the error
      // names WearListenerService.
      Preconditions.checkBuilderRequirement(seedInstance, WearListenerService.class);
      Preconditions.checkBuilderRequirement(appSubComponent, AppSubComponent.class);
      return new ServiceComponentImpl(appSubComponent, seedInstance);
    }
  }

  private static final class ServiceComponentImpl implements ServiceComponent {
    private final AppSubComponent appSubComponent;

    private final ServiceComponentImpl serviceComponentImpl = this;

    ServiceComponentImpl(AppSubComponent appSubComponentParam, WearListenerService instance) {
      this.appSubComponent = appSubComponentParam;
    }

    /**
     * Five subcomponent services, each checked for null, go into a new saver on every call.
     */
    LocalAddressSaver localAddressSaver() {
      return new LocalAddressSaver(Preconditions.checkNotNullFromComponent(appSubComponent.realmService()), Preconditions.checkNotNullFromComponent(appSubComponent.requestRealmService()), Preconditions.checkNotNullFromComponent(appSubComponent.locationTypeProvider()), Preconditions.checkNotNullFromComponent(appSubComponent.listRequestService()), Preconditions.checkNotNullFromComponent(appSubComponent.sdkInterface()));
    }

    /**
     * Each presenter gets a separate LocalAddressSaver built by the method above.
     */
    SavedPlacesPresenter savedPlacesPresenter() {
      return new SavedPlacesPresenter(Preconditions.checkNotNullFromComponent(appSubComponent.locationListRealmService()), Preconditions.checkNotNullFromComponent(appSubComponent.realmService()), Preconditions.checkNotNullFromComponent(appSubComponent.offlineSyncManager()), localAddressSaver());
    }

    @Override
    public void inject(WearListenerService service) {
      injectWearListenerService(service);
    }

    @CanIgnoreReturnValue
    private WearListenerService injectWearListenerService(WearListenerService instance) {
      WearListenerService_MembersInjector.injectUserManager(instance, Preconditions.checkNotNullFromComponent(appSubComponent.userManager()));
      // A new presenter is built per injection, so injecting another service instance never shares
      // this one.
      WearListenerService_MembersInjector.injectSavedPlacesPresenter(instance, savedPlacesPresenter());
      WearListenerService_MembersInjector.injectAnalyticsEvents(instance, Preconditions.checkNotNullFromComponent(appSubComponent.analyticsEvents()));
      return instance;
    }
  }
}
