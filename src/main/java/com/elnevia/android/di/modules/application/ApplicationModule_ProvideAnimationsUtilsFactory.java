/*
 * Supplies AnimationsUtils from the no-argument ApplicationModule.provideAnimationsUtils; the
 * factory holds only the module and calls it again on every get.
 */
package com.elnevia.android.di.modules.application;

import com.elnevia.android.utils.ui.AnimationsUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideAnimationsUtilsFactory implements Factory<AnimationsUtils> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideAnimationsUtilsFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public AnimationsUtils get() {
    return provideAnimationsUtils(module);
  }

  public static ApplicationModule_ProvideAnimationsUtilsFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideAnimationsUtilsFactory(module);
  }

  public static AnimationsUtils provideAnimationsUtils(ApplicationModule instance) {
    // A null from the module makes checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAnimationsUtils());
  }
}
