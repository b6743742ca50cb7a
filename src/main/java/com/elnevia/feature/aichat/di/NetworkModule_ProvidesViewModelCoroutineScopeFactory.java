/*
 * Supplies a CoroutineScope from NetworkModule.INSTANCE.providesViewModelCoroutineScope. That
 * method takes no dependencies, so one shared factory instance serves every caller.
 */
package com.elnevia.feature.aichat.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class NetworkModule_ProvidesViewModelCoroutineScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return providesViewModelCoroutineScope();
  }

  public static NetworkModule_ProvidesViewModelCoroutineScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope providesViewModelCoroutineScope() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesViewModelCoroutineScope());
  }

  /**
   * The JVM initializes this holder once, on the first create() call. The shared factory is
   * therefore built lazily and without explicit locking.
   */
  private static final class InstanceHolder {
    static final NetworkModule_ProvidesViewModelCoroutineScopeFactory INSTANCE = new NetworkModule_ProvidesViewModelCoroutineScopeFactory();
  }
}
