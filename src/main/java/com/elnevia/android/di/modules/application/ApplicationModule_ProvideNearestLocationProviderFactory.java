/*
 * Supplies a NearestLocationProvider to Dagger by resolving an SdkInterface and passing it to
 * ApplicationModule's provides method, rejecting a null result.
 */
package com.elnevia.android.di.modules.application;

import com.elnevia.android.utils.NearestLocationProvider;
import com.elnevia.sdkwrapper.interfaces.SdkInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideNearestLocationProviderFactory implements Factory<NearestLocationProvider> {
  private final ApplicationModule module;

  private final Provider<SdkInterface> sdkInterfaceProvider;

  private ApplicationModule_ProvideNearestLocationProviderFactory(ApplicationModule module,
      Provider<SdkInterface> sdkInterfaceProvider) {
    this.module = module;
    this.sdkInterfaceProvider = sdkInterfaceProvider;
  }

  @Override
  public NearestLocationProvider get() {
    // The SDK interface is resolved on each get, and each get calls the module method again; no
    // instance is held here.
    return provideNearestLocationProvider(module, sdkInterfaceProvider.get());
  }

  /**
   * Stores references only; the constructor is private, so this is the sole way to build the
   * factory.
   */
  public static ApplicationModule_ProvideNearestLocationProviderFactory create(ApplicationModule module, Provider<SdkInterface> sdkInterfaceProvider) {
    return new ApplicationModule_ProvideNearestLocationProviderFactory(module, sdkInterfaceProvider);
  }

  /** Proxies {@link ApplicationModule#provideNearestLocationProvider(SdkInterface)}. */
  public static NearestLocationProvider provideNearestLocationProvider(ApplicationModule instance, SdkInterface sdkInterface) {
    // Throws NullPointerException if the module returns null; otherwise returns the module's
    // object as is.
    return Preconditions.checkNotNullFromProvides(instance.provideNearestLocationProvider(sdkInterface));
  }
}
