/*
 * Base for ConnectedPlatformsActivity that injects the activity's members once its context becomes
 * available, by registering a listener in the constructor.
 */
package com.elnevia.feature.connectedplatforms;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elnevia.core.ui.base.BaseActivityCompose;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ConnectedPlatformsActivity extends BaseActivityCompose {
  private boolean injected = false;

  Hilt_ConnectedPlatformsActivity() {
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
    // The flag makes injection happen at most once, whether the listener or another call to inject
    // triggers it. It is set before injecting, so a nested call returns early.
    if (!injected) {
      injected = true;
      ((ConnectedPlatformsActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectConnectedPlatformsActivity(UnsafeCasts.<ConnectedPlatformsActivity>unsafeCast(this));
    }
  }
}
