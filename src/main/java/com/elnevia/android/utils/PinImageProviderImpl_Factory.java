/*
 * Builds PinImageProviderImpl from a Context supplied by a provider. create wraps the provider,
 * each get() reads it again and constructs a new instance, and newInstance builds one directly
 * from a Context already in hand.
 */
package com.elnevia.android.utils;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PinImageProviderImpl_Factory implements Factory<PinImageProviderImpl> {
  private final Provider<Context> contextProvider;

  private PinImageProviderImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PinImageProviderImpl get() {
    return newInstance(contextProvider.get());
  }

  public static PinImageProviderImpl_Factory create(Provider<Context> contextProvider) {
    return new PinImageProviderImpl_Factory(contextProvider);
  }

  public static PinImageProviderImpl newInstance(Context context) {
    return new PinImageProviderImpl(context);
  }
}
