/*
 * Supplies FileTypeValidator objects from NetworkModule; with no dependencies, one shared factory
 * serves every request.
 */
package com.elnevia.feature.aichat.di;

import com.elnevia.feature.aichat.domain.FileTypeValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvidesFileTypeValidatorFactory implements Factory<FileTypeValidator> {
  @Override
  public FileTypeValidator get() {
    return providesFileTypeValidator();
  }

  public static NetworkModule_ProvidesFileTypeValidatorFactory create() {
    // Every call returns the same factory, created the first time InstanceHolder is touched.
    return InstanceHolder.INSTANCE;
  }

  public static FileTypeValidator providesFileTypeValidator() {
    // Calls into the module on each invocation; a null result raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesFileTypeValidator());
  }

  private static final class InstanceHolder {
    static final NetworkModule_ProvidesFileTypeValidatorFactory INSTANCE = new NetworkModule_ProvidesFileTypeValidatorFactory();
  }
}
