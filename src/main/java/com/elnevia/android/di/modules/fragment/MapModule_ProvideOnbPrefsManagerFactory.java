/*
 * Supplies OnbPrefsManager from MapModule, the third module with this binding alongside
 * LaunchModule and SearchModule; each factory calls only its own module.
 */
package com.elnevia.android.di.modules.fragment;

import android.content.Context;

import com.elnevia.android.ui.onboarding.OnbPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapModule_ProvideOnbPrefsManagerFactory implements Factory<OnbPrefsManager> {
  private final MapModule module;

  private final Provider<Context> contextProvider;

  /**
   * Keeps the Provider unresolved until get().
   */
  public MapModule_ProvideOnbPrefsManagerFactory(MapModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OnbPrefsManager get() {
    // Fetches the Context and calls the module on every invocation; nothing is stored between
    // calls.
    return provideOnbPrefsManager(module, contextProvider.get());
  }

  public static MapModule_ProvideOnbPrefsManagerFactory create(MapModule module,
      Provider<Context> contextProvider) {
    return new MapModule_ProvideOnbPrefsManagerFactory(module, contextProvider);
  }

  public static OnbPrefsManager provideOnbPrefsManager(MapModule instance, Context context) {
    // A null from MapModule throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideOnbPrefsManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
