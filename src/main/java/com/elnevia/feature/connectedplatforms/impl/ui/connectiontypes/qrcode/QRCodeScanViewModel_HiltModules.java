package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Modules that inform Hilt of the key for {@link QRCodeScanViewModel}.
 *
 * This is a hilt internal class and should not be directly referenced by user code.
 */
public final class QRCodeScanViewModel_HiltModules {
  private QRCodeScanViewModel_HiltModules() {}

  /**
   * A Module that binds {@link QRCodeScanViewModel} into the view model map.
   *
   * This is a hilt internal class and should not be directly referenced by user code.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(QRCodeScanViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(QRCodeScanViewModel viewModel);
  }

  /**
   * A Module that contains the key provider
   *
   * This is a hilt internal class and should not be directly referenced by user code.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(QRCodeScanViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the presence of the key matters; the value is always true.
      return true;
    }
  }
}
