/*
 * Makes a new BillingDataSourceImpl from a Context on each get; create stores the Context
 * provider, and newInstance is the provider-free path to the same constructor.
 */
package com.elnevia.core.data.datasource;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BillingDataSourceImpl_Factory implements Factory<BillingDataSourceImpl> {
  private final Provider<Context> contextProvider;

  private BillingDataSourceImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BillingDataSourceImpl get() {
    // The Context is fetched per call and never stored by the factory.
    return newInstance(contextProvider.get());
  }

  public static BillingDataSourceImpl_Factory create(Provider<Context> contextProvider) {
    return new BillingDataSourceImpl_Factory(contextProvider);
  }

  public static BillingDataSourceImpl newInstance(Context context) {
    return new BillingDataSourceImpl(context);
  }
}
