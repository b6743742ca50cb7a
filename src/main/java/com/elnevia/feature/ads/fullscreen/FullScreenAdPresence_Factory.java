/*
 * Dagger factory that builds FullScreenAdPresence through its no-argument constructor; each get()
 * call returns a new instance.
 */
package com.elnevia.feature.ads.fullscreen;

import dagger.internal.Factory;

public final class FullScreenAdPresence_Factory implements Factory<FullScreenAdPresence> {
  @Override
  public FullScreenAdPresence get() {
    return newInstance();
  }

  public static FullScreenAdPresence_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FullScreenAdPresence newInstance() {
    return new FullScreenAdPresence();
  }

  /**
   * Lazy holder: the shared factory is created once, when create() first touches this class.
   */
  private static final class InstanceHolder {
    static final FullScreenAdPresence_Factory INSTANCE = new FullScreenAdPresence_Factory();
  }
}
