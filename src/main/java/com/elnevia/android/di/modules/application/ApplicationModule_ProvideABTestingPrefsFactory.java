/*
 * Supplies ABTestingPrefs from ApplicationModule, turning a Context obtained from its Provider
 * into the prefs object on every get() and refusing a null result.
 */
package com.elnevia.android.di.modules.application;

import android.content.Context;

import com.elnevia.android.utils.prefs.ABTestingPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideABTestingPrefsFactory implements Factory<ABTestingPrefs> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideABTestingPrefsFactory(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ABTestingPrefs get() {
    // The Provider is consulted per call, so whatever Context it yields at that moment is the one
    // used.
    return provideABTestingPrefs(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideABTestingPrefsFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideABTestingPrefsFactory(module, contextProvider);
  }

  public static ABTestingPrefs provideABTestingPrefs(ApplicationModule instance, Context context) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideABTestingPrefs(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
