/*
 * Dagger factory that assembles a WebSocketVoiceNetwork from a WebSocketClient, a MessageParser
 * and a Logger. Each get asks all three providers for a value and passes them, in that order, to
 * newInstance. The constructor is private, so create is the only way to build the factory.
 */
package com.elnevia.feature.aichat.network.websocket;

import com.elnevia.core.logging.api.Logger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WebSocketVoiceNetwork_Factory implements Factory<WebSocketVoiceNetwork> {
  private final Provider<WebSocketClient> webSocketClientProvider;

  private final Provider<MessageParser> messageParserProvider;

  private final Provider<Logger> loggerProvider;

  private WebSocketVoiceNetwork_Factory(Provider<WebSocketClient> webSocketClientProvider,
      Provider<MessageParser> messageParserProvider, Provider<Logger> loggerProvider) {
    this.webSocketClientProvider = webSocketClientProvider;
    this.messageParserProvider = messageParserProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public WebSocketVoiceNetwork get() {
    // No instance is cached here, so two get calls give two WebSocketVoiceNetwork objects. They
    // share a client or parser only if those providers return the same object.
    return newInstance(webSocketClientProvider.get(), messageParserProvider.get(), loggerProvider.get());
  }

  public static WebSocketVoiceNetwork_Factory create(
      Provider<WebSocketClient> webSocketClientProvider,
      Provider<MessageParser> messageParserProvider, Provider<Logger> loggerProvider) {
    return new WebSocketVoiceNetwork_Factory(webSocketClientProvider, messageParserProvider, loggerProvider);
  }

  public static WebSocketVoiceNetwork newInstance(WebSocketClient webSocketClient,
      MessageParser messageParser, Logger logger) {
    return new WebSocketVoiceNetwork(webSocketClient, messageParser, logger);
  }
}
