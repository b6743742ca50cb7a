/*
 * Builds the dependency graph for the search screen and injects it into a SearchActivity. The
 * Builder collects an AppSubComponent and the activity, and build creates a SearchComponentImpl.
 * Its initialize method wraps one SwitchingProvider per binding, and each SwitchingProvider's
 * integer id picks which object get constructs. Dependencies are read lazily from appSubComponent
 * when a provider is first asked. HistoryPresenter and ISearchTask are cached per component,
 * ViewModelFactory is cached after its first get, and SearchViewModel is rebuilt on every request.
 */
package com.elnevia.android.di.components;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.elnevia.android.di.base.AppSubComponent;
import com.elnevia.android.di.factory.ViewModelFactory;
import com.elnevia.android.di.modules.activity.SearchModule;
import com.elnevia.android.di.modules.activity.SearchModule_ProvideHistoryPresenterFactory;
import com.elnevia.android.di.modules.activity.SearchModule_ProvideSearchTaskFactory;
import com.elnevia.android.ui.map.viewmodel.presenter.HistoryPresenter;
import com.elnevia.android.ui.search.SearchActivity;
import com.elnevia.android.ui.search.SearchActivity_MembersInjector;
import com.elnevia.android.ui.search.SearchViewModel;
import com.elnevia.mapsearch.searchtask.ISearchTask;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Map;

@SuppressWarnings("unchecked")
public final class DaggerSearchComponent {
  private DaggerSearchComponent() {
  }

  /**
   * Each call returns a fresh Builder; plus and seedInstance must both be called on it before
   * build.
   */
  public static SearchComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder extends SearchComponent.Builder {
    private AppSubComponent appSubComponent;

    private SearchActivity seedInstance;

    @Override
    public Builder plus(AppSubComponent appSubComponent) {
      // Null is rejected here with a NullPointerException, so build never sees a half-set
      // argument.
      this.appSubComponent = Preconditions.checkNotNull(appSubComponent);
      return this;
    }

    @Override
    public void seedInstance(SearchActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public SearchComponent build() {
      // Throws IllegalStateException if seedInstance or plus was never called; a new SearchModule
      // is made for every component, so module state is never shared between components.
      Preconditions.checkBuilderRequirement(seedInstance, SearchActivity.class);
      Preconditions.checkBuilderRequirement(appSubComponent, AppSubComponent.class);
      return new SearchComponentImpl(new SearchModule(), appSubComponent, seedInstance);
    }
  }

  private static final class SearchComponentImpl implements SearchComponent {
    private final SearchModule searchModule;

    private final AppSubComponent appSubComponent;

    /**
     * Self-reference handed to every SwitchingProvider so each can reach the module,
     * appSubComponent and the other providers.
     */
    private final SearchComponentImpl searchComponentImpl = this;

    Provider<ISearchTask> provideSearchTaskProvider;

    Provider<HistoryPresenter> provideHistoryPresenterProvider;

    /**
     * Left without a caching wrapper in initialize, so each get constructs a new SearchViewModel.
     */
    Provider<SearchViewModel> searchViewModelProvider;

    Provider<ViewModelFactory> viewModelFactoryProvider;

    SearchComponentImpl(SearchModule searchModuleParam,
        AppSubComponent appSubComponentParam, SearchActivity searchActivityParam) {
      this.appSubComponent = appSubComponentParam;
      this.searchModule = searchModuleParam;
      initialize(searchModuleParam, appSubComponentParam, searchActivityParam);
    }

    /**
     * Single-entry map that lets ViewModelFactory look up SearchViewModel by class; the raw cast
     * lets the dagger.internal.Provider field stand in as a javax.inject.Provider of ViewModel.
     */
    Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      return ImmutableMap.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>of(SearchViewModel.class, (Provider) searchViewModelProvider);
    }

    private void initialize(final SearchModule searchModuleParam,
        final AppSubComponent appSubComponentParam, final SearchActivity searchActivityParam) {
      // Ids must match the switch cases in SwitchingProvider.get. DoubleCheck caches under a lock,
      // so one HistoryPresenter and one ISearchTask serve this component. SingleCheck caches
      // without locking, so racing first calls may build more than one ViewModelFactory. Nothing
      // is constructed here; all four fields only need to be set before the first get.
      this.provideHistoryPresenterProvider = DoubleCheck.provider(new SwitchingProvider<HistoryPresenter>(searchComponentImpl, 2));
      this.provideSearchTaskProvider = DoubleCheck.provider(new SwitchingProvider<ISearchTask>(searchComponentImpl, 3));
      this.searchViewModelProvider = new SwitchingProvider<>(searchComponentImpl, 1);
      this.viewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<ViewModelFactory>(searchComponentImpl, 0));
    }

    @Override
    public void inject(SearchActivity searchActivity) {
      injectSearchActivity(searchActivity);
    }

    private SearchActivity injectSearchActivity(SearchActivity instance) {
      // Getting the factory here triggers case 0, which builds the view-model map;
      // checkNotNullFromComponent throws if appSubComponent returns a null prefs manager.
      SearchActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      SearchActivity_MembersInjector.injectPrefsManager(instance, Preconditions.checkNotNullFromComponent(appSubComponent.appPrefsManager()));
      return instance;
    }

    /**
     * A single Provider class serves every binding in this component, and the id fixed at
     * construction picks the one it builds.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SearchComponentImpl searchComponentImpl;

      private final int id;

      SwitchingProvider(SearchComponentImpl searchComponentImpl, int id) {
        this.searchComponentImpl = searchComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // For example, id 1 builds a SearchViewModel whose HistoryPresenter and ISearchTask come
        // through the cached providers for ids 2 and 3, so every view model from this component
        // shares the same two instances.
        switch (id) {
          case 0: // com.elnevia.android.di.factory.ViewModelFactory 
          return (T) new ViewModelFactory(searchComponentImpl.mapOfClassOfAndProviderOfViewModel());

          case 1: // com.elnevia.android.ui.search.SearchViewModel 
          return (T) new SearchViewModel(Preconditions.checkNotNullFromComponent(searchComponentImpl.appSubComponent.settingsModuleInterface()), Preconditions.checkNotNullFromComponent(searchComponentImpl.appSubComponent.realmService()), Preconditions.checkNotNullFromComponent(searchComponentImpl.appSubComponent.locationListRealmService()), Preconditions.checkNotNullFromComponent(searchComponentImpl.appSubComponent.placesApi()), Preconditions.checkNotNullFromComponent(searchComponentImpl.appSubComponent.sdkInterface()), Preconditions.checkNotNullFromComponent(searchComponentImpl.appSubComponent.analyticsEvents()), searchComponentImpl.provideHistoryPresenterProvider.get(), Preconditions.checkNotNullFromComponent(searchComponentImpl.appSubComponent.appPrefsManager()), searchComponentImpl.provideSearchTaskProvider.get(), Preconditions.checkNotNullFromComponent(searchComponentImpl.appSubComponent.featureFlagRepository()));

          case 2: // com.elnevia.android.ui.map.viewmodel.presenter.HistoryPresenter 
          return (T) SearchModule_ProvideHistoryPresenterFactory.provideHistoryPresenter(searchComponentImpl.searchModule, Preconditions.checkNotNullFromComponent(searchComponentImpl.appSubComponent.userManager()), Preconditions.checkNotNullFromComponent(searchComponentImpl.appSubComponent.sessionManager()), Preconditions.checkNotNullFromComponent(searchComponentImpl.appSubComponent.defaultApi()), Preconditions.checkNotNullFromComponent(searchComponentImpl.appSubComponent.sdkInterface()), Preconditions.checkNotNullFromComponent(searchComponentImpl.appSubComponent.settingsModuleInterface()), Preconditions.checkNotNullFromComponent(searchComponentImpl.appSubComponent.realmService()));

          case 3: // com.elnevia.mapsearch.searchtask.ISearchTask 
          return (T) SearchModule_ProvideSearchTaskFactory.provideSearchTask(searchComponentImpl.searchModule, Preconditions.checkNotNullFromComponent(searchComponentImpl.appSubComponent.appContext()), Preconditions.checkNotNullFromComponent(searchComponentImpl.appSubComponent.placesApi()));

          // Any id outside 0 to 3 fails with an AssertionError carrying the bad id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
