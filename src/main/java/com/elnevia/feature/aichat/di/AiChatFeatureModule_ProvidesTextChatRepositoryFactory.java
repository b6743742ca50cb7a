/*
 * Supplies TextChatRepository by passing an OkHttpClient, an AppPrefsManager and a Json into
 * AiChatFeatureModule's provider method. The three dependencies arrive as providers fixed at
 * create() time and are pulled only when get() runs, so building the factory builds none of them
 * yet.
 */
package com.elnevia.feature.aichat.di;

import com.elnevia.android.ai.textchat.data.repository.TextChatRepository;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

public final class AiChatFeatureModule_ProvidesTextChatRepositoryFactory implements Factory<TextChatRepository> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<Json> jsonProvider;

  private AiChatFeatureModule_ProvidesTextChatRepositoryFactory(
      Provider<OkHttpClient> okHttpClientProvider, Provider<AppPrefsManager> prefsManagerProvider,
      Provider<Json> jsonProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public TextChatRepository get() {
    // Java evaluates the arguments left to right: the client is obtained first, then the
    // preferences manager, then the Json. If any provider throws, the later ones are not called.
    return providesTextChatRepository(okHttpClientProvider.get(), prefsManagerProvider.get(), jsonProvider.get());
  }

  public static AiChatFeatureModule_ProvidesTextChatRepositoryFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<AppPrefsManager> prefsManagerProvider,
      Provider<Json> jsonProvider) {
    return new AiChatFeatureModule_ProvidesTextChatRepositoryFactory(okHttpClientProvider, prefsManagerProvider, jsonProvider);
  }

  /**
   * A null repository from the module ends in an exception rather than a null result.
   */
  public static TextChatRepository providesTextChatRepository(OkHttpClient okHttpClient,
      AppPrefsManager prefsManager, Json json) {
    return Preconditions.checkNotNullFromProvides(AiChatFeatureModule.INSTANCE.providesTextChatRepository(okHttpClient, prefsManager, json));
  }
}
