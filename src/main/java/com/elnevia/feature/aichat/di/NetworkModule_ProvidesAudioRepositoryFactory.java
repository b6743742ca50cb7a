/*
 * Builds AudioRepository objects by resolving an AudioRecorder provider and passing the recorder
 * to NetworkModule.
 */
package com.elnevia.feature.aichat.di;

import com.elnevia.feature.aichat.data.repository.AudioRepository;
import com.elnevia.feature.aichat.local.AudioRecorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvidesAudioRepositoryFactory implements Factory<AudioRepository> {
  private final Provider<AudioRecorder> audioRecorderProvider;

  private NetworkModule_ProvidesAudioRepositoryFactory(
      Provider<AudioRecorder> audioRecorderProvider) {
    this.audioRecorderProvider = audioRecorderProvider;
  }

  @Override
  public AudioRepository get() {
    // The recorder is fetched on each get(), so whether repositories share a recorder depends on
    // how the AudioRecorder provider is bound.
    return providesAudioRepository(audioRecorderProvider.get());
  }

  public static NetworkModule_ProvidesAudioRepositoryFactory create(
      Provider<AudioRecorder> audioRecorderProvider) {
    return new NetworkModule_ProvidesAudioRepositoryFactory(audioRecorderProvider);
  }

  public static AudioRepository providesAudioRepository(AudioRecorder audioRecorder) {
    // Throws NullPointerException if the module returns null, rather than handing back a null
    // repository.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesAudioRepository(audioRecorder));
  }
}
