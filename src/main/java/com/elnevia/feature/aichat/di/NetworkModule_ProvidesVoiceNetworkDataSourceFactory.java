/*
 * Assembles a VoiceNetworkDataSource from a WebSocketClient, a MessageParser and a Logger by
 * passing them to NetworkModule.INSTANCE.providesVoiceNetworkDataSource. create() stores the three
 * providers, and every time get() runs they are resolved afresh, client first. The static method
 * can also be called directly with ready-made objects. In both paths a null return from the module
 * is turned into an exception rather than passed on.
 */
package com.elnevia.feature.aichat.di;

import com.elnevia.core.logging.api.Logger;
import com.elnevia.feature.aichat.network.VoiceNetworkDataSource;
import com.elnevia.feature.aichat.network.websocket.MessageParser;
import com.elnevia.feature.aichat.network.websocket.WebSocketClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvidesVoiceNetworkDataSourceFactory implements Factory<VoiceNetworkDataSource> {
  private final Provider<WebSocketClient> webSocketClientProvider;

  private final Provider<MessageParser> messageParserProvider;

  private final Provider<Logger> loggerProvider;

  private NetworkModule_ProvidesVoiceNetworkDataSourceFactory(
      Provider<WebSocketClient> webSocketClientProvider,
      Provider<MessageParser> messageParserProvider, Provider<Logger> loggerProvider) {
    this.webSocketClientProvider = webSocketClientProvider;
    this.messageParserProvider = messageParserProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public VoiceNetworkDataSource get() {
    // Argument order must match the static method's parameter order: client, parser, logger.
    return providesVoiceNetworkDataSource(webSocketClientProvider.get(), messageParserProvider.get(), loggerProvider.get());
  }

  public static NetworkModule_ProvidesVoiceNetworkDataSourceFactory create(
      Provider<WebSocketClient> webSocketClientProvider,
      Provider<MessageParser> messageParserProvider, Provider<Logger> loggerProvider) {
    return new NetworkModule_ProvidesVoiceNetworkDataSourceFactory(webSocketClientProvider, messageParserProvider, loggerProvider);
  }

  public static VoiceNetworkDataSource providesVoiceNetworkDataSource(
      WebSocketClient webSocketClient, MessageParser messageParser, Logger logger) {
    // Throws a NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesVoiceNetworkDataSource(webSocketClient, messageParser, logger));
  }
}
