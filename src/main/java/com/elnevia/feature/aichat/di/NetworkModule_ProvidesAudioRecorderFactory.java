/*
 * Supplies AudioRecorder objects from NetworkModule, which needs no inputs, so every caller of
 * create gets one shared stateless factory.
 */
package com.elnevia.feature.aichat.di;

import com.elnevia.feature.aichat.local.AudioRecorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvidesAudioRecorderFactory implements Factory<AudioRecorder> {
  @Override
  public AudioRecorder get() {
    return providesAudioRecorder();
  }

  public static NetworkModule_ProvidesAudioRecorderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AudioRecorder providesAudioRecorder() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesAudioRecorder());
  }

  /**
   * This holder class is initialized the first time create touches it. The shared factory is
   * therefore built lazily and, by JVM class-initialization rules, only once.
   */
  private static final class InstanceHolder {
    static final NetworkModule_ProvidesAudioRecorderFactory INSTANCE = new NetworkModule_ProvidesAudioRecorderFactory();
  }
}
