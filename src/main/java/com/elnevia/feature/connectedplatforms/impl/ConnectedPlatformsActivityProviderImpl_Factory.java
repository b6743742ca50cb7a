/*
 * Supplies ConnectedPlatformsActivityProviderImpl instances to Dagger. The implementation needs no
 * dependencies, so one shared factory serves all requests.
 */
package com.elnevia.feature.connectedplatforms.impl;

import dagger.internal.Factory;

public final class ConnectedPlatformsActivityProviderImpl_Factory implements Factory<ConnectedPlatformsActivityProviderImpl> {
  @Override
  public ConnectedPlatformsActivityProviderImpl get() {
    return newInstance();
  }

  public static ConnectedPlatformsActivityProviderImpl_Factory create() {
    // The JVM initialises the holder class on first access, giving a lazily created single factory
    // without locking.
    return InstanceHolder.INSTANCE;
  }

  public static ConnectedPlatformsActivityProviderImpl newInstance() {
    return new ConnectedPlatformsActivityProviderImpl();
  }

  private static final class InstanceHolder {
    static final ConnectedPlatformsActivityProviderImpl_Factory INSTANCE = new ConnectedPlatformsActivityProviderImpl_Factory();
  }
}
