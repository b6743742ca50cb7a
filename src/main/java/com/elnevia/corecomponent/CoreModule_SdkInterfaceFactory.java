/*
 * Supplies SdkInterface by calling the stored CoreModule's sdkInterface(), with no other
 * dependency.
 */
package com.elnevia.corecomponent;

import com.elnevia.sdkwrapper.interfaces.SdkInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreModule_SdkInterfaceFactory implements Factory<SdkInterface> {
  private final CoreModule module;

  private CoreModule_SdkInterfaceFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public SdkInterface get() {
    return sdkInterface(module);
  }

  public static CoreModule_SdkInterfaceFactory create(CoreModule module) {
    return new CoreModule_SdkInterfaceFactory(module);
  }

  /**
   * A null from the module throws NullPointerException here, so injection fails at once rather
   * than handing out null.
   */
  public static SdkInterface sdkInterface(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.sdkInterface());
  }
}
