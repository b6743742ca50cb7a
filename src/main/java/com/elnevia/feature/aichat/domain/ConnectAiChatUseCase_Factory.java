/*
 * Constructs ConnectAiChatUseCase directly through its constructor and gives it a
 * VoiceChatRepository and a LocationRepository. The two providers are captured by create() and
 * read on each get(), so a fresh use case object is built on every call.
 */
package com.elnevia.feature.aichat.domain;

import com.elnevia.android.ai.voicechat.data.repository.VoiceChatRepository;
import com.elnevia.core.data.repository.LocationRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConnectAiChatUseCase_Factory implements Factory<ConnectAiChatUseCase> {
  private final Provider<VoiceChatRepository> voiceChatRepositoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private ConnectAiChatUseCase_Factory(
      Provider<VoiceChatRepository> voiceChatRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    this.voiceChatRepositoryProvider = voiceChatRepositoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public ConnectAiChatUseCase get() {
    // No null check here, unlike the module-backed factories, since a constructor call cannot
    // return null.
    return newInstance(voiceChatRepositoryProvider.get(), locationRepositoryProvider.get());
  }

  public static ConnectAiChatUseCase_Factory create(
      Provider<VoiceChatRepository> voiceChatRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    return new ConnectAiChatUseCase_Factory(voiceChatRepositoryProvider, locationRepositoryProvider);
  }

  /**
   * Lets callers that already hold both repositories build the use case without going through
   * providers.
   */
  public static ConnectAiChatUseCase newInstance(VoiceChatRepository voiceChatRepository,
      LocationRepository locationRepository) {
    return new ConnectAiChatUseCase(voiceChatRepository, locationRepository);
  }
}
