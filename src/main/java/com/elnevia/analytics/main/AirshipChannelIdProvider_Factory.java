/*
 * Dagger factory for AirshipChannelIdProvider, whose constructor takes no arguments. create hands
 * out one shared factory from a lazily loaded holder. get calls newInstance, so each call builds a
 * new provider.
 */
package com.elnevia.analytics.main;

import dagger.internal.Factory;

/**
 * Builds AirshipChannelIdProvider, which takes nothing from the graph; one factory serves every
 * request.
 */
public final class AirshipChannelIdProvider_Factory implements Factory<AirshipChannelIdProvider> {
  @Override
  public AirshipChannelIdProvider get() {
    return newInstance();
  }

  public static AirshipChannelIdProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AirshipChannelIdProvider newInstance() {
    return new AirshipChannelIdProvider();
  }

  private static final class InstanceHolder {
    private static final AirshipChannelIdProvider_Factory INSTANCE = new AirshipChannelIdProvider_Factory();
  }
}
