/*
 * Builds a GetProKeyUseCase from a SubscriptionRepository, a UserManager and an AppPrefsManager.
 * create stores the three providers. Each get() resolves them in that order and calls the
 * constructor through newInstance.
 */
package com.elnevia.domain.usecase;

import com.elnevia.core.data.repository.SubscriptionRepository;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetProKeyUseCase_Factory implements Factory<GetProKeyUseCase> {
  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private GetProKeyUseCase_Factory(Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<UserManager> userManagerProvider, Provider<AppPrefsManager> prefsManagerProvider) {
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public GetProKeyUseCase get() {
    // Resolves the repository, then the user manager, then the preferences manager. If any
    // provider throws, no use case is built and the later providers are not called.
    return newInstance(subscriptionRepositoryProvider.get(), userManagerProvider.get(), prefsManagerProvider.get());
  }

  public static GetProKeyUseCase_Factory create(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<UserManager> userManagerProvider, Provider<AppPrefsManager> prefsManagerProvider) {
    return new GetProKeyUseCase_Factory(subscriptionRepositoryProvider, userManagerProvider, prefsManagerProvider);
  }

  public static GetProKeyUseCase newInstance(SubscriptionRepository subscriptionRepository,
      UserManager userManager, AppPrefsManager prefsManager) {
    // Each call constructs a new use case from the three arguments in constructor order.
    return new GetProKeyUseCase(subscriptionRepository, userManager, prefsManager);
  }
}
