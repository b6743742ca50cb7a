/*
 * Base activity that injects AutomotiveScanActivity once a Context is available. The constructor
 * registers a listener, and that listener calls inject, which does its work at most once per
 * instance.
 */
package com.elnevia.feature.connectedplatforms.automotive;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elnevia.core.ui.base.BaseActivityCompose;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AutomotiveScanActivity extends BaseActivityCompose {
  /**
   * Set before the component call, so any later inject call does nothing.
   */
  private boolean injected = false;

  Hilt_AutomotiveScanActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Defers injection until the activity has a Context.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((AutomotiveScanActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this)).generatedComponent()).injectAutomotiveScanActivity((AutomotiveScanActivity) UnsafeCasts.<AutomotiveScanActivity>unsafeCast(this));
    }
  }
}
