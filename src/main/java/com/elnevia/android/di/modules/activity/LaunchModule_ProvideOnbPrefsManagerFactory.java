/*
 * Supplies OnbPrefsManager instances from LaunchModule, resolving the Context through its Provider
 * only when get() is called rather than at construction.
 */
package com.elnevia.android.di.modules.activity;

import android.content.Context;

import com.elnevia.android.ui.onboarding.OnbPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LaunchModule_ProvideOnbPrefsManagerFactory implements Factory<OnbPrefsManager> {
  private final LaunchModule module;

  private final Provider<Context> contextProvider;

  public LaunchModule_ProvideOnbPrefsManagerFactory(LaunchModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OnbPrefsManager get() {
    // Each call fetches a fresh Context and re-invokes the module method; results are not kept
    // here.
    return provideOnbPrefsManager(module, contextProvider.get());
  }

  public static LaunchModule_ProvideOnbPrefsManagerFactory create(LaunchModule module, Provider<Context> contextProvider) {
    return new LaunchModule_ProvideOnbPrefsManagerFactory(module, contextProvider);
  }

  public static OnbPrefsManager provideOnbPrefsManager(LaunchModule instance, Context context) {
    // Callable without a factory instance; a null from the module becomes a NullPointerException
    // with this message.
    return Preconditions.checkNotNull(instance.provideOnbPrefsManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
