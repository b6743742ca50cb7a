/*
 * Supplies the kotlinx.serialization Json used for network data, taken from
 * AiChatFeatureModule.INSTANCE through a single shared factory.
 */
package com.elnevia.feature.aichat.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.serialization.json.Json;

public final class AiChatFeatureModule_ProvidesNetworkJsonFactory implements Factory<Json> {
  @Override
  public Json get() {
    return providesNetworkJson();
  }

  public static AiChatFeatureModule_ProvidesNetworkJsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The module result is null checked, so a missing Json fails here with an exception.
   */
  public static Json providesNetworkJson() {
    return Preconditions.checkNotNullFromProvides(AiChatFeatureModule.INSTANCE.providesNetworkJson());
  }

  private static final class InstanceHolder {
    static final AiChatFeatureModule_ProvidesNetworkJsonFactory INSTANCE = new AiChatFeatureModule_ProvidesNetworkJsonFactory();
  }
}
