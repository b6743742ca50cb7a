/*
 * Supplies GetProKeyUseCase from a SubscriptionRepository, a UserManager and an AppPrefsManager.
 * On each call, get() resolves them in that order and passes them to DomainModule.INSTANCE via
 * provideGetProKeyUseCase. That method throws NullPointerException on a null result.
 */
package com.elnevia.domain.di;

import com.elnevia.core.data.repository.SubscriptionRepository;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.domain.usecase.GetProKeyUseCase;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DomainModule_ProvideGetProKeyUseCaseFactory implements Factory<GetProKeyUseCase> {
  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  /**
   * Stores the three providers unresolved; create() is the only way to build this factory.
   */
  private DomainModule_ProvideGetProKeyUseCaseFactory(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<UserManager> userManagerProvider, Provider<AppPrefsManager> prefsManagerProvider) {
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  /**
   * Each call resolves all three providers again, so no values are cached between calls here.
   */
  @Override
  public GetProKeyUseCase get() {
    return provideGetProKeyUseCase(subscriptionRepositoryProvider.get(), userManagerProvider.get(), prefsManagerProvider.get());
  }

  public static DomainModule_ProvideGetProKeyUseCaseFactory create(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<UserManager> userManagerProvider, Provider<AppPrefsManager> prefsManagerProvider) {
    return new DomainModule_ProvideGetProKeyUseCaseFactory(subscriptionRepositoryProvider, userManagerProvider, prefsManagerProvider);
  }

  /**
   * Usable without providers when all three values are in hand; the module receives them in the
   * same order: repository, user manager, then prefs.
   */
  public static GetProKeyUseCase provideGetProKeyUseCase(SubscriptionRepository subscriptionRepository,
      UserManager userManager, AppPrefsManager prefsManager) {
    return Preconditions.checkNotNullFromProvides(DomainModule.INSTANCE.provideGetProKeyUseCase(subscriptionRepository, userManager, prefsManager));
  }
}
