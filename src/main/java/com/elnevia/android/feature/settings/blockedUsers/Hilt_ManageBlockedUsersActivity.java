/*
 * Injects ManageBlockedUsersActivity's dependencies once the activity has a Context. The
 * constructor registers a context-available listener, and that listener calls inject(). inject()
 * gets the activity's Dagger component, casts it to ManageBlockedUsersActivity_GeneratedInjector
 * and passes in this object, cast to the concrete subclass.
 */
package com.elnevia.android.feature.settings.blockedUsers;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elnevia.core.ui.base.BaseActivityCompose;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ManageBlockedUsersActivity extends BaseActivityCompose {

  /**
   * Set on the first inject() call, so any later call, from the listener or elsewhere, does
   * nothing.
   */
  private boolean injected = false;

  Hilt_ManageBlockedUsersActivity() {
    super();
    _initHiltInternal();
  }

  /**
   * Registered in the constructor so injection runs when the Context becomes available.
   */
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
      injected = true;
      ((ManageBlockedUsersActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectManageBlockedUsersActivity(UnsafeCasts.<ManageBlockedUsersActivity>unsafeCast(this));
    }
  }
}
