/*
 * Dagger factory for ConnectedPlatformsViewModel that holds eight providers, two of them of the
 * same ConnectedPlatformsRepository type. On each get it resolves every provider and passes the
 * results by position to newInstance, which calls the constructor. create is the public way to
 * build the factory, and newInstance lets callers with ready values skip the providers.
 */
package com.elnevia.feature.connectedplatforms;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.android.systemconfig.network.NetworkStatusTracker;
import com.elnevia.core.data.repository.ConnectedPlatformsRepository;
import com.elnevia.core.logging.api.Logger;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.domain.usecase.FetchConnectedPlatformsUseCase;
import com.elnevia.domain.usecase.ObserveUserTierUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConnectedPlatformsViewModel_Factory implements Factory<ConnectedPlatformsViewModel> {
  /**
   * First of two ConnectedPlatformsRepository providers: it feeds the first constructor argument,
   * while repositoryProvider feeds the fourth.
   */
  private final Provider<ConnectedPlatformsRepository> connectedPlatformsRepositoryProvider;

  private final Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider;

  private final Provider<FetchConnectedPlatformsUseCase> fetchConnectedPlatformsProvider;

  /**
   * Has the same type as connectedPlatformsRepositoryProvider, so the compiler cannot catch the
   * two being swapped. Only argument position tells them apart in the constructor, create, get and
   * newInstance.
   */
  private final Provider<ConnectedPlatformsRepository> repositoryProvider;

  private final Provider<AnalyticsEvents> analyticsProvider;

  private final Provider<NetworkStatusTracker> networkStatusTrackerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<UserManager> userManagerProvider;

  private ConnectedPlatformsViewModel_Factory(
      Provider<ConnectedPlatformsRepository> connectedPlatformsRepositoryProvider,
      Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider,
      Provider<FetchConnectedPlatformsUseCase> fetchConnectedPlatformsProvider,
      Provider<ConnectedPlatformsRepository> repositoryProvider,
      Provider<AnalyticsEvents> analyticsProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider,
      Provider<Logger> loggerProvider, Provider<UserManager> userManagerProvider) {
    this.connectedPlatformsRepositoryProvider = connectedPlatformsRepositoryProvider;
    this.observeUserTierUseCaseProvider = observeUserTierUseCaseProvider;
    this.fetchConnectedPlatformsProvider = fetchConnectedPlatformsProvider;
    this.repositoryProvider = repositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.networkStatusTrackerProvider = networkStatusTrackerProvider;
    this.loggerProvider = loggerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public ConnectedPlatformsViewModel get() {
    // Providers are called in declaration order on every get, and nothing is cached in this
    // factory. Any provider that builds a new object per call therefore yields a fresh dependency
    // for each ViewModel.
    return newInstance(connectedPlatformsRepositoryProvider.get(), observeUserTierUseCaseProvider.get(), fetchConnectedPlatformsProvider.get(), repositoryProvider.get(), analyticsProvider.get(), networkStatusTrackerProvider.get(), loggerProvider.get(), userManagerProvider.get());
  }

  /**
   * Only entry point for building this factory, since the constructor is private. The providers
   * are stored, not called, so nothing is resolved until get.
   */
  public static ConnectedPlatformsViewModel_Factory create(
      Provider<ConnectedPlatformsRepository> connectedPlatformsRepositoryProvider,
      Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider,
      Provider<FetchConnectedPlatformsUseCase> fetchConnectedPlatformsProvider,
      Provider<ConnectedPlatformsRepository> repositoryProvider,
      Provider<AnalyticsEvents> analyticsProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider,
      Provider<Logger> loggerProvider, Provider<UserManager> userManagerProvider) {
    return new ConnectedPlatformsViewModel_Factory(connectedPlatformsRepositoryProvider, observeUserTierUseCaseProvider, fetchConnectedPlatformsProvider, repositoryProvider, analyticsProvider, networkStatusTrackerProvider, loggerProvider, userManagerProvider);
  }

  /**
   * Argument order mirrors the ViewModel constructor exactly: the repository appears first and
   * again fourth. Whether those two references are the same object depends on what the two
   * providers return.
   */
  public static ConnectedPlatformsViewModel newInstance(
      ConnectedPlatformsRepository connectedPlatformsRepository,
      ObserveUserTierUseCase observeUserTierUseCase,
      FetchConnectedPlatformsUseCase fetchConnectedPlatformsUseCase,
      ConnectedPlatformsRepository repository, AnalyticsEvents analytics,
      NetworkStatusTracker networkStatusTracker, Logger logger, UserManager userManager) {
    return new ConnectedPlatformsViewModel(connectedPlatformsRepository, observeUserTierUseCase, fetchConnectedPlatformsUseCase, repository, analytics, networkStatusTracker, logger, userManager);
  }
}
