/*
 * Injects an OcrActivity's dependencies once, when the activity's context first becomes available,
 * by asking its own component for the OcrActivity injector.
 */
package com.elnevia.feature.ocr;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elnevia.core.ui.base.BaseActivityCompose;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_OcrActivity extends BaseActivityCompose {
  private boolean injected = false;

  Hilt_OcrActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag makes injection run at most once, even if the context listener fires again or a
    // subclass also calls inject.
    if (!injected) {
      injected = true;
      ((OcrActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectOcrActivity((OcrActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
