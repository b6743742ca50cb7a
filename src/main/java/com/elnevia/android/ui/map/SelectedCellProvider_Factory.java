/*
 * Creates SelectedCellProvider instances for Dagger from an SDK provider and a markers handler
 * provider. Each get reads both providers once, SDK first, and passes the values to newInstance,
 * which calls the constructor, so every call returns a new SelectedCellProvider.
 */
package com.elnevia.android.ui.map;

import com.elnevia.android.ui.map.handlers.MarkersHandler;
import com.elnevia.sdkwrapper.interfaces.SdkInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectedCellProvider_Factory implements Factory<SelectedCellProvider> {
  private final Provider<SdkInterface> sdkInstanceProvider;

  private final Provider<MarkersHandler> markersHandlerProvider;

  public SelectedCellProvider_Factory(Provider<SdkInterface> sdkInstanceProvider,
      Provider<MarkersHandler> markersHandlerProvider) {
    this.sdkInstanceProvider = sdkInstanceProvider;
    this.markersHandlerProvider = markersHandlerProvider;
  }

  @Override
  public SelectedCellProvider get() {
    return newInstance(sdkInstanceProvider.get(), markersHandlerProvider.get());
  }

  public static SelectedCellProvider_Factory create(Provider<SdkInterface> sdkInstanceProvider,
      Provider<MarkersHandler> markersHandlerProvider) {
    return new SelectedCellProvider_Factory(sdkInstanceProvider, markersHandlerProvider);
  }

  /**
   * Direct construction path for callers that already hold an SdkInterface and a MarkersHandler,
   * taken in that argument order.
   */
  public static SelectedCellProvider newInstance(SdkInterface sdkInstance,
      MarkersHandler markersHandler) {
    return new SelectedCellProvider(sdkInstance, markersHandler);
  }
}
