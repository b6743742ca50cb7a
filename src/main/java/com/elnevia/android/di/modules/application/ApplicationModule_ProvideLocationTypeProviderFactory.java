/*
 * Supplies a LocationTypeProvider to Dagger by calling ApplicationModule's no-argument provides
 * method and rejecting a null result.
 */
package com.elnevia.android.di.modules.application;

import com.elnevia.android.ui.map.handlers.LocationTypeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideLocationTypeProviderFactory implements Factory<LocationTypeProvider> {
  /**
   * The module is the only state; there are no dependency providers to resolve.
   */
  private final ApplicationModule module;

  private ApplicationModule_ProvideLocationTypeProviderFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public LocationTypeProvider get() {
    // Each call invokes the module method again; nothing is cached.
    return provideLocationTypeProvider(module);
  }

  public static ApplicationModule_ProvideLocationTypeProviderFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideLocationTypeProviderFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideLocationTypeProvider()}. */
  public static LocationTypeProvider provideLocationTypeProvider(ApplicationModule instance) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLocationTypeProvider());
  }
}
