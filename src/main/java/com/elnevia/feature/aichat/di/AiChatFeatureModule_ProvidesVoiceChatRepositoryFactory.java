/*
 * Supplies VoiceChatRepository from AiChatFeatureModule by combining an OkHttpClient, an
 * AppPrefsManager, a Json and a CoroutineDispatcher. The four providers are stored at create().
 * Each get() queries all four before calling the module, so every call yields whatever the module
 * builds for the current dependency values.
 */
package com.elnevia.feature.aichat.di;

import com.elnevia.android.ai.voicechat.data.repository.VoiceChatRepository;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

public final class AiChatFeatureModule_ProvidesVoiceChatRepositoryFactory implements Factory<VoiceChatRepository> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<Json> jsonProvider;

  /**
   * This is the one dependency this factory has beyond the text chat repository factory. It is
   * forwarded unchanged to the module method.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private AiChatFeatureModule_ProvidesVoiceChatRepositoryFactory(
      Provider<OkHttpClient> okHttpClientProvider, Provider<AppPrefsManager> prefsManagerProvider,
      Provider<Json> jsonProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.jsonProvider = jsonProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public VoiceChatRepository get() {
    // Arguments resolve left to right: client, preferences, Json, then dispatcher. A failure in
    // one leaves the rest unrequested.
    return providesVoiceChatRepository(okHttpClientProvider.get(), prefsManagerProvider.get(), jsonProvider.get(), dispatcherProvider.get());
  }

  public static AiChatFeatureModule_ProvidesVoiceChatRepositoryFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<AppPrefsManager> prefsManagerProvider,
      Provider<Json> jsonProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    return new AiChatFeatureModule_ProvidesVoiceChatRepositoryFactory(okHttpClientProvider, prefsManagerProvider, jsonProvider, dispatcherProvider);
  }

  /**
   * Null checked: a null result from the module throws instead of reaching the caller.
   */
  public static VoiceChatRepository providesVoiceChatRepository(OkHttpClient okHttpClient,
      AppPrefsManager prefsManager, Json json, CoroutineDispatcher dispatcher) {
    return Preconditions.checkNotNullFromProvides(AiChatFeatureModule.INSTANCE.providesVoiceChatRepository(okHttpClient, prefsManager, json, dispatcher));
  }
}
