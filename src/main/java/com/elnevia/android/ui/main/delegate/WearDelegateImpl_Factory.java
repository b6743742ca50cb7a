/*
 * Builds WearDelegateImpl instances from three providers: the Realm services for location lists
 * and for locations, plus the user manager. create wraps the providers, get resolves them in that
 * order and passes them to newInstance, and newInstance forwards them to the delegate constructor,
 * producing a new delegate on each get call.
 */
package com.elnevia.android.ui.main.delegate;

import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.realmmodule.LocationRealmService;
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WearDelegateImpl_Factory implements Factory<WearDelegateImpl> {
  private final Provider<LocationsListsRealmService> locationsListsServiceProvider;

  // Same LocationRealmService type that ChangeListsViewModel_Factory takes as its third provider;
  // here it feeds the second constructor argument.
  private final Provider<LocationRealmService> locationsRealmServiceProvider;

  private final Provider<UserManager> userManagerProvider;

  private WearDelegateImpl_Factory(Provider<LocationsListsRealmService> locationsListsServiceProvider,
      Provider<LocationRealmService> locationsRealmServiceProvider,
      Provider<UserManager> userManagerProvider) {
    this.locationsListsServiceProvider = locationsListsServiceProvider;
    this.locationsRealmServiceProvider = locationsRealmServiceProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public WearDelegateImpl get() {
    return newInstance(locationsListsServiceProvider.get(), locationsRealmServiceProvider.get(), userManagerProvider.get());
  }

  public static WearDelegateImpl_Factory create(
      Provider<LocationsListsRealmService> locationsListsServiceProvider,
      Provider<LocationRealmService> locationsRealmServiceProvider,
      Provider<UserManager> userManagerProvider) {
    return new WearDelegateImpl_Factory(locationsListsServiceProvider, locationsRealmServiceProvider, userManagerProvider);
  }

  // Callers holding the three dependencies can skip the providers; the argument order here has to
  // mirror the delegate constructor.
  public static WearDelegateImpl newInstance(LocationsListsRealmService locationsListsService,
      LocationRealmService locationsRealmService, UserManager userManager) {
    return new WearDelegateImpl(locationsListsService, locationsRealmService, userManager);
  }
}
