/*
 * Builds W3WAdsSdkInitializer from a Context. create stores the context provider, and each get
 * call resolves it and passes the result to newInstance, which constructs a new initializer every
 * time.
 */
package com.elnevia.feature.ads.manager;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class W3WAdsSdkInitializer_Factory implements Factory<W3WAdsSdkInitializer> {
  /**
   * Resolved on every get call, so which Context the initializer holds depends on this provider.
   */
  private final Provider<Context> contextProvider;

  private W3WAdsSdkInitializer_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public W3WAdsSdkInitializer get() {
    return newInstance(contextProvider.get());
  }

  public static W3WAdsSdkInitializer_Factory create(Provider<Context> contextProvider) {
    return new W3WAdsSdkInitializer_Factory(contextProvider);
  }

  public static W3WAdsSdkInitializer newInstance(Context context) {
    return new W3WAdsSdkInitializer(context);
  }
}
