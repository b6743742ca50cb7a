/*
 * Supplies a VoiceChatRepository built by NetworkModule.INSTANCE.providesVoiceChatRepository from
 * a VoiceNetworkDataSource and a CoroutineDispatcher, each fetched from its provider. create()
 * stores both providers. get() resolves them in that order on each call and passes them to the
 * static method, where a null result from the module raises an exception.
 */
package com.elnevia.feature.aichat.di;

import com.elnevia.feature.aichat.data.repository.VoiceChatRepository;
import com.elnevia.feature.aichat.network.VoiceNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class NetworkModule_ProvidesVoiceChatRepositoryFactory implements Factory<VoiceChatRepository> {
  private final Provider<VoiceNetworkDataSource> voiceNetworkDataSourceProvider;

  /**
   * Yields the dispatcher that is handed to the repository; the binding that supplies it decides
   * which dispatcher that is.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private NetworkModule_ProvidesVoiceChatRepositoryFactory(
      Provider<VoiceNetworkDataSource> voiceNetworkDataSourceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.voiceNetworkDataSourceProvider = voiceNetworkDataSourceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public VoiceChatRepository get() {
    return providesVoiceChatRepository(voiceNetworkDataSourceProvider.get(), dispatcherProvider.get());
  }

  public static NetworkModule_ProvidesVoiceChatRepositoryFactory create(
      Provider<VoiceNetworkDataSource> voiceNetworkDataSourceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new NetworkModule_ProvidesVoiceChatRepositoryFactory(voiceNetworkDataSourceProvider, dispatcherProvider);
  }

  public static VoiceChatRepository providesVoiceChatRepository(
      VoiceNetworkDataSource voiceNetworkDataSource, CoroutineDispatcher dispatcher) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesVoiceChatRepository(voiceNetworkDataSource, dispatcher));
  }
}
