/*
 * Supplies a FileSizeValidator by delegating to AiChatFeatureModule.INSTANCE. Because no inputs
 * are needed, create() hands out the same holder-held factory each time.
 */
package com.elnevia.feature.aichat.di;

import com.elnevia.android.ai.core.validation.FileSizeValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AiChatFeatureModule_ProvidesFileSizeValidatorFactory implements Factory<FileSizeValidator> {
  @Override
  public FileSizeValidator get() {
    return providesFileSizeValidator();
  }

  public static AiChatFeatureModule_ProvidesFileSizeValidatorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FileSizeValidator providesFileSizeValidator() {
    return Preconditions.checkNotNullFromProvides(AiChatFeatureModule.INSTANCE.providesFileSizeValidator());
  }

  /**
   * Lazy holder: the JVM initializes INSTANCE once, on the first create() call, without explicit
   * locking.
   */
  private static final class InstanceHolder {
    static final AiChatFeatureModule_ProvidesFileSizeValidatorFactory INSTANCE = new AiChatFeatureModule_ProvidesFileSizeValidatorFactory();
  }
}
