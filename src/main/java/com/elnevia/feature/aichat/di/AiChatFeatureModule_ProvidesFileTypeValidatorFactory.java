/*
 * Supplies a FileTypeValidator from AiChatFeatureModule.INSTANCE. The factory takes no inputs and
 * is shared through a lazily initialized holder.
 */
package com.elnevia.feature.aichat.di;

import com.elnevia.android.ai.core.validation.FileTypeValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AiChatFeatureModule_ProvidesFileTypeValidatorFactory implements Factory<FileTypeValidator> {
  @Override
  public FileTypeValidator get() {
    return providesFileTypeValidator();
  }

  public static AiChatFeatureModule_ProvidesFileTypeValidatorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Each call runs the module method again and caches nothing here. A null result throws instead
   * of being returned.
   */
  public static FileTypeValidator providesFileTypeValidator() {
    return Preconditions.checkNotNullFromProvides(AiChatFeatureModule.INSTANCE.providesFileTypeValidator());
  }

  private static final class InstanceHolder {
    static final AiChatFeatureModule_ProvidesFileTypeValidatorFactory INSTANCE = new AiChatFeatureModule_ProvidesFileTypeValidatorFactory();
  }
}
