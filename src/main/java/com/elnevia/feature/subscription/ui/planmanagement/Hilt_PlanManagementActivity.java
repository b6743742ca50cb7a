/*
 * Hooks PlanManagementActivity's field injection into activity startup: the constructor adds a
 * context-available listener whose callback runs inject, which fetches the activity's component
 * and hands the activity to PlanManagementActivity_GeneratedInjector.
 */
package com.elnevia.feature.subscription.ui.planmanagement;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elnevia.core.ui.base.BaseActivityCompose;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated base class of <code>PlanManagementActivity</code> that injects its members once,
 * as soon as a context is available.
 */
public abstract class Hilt_PlanManagementActivity extends BaseActivityCompose {
  private boolean injected = false;

  Hilt_PlanManagementActivity() {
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
      // The flag flips before injection, so a nested call returns immediately and an injection
      // that throws is not attempted again.
      injected = true;
      ((PlanManagementActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectPlanManagementActivity(UnsafeCasts.<PlanManagementActivity>unsafeCast(this));
    }
  }
}
