/*
 * Supplies FileSizeValidator objects from NetworkModule without any inputs, using one shared
 * stateless factory.
 */
package com.elnevia.feature.aichat.di;

import com.elnevia.feature.aichat.domain.FileSizeValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvidesFileSizeValidatorFactory implements Factory<FileSizeValidator> {
  @Override
  public FileSizeValidator get() {
    return providesFileSizeValidator();
  }

  public static NetworkModule_ProvidesFileSizeValidatorFactory create() {
    // InstanceHolder defers building the shared factory until the first create call, and JVM class
    // initialization makes that step thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static FileSizeValidator providesFileSizeValidator() {
    // Rejects a null from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesFileSizeValidator());
  }

  private static final class InstanceHolder {
    static final NetworkModule_ProvidesFileSizeValidatorFactory INSTANCE = new NetworkModule_ProvidesFileSizeValidatorFactory();
  }
}
