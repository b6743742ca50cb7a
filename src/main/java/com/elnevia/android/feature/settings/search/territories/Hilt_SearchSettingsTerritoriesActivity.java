/*
 * Injects SearchSettingsTerritoriesActivity's fields when its context becomes available: the
 * constructor registers the listener, and inject() casts the activity to a component holder, uses
 * its component as the activity's injector and passes the activity in, so the runtime object must
 * be both.
 */
package com.elnevia.android.feature.settings.search.territories;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elnevia.core.ui.base.BaseActivityCompose;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SearchSettingsTerritoriesActivity extends BaseActivityCompose {
  private boolean injected = false;

  Hilt_SearchSettingsTerritoriesActivity() {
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
    if (injected) {
      return;
    }
    // Set before injecting, so a repeat call to inject(), from the listener or elsewhere, returns
    // early.
    injected = true;
    ((SearchSettingsTerritoriesActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectSearchSettingsTerritoriesActivity(UnsafeCasts.<SearchSettingsTerritoriesActivity>unsafeCast(this));
  }
}
