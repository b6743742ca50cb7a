/*
 * Gives OcrActivity its dependencies: a listener registered in the constructor calls inject() once
 * a context exists, and inject() reaches the component through a cast and passes the activity to
 * OcrActivity_GeneratedInjector.
 */
package com.elnevia.feature.ocr.impl;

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
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // Repeated calls, from the listener or through the base method, stop here; because the flag is
    // set first, an injection that throws is not attempted again.
    if (injected) {
      return;
    }
    // Hilt generated code
    injected = true;
    ((OcrActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectOcrActivity((OcrActivity) UnsafeCasts.<Object>unsafeCast(this));
  }
}
