/*
 * Supplies DeepLinkPrefsManager instances by fetching a Context from its Provider and handing it
 * to LaunchModule. The static provide method turns a null result into an exception.
 */
package com.elnevia.android.di.modules.activity;

import android.content.Context;

import com.elnevia.android.ui.deeplink.DeepLinkPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LaunchModule_ProvideDeepLinkPrefsManagerFactory implements Factory<DeepLinkPrefsManager> {
  private final LaunchModule module;

  private final Provider<Context> contextProvider;

  public LaunchModule_ProvideDeepLinkPrefsManagerFactory(LaunchModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeepLinkPrefsManager get() {
    // The Context is resolved on each call and nothing is cached, so every get() runs the module
    // method again.
    return provideDeepLinkPrefsManager(module, contextProvider.get());
  }

  public static LaunchModule_ProvideDeepLinkPrefsManagerFactory create(LaunchModule module, Provider<Context> contextProvider) {
    return new LaunchModule_ProvideDeepLinkPrefsManagerFactory(module, contextProvider);
  }

  public static DeepLinkPrefsManager provideDeepLinkPrefsManager(LaunchModule instance,
      Context context) {
    // A null from the module throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideDeepLinkPrefsManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
