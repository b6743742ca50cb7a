/*
 * Supplies W3WSearchDataSourceImpl objects, each built from the W3WSearchClientProvider that the
 * stored provider returns when get runs.
 */
package com.elnevia.core.data.datasource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class W3WSearchDataSourceImpl_Factory implements Factory<W3WSearchDataSourceImpl> {
  private final Provider<W3WSearchClientProvider> clientProvider;

  private W3WSearchDataSourceImpl_Factory(Provider<W3WSearchClientProvider> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public W3WSearchDataSourceImpl get() {
    // Each call reads the provider once and builds a new data source; the factory keeps no
    // reference to the client it received.
    return newInstance(clientProvider.get());
  }

  public static W3WSearchDataSourceImpl_Factory create(
      Provider<W3WSearchClientProvider> clientProvider) {
    return new W3WSearchDataSourceImpl_Factory(clientProvider);
  }

  public static W3WSearchDataSourceImpl newInstance(W3WSearchClientProvider client) {
    return new W3WSearchDataSourceImpl(client);
  }
}
