/*
 * Supplies the AI chat CoroutineScope to Dagger by asking AiChatFeatureModule.INSTANCE for it. The
 * factory has no dependencies, so every create() call returns one shared factory object.
 */
package com.elnevia.feature.aichat.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class AiChatFeatureModule_ProvidesAiChatCoroutineScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return providesAiChatCoroutineScope();
  }

  public static AiChatFeatureModule_ProvidesAiChatCoroutineScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws if the module method returns null, so callers of get() never receive a null scope.
   */
  public static CoroutineScope providesAiChatCoroutineScope() {
    return Preconditions.checkNotNullFromProvides(AiChatFeatureModule.INSTANCE.providesAiChatCoroutineScope());
  }

  private static final class InstanceHolder {
    static final AiChatFeatureModule_ProvidesAiChatCoroutineScopeFactory INSTANCE = new AiChatFeatureModule_ProvidesAiChatCoroutineScopeFactory();
  }
}
