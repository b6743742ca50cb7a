/*
 * Supplies a PhotosFlowManager from the no-argument ApplicationModule.providePhotosFlowManager;
 * the module is the only state, and each get reruns the module method.
 */
package com.elnevia.android.di.modules.application;

import com.elnevia.android.ui.map.PhotosFlowManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidePhotosFlowManagerFactory implements Factory<PhotosFlowManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidePhotosFlowManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public PhotosFlowManager get() {
    return providePhotosFlowManager(module);
  }

  public static ApplicationModule_ProvidePhotosFlowManagerFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvidePhotosFlowManagerFactory(module);
  }

  public static PhotosFlowManager providePhotosFlowManager(ApplicationModule instance) {
    // A null manager from the module is turned into a NullPointerException by
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.providePhotosFlowManager());
  }
}
