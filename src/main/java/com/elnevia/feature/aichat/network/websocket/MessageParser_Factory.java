/*
 * Dagger factory that builds a MessageParser from a Json provider: get asks the provider for a
 * Json on each call and hands it to newInstance, which callers that already hold a Json can also
 * use.
 */
package com.elnevia.feature.aichat.network.websocket;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

public final class MessageParser_Factory implements Factory<MessageParser> {
  private final Provider<Json> jsonProvider;

  private MessageParser_Factory(Provider<Json> jsonProvider) {
    this.jsonProvider = jsonProvider;
  }

  @Override
  public MessageParser get() {
    return newInstance(jsonProvider.get());
  }

  public static MessageParser_Factory create(Provider<Json> jsonProvider) {
    return new MessageParser_Factory(jsonProvider);
  }

  public static MessageParser newInstance(Json json) {
    return new MessageParser(json);
  }
}
