/*
 * Builds AutomotiveScanViewModel instances for dependency injection. create stores three
 * providers, and each get call reads each provider in constructor order and passes the results to
 * newInstance. The static newInstance also lets callers build the view model directly from
 * arguments they have already resolved.
 */
package com.elnevia.feature.connectedplatforms.automotive;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AutomotiveScanViewModel_Factory implements Factory<AutomotiveScanViewModel> {
  private final Provider<Context> applicationProvider;

  private final Provider<CameraXProcessCameraProviderManager> cameraProviderManagerProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Private, so instances come only from create.
   */
  private AutomotiveScanViewModel_Factory(Provider<Context> applicationProvider,
      Provider<CameraXProcessCameraProviderManager> cameraProviderManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.applicationProvider = applicationProvider;
    this.cameraProviderManagerProvider = cameraProviderManagerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public AutomotiveScanViewModel get() {
    // Every call reads each provider again and builds a new view model, so nothing is cached here;
    // the argument order must match the AutomotiveScanViewModel constructor.
    return newInstance(applicationProvider.get(), cameraProviderManagerProvider.get(), savedStateHandleProvider.get());
  }

  public static AutomotiveScanViewModel_Factory create(
      Provider<Context> applicationProvider,
      Provider<CameraXProcessCameraProviderManager> cameraProviderManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new AutomotiveScanViewModel_Factory(applicationProvider, cameraProviderManagerProvider, savedStateHandleProvider);
  }

  /**
   * Calls the constructor directly, bypassing the providers.
   */
  public static AutomotiveScanViewModel newInstance(Context application,
      CameraXProcessCameraProviderManager cameraProviderManager,
      SavedStateHandle savedStateHandle) {
    return new AutomotiveScanViewModel(application, cameraProviderManager, savedStateHandle);
  }
}
