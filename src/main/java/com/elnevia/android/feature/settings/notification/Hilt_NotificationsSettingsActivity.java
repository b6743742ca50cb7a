/*
 * Base activity that fills NotificationsSettingsActivity's dependencies through Hilt once a
 * context is available. The constructor registers a listener, and the listener calls inject.
 * inject casts this to a component holder, obtains the activity's injector and passes it the
 * activity.
 */
package com.elnevia.android.feature.settings.notification;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elnevia.core.ui.base.BaseActivityCompose;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_NotificationsSettingsActivity extends BaseActivityCompose {
  /**
   * Ensures injection runs at most once, even if inject is called again later.
   */
  private boolean injected = false;

  Hilt_NotificationsSettingsActivity() {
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
    // The flag is set before injecting, so any repeat call, including one made during injection
    // itself, does nothing.
    if (!injected) {
      injected = true;
      ((NotificationsSettingsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectNotificationsSettingsActivity((NotificationsSettingsActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}
