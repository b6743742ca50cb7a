/*
 * Supplies ExternalAppPrefs from MapModule. get() draws a Context from its Provider and hands it,
 * with the module, to the static provide method, which rejects a null result.
 */
package com.elnevia.android.di.modules.fragment;

import android.content.Context;

import com.elnevia.android.utils.prefs.ExternalAppPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapModule_ProvideExternalAppPrefsFactory implements Factory<ExternalAppPrefs> {
  private final MapModule module;

  private final Provider<Context> contextProvider;

  public MapModule_ProvideExternalAppPrefsFactory(MapModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ExternalAppPrefs get() {
    // No caching: each call repeats the Context lookup and the module call.
    return provideExternalAppPrefs(module, contextProvider.get());
  }

  public static MapModule_ProvideExternalAppPrefsFactory create(MapModule module,
      Provider<Context> contextProvider) {
    // Equivalent to the constructor.
    return new MapModule_ProvideExternalAppPrefsFactory(module, contextProvider);
  }

  public static ExternalAppPrefs provideExternalAppPrefs(MapModule instance, Context context) {
    // A null return throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideExternalAppPrefs(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
