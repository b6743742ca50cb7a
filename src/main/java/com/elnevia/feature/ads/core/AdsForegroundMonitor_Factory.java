/*
 * Makes AdsForegroundMonitor objects; with no dependencies, get() just calls the no-argument
 * constructor and returns a new monitor each time.
 */
package com.elnevia.feature.ads.core;

import dagger.internal.Factory;

public final class AdsForegroundMonitor_Factory implements Factory<AdsForegroundMonitor> {
  @Override
  public AdsForegroundMonitor get() {
    return newInstance();
  }

  public static AdsForegroundMonitor_Factory create() {
    // All callers share one factory, which the JVM creates when InstanceHolder is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static AdsForegroundMonitor newInstance() {
    return new AdsForegroundMonitor();
  }

  private static final class InstanceHolder {
    static final AdsForegroundMonitor_Factory INSTANCE = new AdsForegroundMonitor_Factory();
  }
}
