/*
 * Hooks SearchActivity's field injection into activity startup: the constructor registers a
 * context-available listener, and that listener calls inject, which looks up the activity's
 * component and passes the activity to SearchActivity_GeneratedInjector.
 */
package com.elnevia.feature.search.phone.impl.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elnevia.core.ui.base.BaseActivityCompose;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated base class of <code>SearchActivity</code> that injects its members once,
 * as soon as a context is available.
 */
public abstract class Hilt_SearchActivity extends BaseActivityCompose {
  /**
   * Set on the first inject call and never cleared.
   */
  private boolean injected = false;

  Hilt_SearchActivity() {
    super();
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
    if (!injected) {
      // Set before injecting, so a nested call returns at once and an injection that throws is not
      // retried.
      injected = true;
      ((SearchActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectSearchActivity(UnsafeCasts.<SearchActivity>unsafeCast(this));
    }
  }
}
