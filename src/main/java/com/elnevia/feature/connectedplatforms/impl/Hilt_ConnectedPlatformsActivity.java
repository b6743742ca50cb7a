/*
 * Injects a ConnectedPlatformsActivity's dependencies once its context becomes available. The
 * constructor registers a listener that calls inject().
 */
package com.elnevia.feature.connectedplatforms.impl;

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
    // Runs at most once per instance. The casts require the object to implement
    // GeneratedComponentManagerHolder and be a ConnectedPlatformsActivity, and its component to
    // implement the injector interface, or a ClassCastException follows.
    if (!injected) {
      injected = true;
      ((ConnectedPlatformsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectConnectedPlatformsActivity((ConnectedPlatformsActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
