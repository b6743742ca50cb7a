/*
 * Supplies FetchRecentSearchesUseCase instances through create, get and newInstance. The three
 * methods share the provider fields set once by the private constructor.
 */
package com.elnevia.domain.usecase;

import com.elnevia.core.data.repository.LocationRepository;
import com.elnevia.core.data.repository.SearchHistoryRepository;
import com.elnevia.core.data.repository.ElneViaRepository;
import com.elnevia.corecomponent.usermanager.UserManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds FetchRecentSearchesUseCase from search history, elnevia and location repositories plus
 * the UserManager. The four providers are resolved lazily and in a fixed order.
 */
public final class FetchRecentSearchesUseCase_Factory implements Factory<FetchRecentSearchesUseCase> {
  /**
   * First constructor argument; the search history repository.
   */
  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  /**
   * Second constructor argument; the ElneViaRepository.
   */
  private final Provider<ElneViaRepository> elneViaRepositoryProvider;

  /**
   * Third constructor argument; the LocationRepository.
   */
  private final Provider<LocationRepository> locationRepositoryProvider;

  /**
   * Fourth constructor argument; the UserManager.
   */
  private final Provider<UserManager> userManagerProvider;

  private FetchRecentSearchesUseCase_Factory(
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<ElneViaRepository> elneViaRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.elneViaRepositoryProvider = elneViaRepositoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public FetchRecentSearchesUseCase get() {
    // The argument order here must match the constructor signature in newInstance. Three of the
    // four arguments are repositories of different types, so the compiler would reject a swap
    // between them. No instance is reused between calls.
    return newInstance(searchHistoryRepositoryProvider.get(), elneViaRepositoryProvider.get(), locationRepositoryProvider.get(), userManagerProvider.get());
  }

  public static FetchRecentSearchesUseCase_Factory create(
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<ElneViaRepository> elneViaRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    return new FetchRecentSearchesUseCase_Factory(searchHistoryRepositoryProvider, elneViaRepositoryProvider, locationRepositoryProvider, userManagerProvider);
  }

  public static FetchRecentSearchesUseCase newInstance(
      SearchHistoryRepository searchHistoryRepository,
      ElneViaRepository elneViaRepository, LocationRepository locationRepository,
      UserManager userManager) {
    // Calls the constructor directly with the four collaborators and returns a new use case each
    // time.
    return new FetchRecentSearchesUseCase(searchHistoryRepository, elneViaRepository, locationRepository, userManager);
  }
}
