/*
 * Supplies DeepLinkPrefsManager from MapModule, following the same steps as LaunchModule's factory
 * for this type but calling MapModule's method.
 */
package com.elnevia.android.di.modules.fragment;

import android.content.Context;

import com.elnevia.android.ui.deeplink.DeepLinkPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapModule_ProvideDeepLinkPrefsManagerFactory implements Factory<DeepLinkPrefsManager> {
  private final MapModule module;

  private final Provider<Context> contextProvider;

  /**
   * Takes the Provider, not a Context, so the lookup waits until get().
   */
  public MapModule_ProvideDeepLinkPrefsManagerFactory(MapModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeepLinkPrefsManager get() {
    // The Context is fetched per call and no result is kept, so each get() re-runs MapModule's
    // method.
    return provideDeepLinkPrefsManager(module, contextProvider.get());
  }

  public static MapModule_ProvideDeepLinkPrefsManagerFactory create(MapModule module,
      Provider<Context> contextProvider) {
    return new MapModule_ProvideDeepLinkPrefsManagerFactory(module, contextProvider);
  }

  public static DeepLinkPrefsManager provideDeepLinkPrefsManager(MapModule instance,
      Context context) {
    // Null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideDeepLinkPrefsManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
