/*
 * Base class for the phone region activity that injects its dependencies once a Context is
 * available. The constructor registers a listener, and that listener calls inject. inject asks the
 * component holder for the activity injector and passes this activity to it.
 */
package com.elnevia.feature.connectedplatforms.phoneregion;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elnevia.core.ui.base.BaseActivityCompose;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_WhatsAppPhoneRegionActivity extends BaseActivityCompose {
  /**
   * Set on the first inject so that any later call does nothing.
   */
  private boolean injected = false;

  Hilt_WhatsAppPhoneRegionActivity() {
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
    // The casts need this object to implement GeneratedComponentManagerHolder and its component to
    // implement the injector interface; if either is missing, a ClassCastException is thrown.
    if (!injected) {
      injected = true;
      ((WhatsAppPhoneRegionActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectWhatsAppPhoneRegionActivity(UnsafeCasts.<WhatsAppPhoneRegionActivity>unsafeCast(this));
    }
  }
}
