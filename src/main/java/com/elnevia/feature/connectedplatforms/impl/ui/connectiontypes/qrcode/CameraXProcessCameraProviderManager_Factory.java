/*
 * Builds CameraXProcessCameraProviderManager objects for Dagger from a provided Context. create
 * wraps the Context provider, and each get() pulls a Context from it and passes it to newInstance,
 * which calls the constructor.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode;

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
    // A Context is fetched on every call and is never cached by this factory.
    return newInstance(contextProvider.get());
  }

  public static CameraXProcessCameraProviderManager_Factory create(
      Provider<Context> contextProvider) {
    return new CameraXProcessCameraProviderManager_Factory(contextProvider);
  }

  public static CameraXProcessCameraProviderManager newInstance(Context context) {
    return new CameraXProcessCameraProviderManager(context);
  }
}
