/*
 * Supplies a MapboxConfig from MapboxConfigModule's static INSTANCE with no inputs, so one shared
 * factory object is enough.
 */
package com.elnevia.android.di.modules.application;

import com.elnevia.search.wrapper.mapbox.MapboxConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapboxConfigModule_ProvideMapboxConfigFactory implements Factory<MapboxConfig> {
  @Override
  public MapboxConfig get() {
    return provideMapboxConfig();
  }

  public static MapboxConfigModule_ProvideMapboxConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MapboxConfig provideMapboxConfig() {
    return Preconditions.checkNotNullFromProvides(MapboxConfigModule.INSTANCE.provideMapboxConfig());
  }

  /**
   * The holder class is initialized on first access to INSTANCE, so the single factory is created
   * lazily and once under JVM class-initialization rules, and create() always returns it.
   */
  private static final class InstanceHolder {
    static final MapboxConfigModule_ProvideMapboxConfigFactory INSTANCE = new MapboxConfigModule_ProvideMapboxConfigFactory();
  }
}
