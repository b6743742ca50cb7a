/*
 * Factory for CameraXProcessCameraProviderManager. create wraps a Context provider, and each get
 * reads that provider and constructs a new manager through newInstance.
 */
package com.elnevia.feature.connectedplatforms.automotive;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CameraXProcessCameraProviderManager_Factory implements Factory<CameraXProcessCameraProviderManager> {
  private final Provider<Context> contextProvider;

  private CameraXProcessCameraProviderManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CameraXProcessCameraProviderManager get() {
    // The Context is read anew each call, and no manager is reused.
    return newInstance(contextProvider.get());
  }

  public static CameraXProcessCameraProviderManager_Factory create(
      Provider<Context> contextProvider) {
    return new CameraXProcessCameraProviderManager_Factory(contextProvider);
  }

  /**
   * Builds a manager from an already resolved Context.
   */
  public static CameraXProcessCameraProviderManager newInstance(Context context) {
    return new CameraXProcessCameraProviderManager(context);
  }
}
