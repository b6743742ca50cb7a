/*
 * Injects MapViewActivity's dependencies once it has a context: the constructor registers a
 * listener that calls inject(), which casts the activity to reach its component and hands the
 * activity to MapViewActivity_GeneratedInjector.
 */
package com.elnevia.feature.mapview.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elnevia.core.ui.base.BaseActivityCompose;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MapViewActivity extends BaseActivityCompose {
  private boolean injected = false;

  Hilt_MapViewActivity() {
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
    // Any call after the first returns here, whether from the listener or from callers of the
    // overridden base method; the flag is set before injecting, so a failed injection is not
    // retried.
    if (injected) {
      return;
    }
    // Hilt generated code
    injected = true;
    ((MapViewActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectMapViewActivity((MapViewActivity) UnsafeCasts.<Object>unsafeCast(this));
  }
}
