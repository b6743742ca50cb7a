/*
 * Base class for AiChatActivity that performs Hilt member injection once the activity has a
 * context.
 */
package com.elnevia.feature.aichat.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elnevia.core.ui.base.BaseActivityCompose;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AiChatActivity extends BaseActivityCompose {
  private boolean injected = false;

  Hilt_AiChatActivity() {
    super();
    _initHiltInternal();
  }

  /**
   * The listener is registered from the constructor, so inject() runs as soon as a context is
   * available and needs no explicit call.
   */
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
    // The flag limits injection to a single run, even if inject() is reached more than once. The
    // activity is cast to its component holder to reach injectAiChatActivity.
    if (!injected) {
      injected = true;
      ((AiChatActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectAiChatActivity(UnsafeCasts.<AiChatActivity>unsafeCast(this));
    }
  }
}
