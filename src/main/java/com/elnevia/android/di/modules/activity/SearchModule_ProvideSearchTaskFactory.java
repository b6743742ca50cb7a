/*
 * Supplies an ISearchTask from SearchModule.provideSearchTask, given a Context and a PlacesApi.
 * get resolves both providers on each call, while the static provideSearchTask accepts ready
 * values and rejects a null result from the module.
 */
package com.elnevia.android.di.modules.activity;

import android.content.Context;

import com.elnevia.mapsearch.searchtask.ISearchTask;
import com.elnevia.predictionsconnector.PlacesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SearchModule_ProvideSearchTaskFactory implements Factory<ISearchTask> {
  private final SearchModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PlacesApi> placesApiProvider;

  private SearchModule_ProvideSearchTaskFactory(SearchModule module,
      Provider<Context> contextProvider, Provider<PlacesApi> placesApiProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.placesApiProvider = placesApiProvider;
  }

  @Override
  public ISearchTask get() {
    // Each call builds a new ISearchTask; any caching must come from a wrapper such as the
    // DoubleCheck in DaggerSearchComponent.
    return provideSearchTask(module, contextProvider.get(), placesApiProvider.get());
  }

  public static SearchModule_ProvideSearchTaskFactory create(SearchModule module,
      Provider<Context> contextProvider, Provider<PlacesApi> placesApiProvider) {
    return new SearchModule_ProvideSearchTaskFactory(module, contextProvider, placesApiProvider);
  }

  public static ISearchTask provideSearchTask(SearchModule instance, Context context,
      PlacesApi placesApi) {
    // A null return from the module surfaces here as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSearchTask(context, placesApi));
  }
}
