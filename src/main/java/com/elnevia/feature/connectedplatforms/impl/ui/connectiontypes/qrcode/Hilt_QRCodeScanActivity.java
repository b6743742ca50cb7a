/*
 * Ties field injection of QRCodeScanActivity into activity start-up. The constructor registers a
 * listener that runs inject() once a Context is available. inject() treats the activity as a
 * component holder, takes its component as a QRCodeScanActivity_GeneratedInjector, and injects the
 * activity through it.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elnevia.core.ui.base.BaseActivityCompose;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_QRCodeScanActivity extends BaseActivityCompose {
  private boolean injected = false;

  Hilt_QRCodeScanActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag turns every later call into a no-op, so dependencies are set only once per
    // activity.
    if (!injected) {
      injected = true;
      ((QRCodeScanActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectQRCodeScanActivity(((QRCodeScanActivity) UnsafeCasts.unsafeCast(this)));
    }
  }
}
