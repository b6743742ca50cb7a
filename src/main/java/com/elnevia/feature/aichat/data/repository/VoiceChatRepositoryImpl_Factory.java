/*
 * Builds VoiceChatRepositoryImpl from a VoiceNetworkDataSource and a CoroutineDispatcher. create
 * stores one provider for each. Each get call resolves both, the data source first and then the
 * dispatcher, and passes them to newInstance, which constructs a new repository every time.
 */
package com.elnevia.feature.aichat.data.repository;

import com.elnevia.feature.aichat.network.VoiceNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class VoiceChatRepositoryImpl_Factory implements Factory<VoiceChatRepositoryImpl> {
  private final Provider<VoiceNetworkDataSource> voiceNetworkDataSourceProvider;

  /**
   * Supplies the dispatcher handed to the repository; which threads it uses is decided by whatever
   * binds this provider.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private VoiceChatRepositoryImpl_Factory(
      Provider<VoiceNetworkDataSource> voiceNetworkDataSourceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.voiceNetworkDataSourceProvider = voiceNetworkDataSourceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public VoiceChatRepositoryImpl get() {
    // Both providers are resolved on every call, so neither the data source nor the dispatcher is
    // cached here.
    return newInstance(voiceNetworkDataSourceProvider.get(), dispatcherProvider.get());
  }

  public static VoiceChatRepositoryImpl_Factory create(
      Provider<VoiceNetworkDataSource> voiceNetworkDataSourceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new VoiceChatRepositoryImpl_Factory(voiceNetworkDataSourceProvider, dispatcherProvider);
  }

  /**
   * Parameter order must match the VoiceChatRepositoryImpl constructor: the network data source
   * first, then the dispatcher.
   */
  public static VoiceChatRepositoryImpl newInstance(
      VoiceNetworkDataSource voiceNetworkDataSource, CoroutineDispatcher dispatcher) {
    return new VoiceChatRepositoryImpl(voiceNetworkDataSource, dispatcher);
  }
}
