/*
 * Creates QRCodeScanViewModel instances for Dagger from four providers: an application Context,
 * the camera provider manager, a ConnectionLinkHostProvider and a SavedStateHandle. create stores
 * the providers, and get() draws one value from each. It hands them to newInstance, which calls
 * the constructor in the same argument order.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.elnevia.core.data.util.ConnectionLinkHostProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class QRCodeScanViewModel_Factory implements Factory<QRCodeScanViewModel> {
  private final Provider<Context> applicationProvider;

  private final Provider<CameraXProcessCameraProviderManager> cameraProviderManagerProvider;

  private final Provider<ConnectionLinkHostProvider> connectionLinkHostProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private QRCodeScanViewModel_Factory(Provider<Context> applicationProvider,
      Provider<CameraXProcessCameraProviderManager> cameraProviderManagerProvider,
      Provider<ConnectionLinkHostProvider> connectionLinkHostProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    // Providers are kept unresolved, so nothing is created until get() runs.
    this.applicationProvider = applicationProvider;
    this.cameraProviderManagerProvider = cameraProviderManagerProvider;
    this.connectionLinkHostProvider = connectionLinkHostProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public QRCodeScanViewModel get() {
    // Each call reads all four providers afresh, in constructor order. Whether objects are shared
    // between view models depends on how those providers are bound.
    return newInstance(applicationProvider.get(), cameraProviderManagerProvider.get(), connectionLinkHostProvider.get(), savedStateHandleProvider.get());
  }

  public static QRCodeScanViewModel_Factory create(Provider<Context> applicationProvider,
      Provider<CameraXProcessCameraProviderManager> cameraProviderManagerProvider,
      Provider<ConnectionLinkHostProvider> connectionLinkHostProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new QRCodeScanViewModel_Factory(applicationProvider, cameraProviderManagerProvider, connectionLinkHostProvider, savedStateHandleProvider);
  }

  /**
   * Builds the view model directly from ready values. The parameter order must match the
   * QRCodeScanViewModel constructor.
   */
  public static QRCodeScanViewModel newInstance(Context application,
      CameraXProcessCameraProviderManager cameraProviderManager,
      ConnectionLinkHostProvider connectionLinkHostProvider, SavedStateHandle savedStateHandle) {
    return new QRCodeScanViewModel(application, cameraProviderManager, connectionLinkHostProvider, savedStateHandle);
  }
}
