/*
 * Supplies SystemVolumeProvider, which needs no dependencies. create hands out one shared factory
 * held by the nested class instead of a new one, while each get() builds a new provider.
 */
package com.elnevia.android.utils;

import dagger.internal.Factory;

public final class SystemVolumeProvider_Factory implements Factory<SystemVolumeProvider> {
  @Override
  public SystemVolumeProvider get() {
    return newInstance();
  }

  public static SystemVolumeProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SystemVolumeProvider newInstance() {
    return new SystemVolumeProvider();
  }

  private static final class InstanceHolder {
    static final SystemVolumeProvider_Factory INSTANCE = new SystemVolumeProvider_Factory();
  }
}
