/*
 * Builds TextChatRepositoryImpl around an AiTextChatDataSource. create stores the data source
 * provider, and each get call resolves it and passes the result to newInstance, which constructs a
 * new repository every time.
 */
package com.elnevia.feature.aichat.data.repository;

import com.elnevia.feature.aichat.network.AiTextChatDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TextChatRepositoryImpl_Factory implements Factory<TextChatRepositoryImpl> {
  /**
   * Looked up on each get call, so whether the data source is shared depends on this provider's
   * scoping.
   */
  private final Provider<AiTextChatDataSource> textChatDataSourceProvider;

  private TextChatRepositoryImpl_Factory(
      Provider<AiTextChatDataSource> textChatDataSourceProvider) {
    this.textChatDataSourceProvider = textChatDataSourceProvider;
  }

  @Override
  public TextChatRepositoryImpl get() {
    // Nothing is cached, so two calls yield two separate repositories.
    return newInstance(textChatDataSourceProvider.get());
  }

  public static TextChatRepositoryImpl_Factory create(
      Provider<AiTextChatDataSource> textChatDataSourceProvider) {
    return new TextChatRepositoryImpl_Factory(textChatDataSourceProvider);
  }

  public static TextChatRepositoryImpl newInstance(AiTextChatDataSource textChatDataSource) {
    return new TextChatRepositoryImpl(textChatDataSource);
  }
}
