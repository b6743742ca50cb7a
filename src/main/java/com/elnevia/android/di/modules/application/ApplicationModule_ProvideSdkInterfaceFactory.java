/*
 * Produces the SdkInterface by calling ApplicationModule.provideSdkInterface() with no other
 * inputs; create() binds the module and get() delegates each time without caching.
 */
package com.elnevia.android.di.modules.application;

import com.elnevia.sdkwrapper.interfaces.SdkInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideSdkInterfaceFactory implements Factory<SdkInterface> {
  private final ApplicationModule module;

  private ApplicationModule_ProvideSdkInterfaceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public SdkInterface get() {
    // Every get() re-enters the module, so whether callers share one instance depends on the
    // module's own method.
    return provideSdkInterface(module);
  }

  public static ApplicationModule_ProvideSdkInterfaceFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideSdkInterfaceFactory(module);
  }

  public static SdkInterface provideSdkInterface(ApplicationModule instance) {
    // Raises NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideSdkInterface());
  }
}
