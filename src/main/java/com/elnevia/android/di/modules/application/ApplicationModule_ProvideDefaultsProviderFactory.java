/*
 * Supplies a DefaultsProvider to Dagger by passing a Context from its provider into
 * ApplicationModule's provides method and rejecting a null result.
 */
package com.elnevia.android.di.modules.application;

import android.content.Context;

import com.elnevia.sdkwrapper.interfaces.DefaultsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideDefaultsProviderFactory implements Factory<DefaultsProvider> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private ApplicationModule_ProvideDefaultsProviderFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultsProvider get() {
    // Resolves the Context on every call; this class keeps no built instance, so each get reaches
    // the module again.
    return provideDefaultsProvider(module, contextProvider.get());
  }

  /**
   * Keeps the module and provider unresolved until get; the private constructor leaves this as the
   * only way in.
   */
  public static ApplicationModule_ProvideDefaultsProviderFactory create(ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideDefaultsProviderFactory(module, contextProvider);
  }

  /** Proxies {@link ApplicationModule#provideDefaultsProvider(Context)}. */
  public static DefaultsProvider provideDefaultsProvider(ApplicationModule instance, Context context) {
    // Throws NullPointerException if the module returns null, so get never hands out null.
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultsProvider(context));
  }
}
