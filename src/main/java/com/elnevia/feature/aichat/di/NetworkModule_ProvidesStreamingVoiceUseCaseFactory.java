/*
 * Builds a StreamingVoiceUseCase for Dagger. It pulls a VoiceChatRepository and an AudioRepository
 * from their providers and hands both to NetworkModule.INSTANCE.providesStreamingVoiceUseCase.
 * get() resolves both providers on every call and then delegates to the static method, which
 * rejects a null result from the module.
 */
package com.elnevia.feature.aichat.di;

import com.elnevia.feature.aichat.data.repository.AudioRepository;
import com.elnevia.feature.aichat.data.repository.VoiceChatRepository;
import com.elnevia.feature.aichat.domain.StreamingVoiceUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvidesStreamingVoiceUseCaseFactory implements Factory<StreamingVoiceUseCase> {
  private final Provider<VoiceChatRepository> voiceChatRepositoryProvider;

  private final Provider<AudioRepository> audioRepositoryProvider;

  private NetworkModule_ProvidesStreamingVoiceUseCaseFactory(
      Provider<VoiceChatRepository> voiceChatRepositoryProvider,
      Provider<AudioRepository> audioRepositoryProvider) {
    this.voiceChatRepositoryProvider = voiceChatRepositoryProvider;
    this.audioRepositoryProvider = audioRepositoryProvider;
  }

  @Override
  public StreamingVoiceUseCase get() {
    // Arguments are resolved in declaration order, voice chat repository first. Nothing is cached
    // here, so each get() asks both providers again.
    return providesStreamingVoiceUseCase(voiceChatRepositoryProvider.get(), audioRepositoryProvider.get());
  }

  public static NetworkModule_ProvidesStreamingVoiceUseCaseFactory create(
      Provider<VoiceChatRepository> voiceChatRepositoryProvider,
      Provider<AudioRepository> audioRepositoryProvider) {
    return new NetworkModule_ProvidesStreamingVoiceUseCaseFactory(voiceChatRepositoryProvider, audioRepositoryProvider);
  }

  public static StreamingVoiceUseCase providesStreamingVoiceUseCase(
      VoiceChatRepository voiceChatRepository, AudioRepository audioRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null use case from this path.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesStreamingVoiceUseCase(voiceChatRepository, audioRepository));
  }
}
