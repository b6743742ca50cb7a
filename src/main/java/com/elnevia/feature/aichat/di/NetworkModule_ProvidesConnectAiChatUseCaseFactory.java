/*
 * Builds ConnectAiChatUseCase objects from a voice-chat repository and a location repository. Both
 * are held as providers until get() runs and are then forwarded to NetworkModule.
 */
package com.elnevia.feature.aichat.di;

import com.elnevia.core.data.repository.LocationRepository;
import com.elnevia.feature.aichat.data.repository.VoiceChatRepository;
import com.elnevia.feature.aichat.domain.ConnectAiChatUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvidesConnectAiChatUseCaseFactory implements Factory<ConnectAiChatUseCase> {
  private final Provider<VoiceChatRepository> voiceChatRepositoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  /**
   * Private, so instances come only from create. The two providers are stored without being
   * called.
   */
  private NetworkModule_ProvidesConnectAiChatUseCaseFactory(
      Provider<VoiceChatRepository> voiceChatRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    this.voiceChatRepositoryProvider = voiceChatRepositoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public ConnectAiChatUseCase get() {
    // The voice-chat repository is resolved before the location repository, and both are requested
    // again on every call.
    return providesConnectAiChatUseCase(voiceChatRepositoryProvider.get(), locationRepositoryProvider.get());
  }

  public static NetworkModule_ProvidesConnectAiChatUseCaseFactory create(
      Provider<VoiceChatRepository> voiceChatRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    return new NetworkModule_ProvidesConnectAiChatUseCaseFactory(voiceChatRepositoryProvider, locationRepositoryProvider);
  }

  public static ConnectAiChatUseCase providesConnectAiChatUseCase(
      VoiceChatRepository voiceChatRepository, LocationRepository locationRepository) {
    // A null from the module is turned into a NullPointerException here, so the use case handed
    // out is never null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesConnectAiChatUseCase(voiceChatRepository, locationRepository));
  }
}
