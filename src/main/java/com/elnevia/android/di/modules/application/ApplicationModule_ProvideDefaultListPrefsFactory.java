/*
 * Supplies DefaultListPrefs from ApplicationModule, deferring the Context lookup to each get() and
 * guarding against the module returning null.
 */
package com.elnevia.android.di.modules.application;

import android.content.Context;

import com.elnevia.android.utils.prefs.DefaultListPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDefaultListPrefsFactory implements Factory<DefaultListPrefs> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  /**
   * Keeps the module and Provider as given; neither is checked for null here, so a null surfaces
   * only when get() dereferences it.
   */
  public ApplicationModule_ProvideDefaultListPrefsFactory(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultListPrefs get() {
    // Every call repeats both the Context lookup and the module call.
    return provideDefaultListPrefs(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideDefaultListPrefsFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideDefaultListPrefsFactory(module, contextProvider);
  }

  public static DefaultListPrefs provideDefaultListPrefs(ApplicationModule instance,
      Context context) {
    // A null result throws NullPointerException with this message rather than being returned.
    return Preconditions.checkNotNull(instance.provideDefaultListPrefs(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
