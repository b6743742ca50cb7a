/*
 * Supplies SettingsProviderImpl objects, which need no dependencies. create() always returns one
 * shared factory, while get() builds a new object on every call.
 */
package com.elnevia.android.feature.settings;

import dagger.internal.Factory;

public final class SettingsProviderImpl_Factory implements Factory<SettingsProviderImpl> {
  @Override
  public SettingsProviderImpl get() {
    return newInstance();
  }

  public static SettingsProviderImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SettingsProviderImpl newInstance() {
    return new SettingsProviderImpl();
  }

  /**
   * The holder class defers building the shared factory until create() first touches it.
   */
  private static final class InstanceHolder {
    static final SettingsProviderImpl_Factory INSTANCE = new SettingsProviderImpl_Factory();
  }
}
