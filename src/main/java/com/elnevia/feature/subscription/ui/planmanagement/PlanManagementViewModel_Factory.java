/*
 * Builds PlanManagementViewModel instances from four providers: get reads each provider once and
 * passes the values to newInstance, which calls the constructor in the order subscription
 * repository, prefs, user manager, tier update use case. create wraps the providers without
 * reading them.
 */
package com.elnevia.feature.subscription.ui.planmanagement;

import com.elnevia.core.data.repository.SubscriptionRepository;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.domain.usecase.UpdateUserTierUseCase;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PlanManagementViewModel_Factory implements Factory<PlanManagementViewModel> {
  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<UpdateUserTierUseCase> updateUserTierUseCaseProvider;

  /**
   * Private, so factories come only from create, and no provider is read until get.
   */
  private PlanManagementViewModel_Factory(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<AppPrefsManager> prefsManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<UpdateUserTierUseCase> updateUserTierUseCaseProvider) {
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.updateUserTierUseCaseProvider = updateUserTierUseCaseProvider;
  }

  @Override
  public PlanManagementViewModel get() {
    // Every call reads all four providers again and creates a new view model.
    return newInstance(subscriptionRepositoryProvider.get(), prefsManagerProvider.get(), userManagerProvider.get(), updateUserTierUseCaseProvider.get());
  }

  public static PlanManagementViewModel_Factory create(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<AppPrefsManager> prefsManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<UpdateUserTierUseCase> updateUserTierUseCaseProvider) {
    return new PlanManagementViewModel_Factory(subscriptionRepositoryProvider, prefsManagerProvider, userManagerProvider, updateUserTierUseCaseProvider);
  }

  /**
   * Usable without a factory when the dependencies are already at hand; the arguments are passed
   * on unchanged.
   */
  public static PlanManagementViewModel newInstance(
      SubscriptionRepository subscriptionRepository, AppPrefsManager prefsManager,
      UserManager userManager, UpdateUserTierUseCase updateUserTierUseCase) {
    return new PlanManagementViewModel(subscriptionRepository, prefsManager, userManager, updateUserTierUseCase);
  }
}
