/*
 * Builds a StreamingVoiceUseCase by calling its constructor directly with a VoiceChatRepository
 * and an AudioRepository, rather than routing through NetworkModule as the module-backed factory
 * does. get() resolves both providers each time, and newInstance creates a new use case per call.
 */
package com.elnevia.feature.aichat.domain;

import com.elnevia.feature.aichat.data.repository.AudioRepository;
import com.elnevia.android.ai.voicechat.data.repository.VoiceChatRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StreamingVoiceUseCase_Factory implements Factory<StreamingVoiceUseCase> {
  /**
   * Typed with the VoiceChatRepository from the voicechat data package imported above, so a
   * binding for that exact type must exist for this factory to be used.
   */
  private final Provider<VoiceChatRepository> voiceChatRepositoryProvider;

  private final Provider<AudioRepository> audioRepositoryProvider;

  private StreamingVoiceUseCase_Factory(Provider<VoiceChatRepository> voiceChatRepositoryProvider,
      Provider<AudioRepository> audioRepositoryProvider) {
    this.voiceChatRepositoryProvider = voiceChatRepositoryProvider;
    this.audioRepositoryProvider = audioRepositoryProvider;
  }

  @Override
  public StreamingVoiceUseCase get() {
    return newInstance(voiceChatRepositoryProvider.get(), audioRepositoryProvider.get());
  }

  public static StreamingVoiceUseCase_Factory create(
      Provider<VoiceChatRepository> voiceChatRepositoryProvider,
      Provider<AudioRepository> audioRepositoryProvider) {
    return new StreamingVoiceUseCase_Factory(voiceChatRepositoryProvider, audioRepositoryProvider);
  }

  public static StreamingVoiceUseCase newInstance(VoiceChatRepository voiceChatRepository,
      AudioRepository audioRepository) {
    return new StreamingVoiceUseCase(voiceChatRepository, audioRepository);
  }
}
