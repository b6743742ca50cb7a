/*
 * Supplies a TextChatRepository by taking an AiTextChatDataSource from its provider and passing it
 * to NetworkModule.INSTANCE.providesTextChatRepository. get() fetches the data source anew on each
 * call, and the static method rejects a null result.
 */
package com.elnevia.feature.aichat.di;

import com.elnevia.feature.aichat.data.repository.TextChatRepository;
import com.elnevia.feature.aichat.network.AiTextChatDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvidesTextChatRepositoryFactory implements Factory<TextChatRepository> {
  private final Provider<AiTextChatDataSource> aiTextChatDataSourceProvider;

  private NetworkModule_ProvidesTextChatRepositoryFactory(
      Provider<AiTextChatDataSource> aiTextChatDataSourceProvider) {
    this.aiTextChatDataSourceProvider = aiTextChatDataSourceProvider;
  }

  @Override
  public TextChatRepository get() {
    // This class caches nothing. Whether the data source or the repository is reused depends on
    // the injected provider and the module method.
    return providesTextChatRepository(aiTextChatDataSourceProvider.get());
  }

  public static NetworkModule_ProvidesTextChatRepositoryFactory create(
      Provider<AiTextChatDataSource> aiTextChatDataSourceProvider) {
    return new NetworkModule_ProvidesTextChatRepositoryFactory(aiTextChatDataSourceProvider);
  }

  public static TextChatRepository providesTextChatRepository(
      AiTextChatDataSource aiTextChatDataSource) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesTextChatRepository(aiTextChatDataSource));
  }
}
