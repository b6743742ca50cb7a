/*
 * Supplies OnbPrefsManager instances from SearchModule rather than LaunchModule, with the same
 * flow: Context from the Provider, then the module call, then the null check.
 */
package com.elnevia.android.di.modules.activity;

import android.content.Context;

import com.elnevia.android.ui.onboarding.OnbPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchModule_ProvideOnbPrefsManagerFactory implements Factory<OnbPrefsManager> {
  private final SearchModule module;

  private final Provider<Context> contextProvider;

  public SearchModule_ProvideOnbPrefsManagerFactory(SearchModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OnbPrefsManager get() {
    // No caching: each call re-fetches the Context and re-runs SearchModule's method.
    return provideOnbPrefsManager(module, contextProvider.get());
  }

  public static SearchModule_ProvideOnbPrefsManagerFactory create(SearchModule module, Provider<Context> contextProvider) {
    // Equivalent to the constructor; the module and Provider are stored unchanged for later get()
    // calls.
    return new SearchModule_ProvideOnbPrefsManagerFactory(module, contextProvider);
  }

  public static OnbPrefsManager provideOnbPrefsManager(SearchModule instance, Context context) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideOnbPrefsManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
