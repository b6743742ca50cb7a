/*
 * Base for BulkAddToListActivity that triggers Hilt member injection once a Context becomes
 * available. The constructor registers a listener whose callback calls inject. inject casts the
 * activity to the component holder, takes its component as a
 * BulkAddToListActivity_GeneratedInjector and passes the activity in.
 */
package com.elnevia.feature.savedlists.phone.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elnevia.core.ui.base.BaseActivityCompose;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BulkAddToListActivity extends BaseActivityCompose {
  private boolean injected = false;

  Hilt_BulkAddToListActivity() {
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
    // The injected flag turns repeat calls into no-ops, so members are filled only once even if
    // the listener fires again or a subclass calls inject.
    if (!injected) {
      injected = true;
      ((BulkAddToListActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectBulkAddToListActivity((BulkAddToListActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
