/*
 * Supplies MapTypePrefs from ApplicationModule. Each get() resolves a Context through its Provider
 * and passes it to the module's method, whose result must not be null.
 */
package com.elnevia.android.di.modules.application;

import android.content.Context;

import com.elnevia.pinhandler.settings.MapTypePrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideMapTypePrefsFactory implements Factory<MapTypePrefs> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideMapTypePrefsFactory(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MapTypePrefs get() {
    // Every call repeats the Provider lookup and module call; no result is stored.
    return provideMapTypePrefs(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideMapTypePrefsFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    // Same as calling the constructor directly.
    return new ApplicationModule_ProvideMapTypePrefsFactory(module, contextProvider);
  }

  public static MapTypePrefs provideMapTypePrefs(ApplicationModule instance, Context context) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideMapTypePrefs(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
