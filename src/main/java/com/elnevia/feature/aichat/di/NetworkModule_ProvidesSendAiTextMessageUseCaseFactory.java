/*
 * Builds SendAiTextMessageUseCase objects from a text-chat repository, a conversation repository
 * and a location repository. The three arrive as providers, are stored by create, and are resolved
 * only when get() runs. Their results go, in that order, to NetworkModule's
 * providesSendAiTextMessageUseCase.
 */
package com.elnevia.feature.aichat.di;

import com.elnevia.core.data.repository.LocationRepository;
import com.elnevia.feature.aichat.data.repository.ConversationRepository;
import com.elnevia.feature.aichat.data.repository.TextChatRepository;
import com.elnevia.feature.aichat.domain.SendAiTextMessageUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvidesSendAiTextMessageUseCaseFactory implements Factory<SendAiTextMessageUseCase> {
  private final Provider<TextChatRepository> textChatRepositoryProvider;

  private final Provider<ConversationRepository> conversationRepositoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  /**
   * The private constructor keeps construction inside create, and no provider is called at this
   * point.
   */
  private NetworkModule_ProvidesSendAiTextMessageUseCaseFactory(
      Provider<TextChatRepository> textChatRepositoryProvider,
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    this.textChatRepositoryProvider = textChatRepositoryProvider;
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public SendAiTextMessageUseCase get() {
    // Every call asks all three providers again. Whether repeated get() calls share repositories
    // depends on how those bindings are scoped.
    return providesSendAiTextMessageUseCase(textChatRepositoryProvider.get(), conversationRepositoryProvider.get(), locationRepositoryProvider.get());
  }

  public static NetworkModule_ProvidesSendAiTextMessageUseCaseFactory create(
      Provider<TextChatRepository> textChatRepositoryProvider,
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    return new NetworkModule_ProvidesSendAiTextMessageUseCaseFactory(textChatRepositoryProvider, conversationRepositoryProvider, locationRepositoryProvider);
  }

  public static SendAiTextMessageUseCase providesSendAiTextMessageUseCase(
      TextChatRepository textChatRepository, ConversationRepository conversationRepository,
      LocationRepository locationRepository) {
    // checkNotNullFromProvides raises a NullPointerException for a null module result. The static
    // method can also be called directly with ready objects, bypassing the providers.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesSendAiTextMessageUseCase(textChatRepository, conversationRepository, locationRepository));
  }
}
