/*
 * Dagger factory for SearchActivityProviderImpl, which has no dependencies. create returns one
 * lazily built shared factory, and each get makes a new instance.
 */
package com.elnevia.feature.search.phone.impl;

import dagger.internal.Factory;

public final class SearchActivityProviderImpl_Factory implements Factory<SearchActivityProviderImpl> {
  @Override
  public SearchActivityProviderImpl get() {
    return newInstance();
  }

  public static SearchActivityProviderImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SearchActivityProviderImpl newInstance() {
    return new SearchActivityProviderImpl();
  }

  /**
   * The holder class delays building INSTANCE until create first reads it.
   */
  private static final class InstanceHolder {
    static final SearchActivityProviderImpl_Factory INSTANCE = new SearchActivityProviderImpl_Factory();
  }
}
