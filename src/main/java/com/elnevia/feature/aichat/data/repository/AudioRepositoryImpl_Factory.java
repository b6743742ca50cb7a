/*
 * Builds AudioRepositoryImpl around an AudioRecorder. create stores the recorder provider, and
 * each get call resolves it and passes the result to newInstance, which constructs a new
 * repository every time.
 */
package com.elnevia.feature.aichat.data.repository;

import com.elnevia.feature.aichat.local.AudioRecorder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AudioRepositoryImpl_Factory implements Factory<AudioRepositoryImpl> {
  private final Provider<AudioRecorder> audioRecorderProvider;

  private AudioRepositoryImpl_Factory(Provider<AudioRecorder> audioRecorderProvider) {
    this.audioRecorderProvider = audioRecorderProvider;
  }

  @Override
  public AudioRepositoryImpl get() {
    // The recorder is fetched per call, so two repositories share one recorder only if the
    // provider returns the same instance.
    return newInstance(audioRecorderProvider.get());
  }

  public static AudioRepositoryImpl_Factory create(Provider<AudioRecorder> audioRecorderProvider) {
    return new AudioRepositoryImpl_Factory(audioRecorderProvider);
  }

  public static AudioRepositoryImpl newInstance(AudioRecorder audioRecorder) {
    return new AudioRepositoryImpl(audioRecorder);
  }
}
