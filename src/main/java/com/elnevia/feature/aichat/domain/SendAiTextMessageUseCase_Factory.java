/*
 * Assembles SendAiTextMessageUseCase from three repositories: TextChatRepository,
 * LocationRepository and SelectedAddressRepository. create() stores the three providers, and get()
 * reads them in that order and passes them straight to the constructor, returning a new use case
 * each time.
 */
package com.elnevia.feature.aichat.domain;

import com.elnevia.android.ai.textchat.data.repository.TextChatRepository;
import com.elnevia.core.data.repository.LocationRepository;
import com.elnevia.core.data.repository.SelectedAddressRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SendAiTextMessageUseCase_Factory implements Factory<SendAiTextMessageUseCase> {
  private final Provider<TextChatRepository> textChatRepositoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<SelectedAddressRepository> selectedAddressRepositoryProvider;

  private SendAiTextMessageUseCase_Factory(
      Provider<TextChatRepository> textChatRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<SelectedAddressRepository> selectedAddressRepositoryProvider) {
    this.textChatRepositoryProvider = textChatRepositoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.selectedAddressRepositoryProvider = selectedAddressRepositoryProvider;
  }

  @Override
  public SendAiTextMessageUseCase get() {
    // The three arguments are distinct types, so a reordering mistake here fails to compile rather
    // than silently swapping dependencies.
    return newInstance(textChatRepositoryProvider.get(), locationRepositoryProvider.get(), selectedAddressRepositoryProvider.get());
  }

  public static SendAiTextMessageUseCase_Factory create(
      Provider<TextChatRepository> textChatRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<SelectedAddressRepository> selectedAddressRepositoryProvider) {
    return new SendAiTextMessageUseCase_Factory(textChatRepositoryProvider, locationRepositoryProvider, selectedAddressRepositoryProvider);
  }

  /**
   * Direct construction path. Unlike the module-backed factories, no null check wraps the result.
   */
  public static SendAiTextMessageUseCase newInstance(TextChatRepository textChatRepository,
      LocationRepository locationRepository, SelectedAddressRepository selectedAddressRepository) {
    return new SendAiTextMessageUseCase(textChatRepository, locationRepository, selectedAddressRepository);
  }
}
