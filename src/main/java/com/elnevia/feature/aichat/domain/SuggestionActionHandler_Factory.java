/*
 * Creates SuggestionActionHandler around an Android Context read from the provider bound in
 * create(). Each get() builds a new handler.
 */
package com.elnevia.feature.aichat.domain;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SuggestionActionHandler_Factory implements Factory<SuggestionActionHandler> {
  /**
   * Queried on every get(), so the handler receives whichever Context the graph supplies at that
   * time.
   */
  private final Provider<Context> contextProvider;

  private SuggestionActionHandler_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SuggestionActionHandler get() {
    return newInstance(contextProvider.get());
  }

  public static SuggestionActionHandler_Factory create(Provider<Context> contextProvider) {
    return new SuggestionActionHandler_Factory(contextProvider);
  }

  public static SuggestionActionHandler newInstance(Context context) {
    return new SuggestionActionHandler(context);
  }
}
