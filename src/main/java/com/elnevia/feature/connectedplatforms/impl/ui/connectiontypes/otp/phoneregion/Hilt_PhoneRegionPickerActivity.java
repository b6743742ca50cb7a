/*
 * Injects the members of PhoneRegionPickerActivity into itself when the activity's context becomes
 * available. The component is found by casting the activity to a component holder, and the
 * PhoneRegionPickerActivity_GeneratedInjector contract fills the fields.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneregion;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elnevia.core.ui.base.BaseActivityCompose;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PhoneRegionPickerActivity extends BaseActivityCompose {
  /**
   * Set on the first inject call, so every later call does nothing.
   */
  private boolean injected = false;

  Hilt_PhoneRegionPickerActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Registered from the constructor, so injection waits until a context is available instead of
    // running while the object is being constructed.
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
      // The flag is set before the injector call, so a nested inject call made during injection
      // also returns early.
      injected = true;
      ((PhoneRegionPickerActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
          .generatedComponent())
          .injectPhoneRegionPickerActivity((PhoneRegionPickerActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
