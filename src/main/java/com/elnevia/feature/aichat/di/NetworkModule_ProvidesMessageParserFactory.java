/*
 * Builds MessageParser objects by resolving a Json provider and passing the result to
 * NetworkModule.
 */
package com.elnevia.feature.aichat.di;

import com.elnevia.feature.aichat.network.websocket.MessageParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

public final class NetworkModule_ProvidesMessageParserFactory implements Factory<MessageParser> {
  private final Provider<Json> jsonProvider;

  private NetworkModule_ProvidesMessageParserFactory(Provider<Json> jsonProvider) {
    this.jsonProvider = jsonProvider;
  }

  @Override
  public MessageParser get() {
    // Json is requested from its provider on each call, so every parser gets whatever that binding
    // yields at the time.
    return providesMessageParser(jsonProvider.get());
  }

  public static NetworkModule_ProvidesMessageParserFactory create(Provider<Json> jsonProvider) {
    return new NetworkModule_ProvidesMessageParserFactory(jsonProvider);
  }

  public static MessageParser providesMessageParser(Json json) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesMessageParser(json));
  }
}
