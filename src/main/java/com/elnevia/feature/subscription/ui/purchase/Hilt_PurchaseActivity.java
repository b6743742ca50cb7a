/*
 * Injects PurchaseActivity's dependencies once the activity has a Context: the constructor
 * registers a listener that calls inject(), and inject() passes this activity to the component's
 * injector.
 */
package com.elnevia.feature.subscription.ui.purchase;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elnevia.core.ui.base.BaseActivityCompose;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PurchaseActivity extends BaseActivityCompose {
  /**
   * Set before the injector runs, so later calls to inject() do nothing and a failed injection is
   * not retried.
   */
  private boolean injected = false;

  Hilt_PurchaseActivity() {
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
    // The casts need this activity to be a GeneratedComponentManagerHolder whose component
    // implements PurchaseActivity_GeneratedInjector; otherwise a ClassCastException is thrown.
    if (!injected) {
      injected = true;
      ((PurchaseActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectPurchaseActivity(UnsafeCasts.<PurchaseActivity>unsafeCast(this));
    }
  }
}
