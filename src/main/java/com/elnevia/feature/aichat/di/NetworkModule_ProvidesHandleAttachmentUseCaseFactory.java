/*
 * Builds HandleFileAttachmentUseCase objects by pairing a file-type validator with a file-size
 * validator from their providers. Both are handed to NetworkModule's
 * providesHandleAttachmentUseCase.
 */
package com.elnevia.feature.aichat.di;

import com.elnevia.feature.aichat.domain.FileSizeValidator;
import com.elnevia.feature.aichat.domain.FileTypeValidator;
import com.elnevia.feature.aichat.domain.HandleFileAttachmentUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvidesHandleAttachmentUseCaseFactory implements Factory<HandleFileAttachmentUseCase> {
  private final Provider<FileTypeValidator> fileTypeValidatorProvider;

  private final Provider<FileSizeValidator> fileSizeValidatorProvider;

  private NetworkModule_ProvidesHandleAttachmentUseCaseFactory(
      Provider<FileTypeValidator> fileTypeValidatorProvider,
      Provider<FileSizeValidator> fileSizeValidatorProvider) {
    this.fileTypeValidatorProvider = fileTypeValidatorProvider;
    this.fileSizeValidatorProvider = fileSizeValidatorProvider;
  }

  @Override
  public HandleFileAttachmentUseCase get() {
    // The type validator is passed first and the size validator second, matching the static
    // method's parameters. Both are resolved anew on every call.
    return providesHandleAttachmentUseCase(fileTypeValidatorProvider.get(), fileSizeValidatorProvider.get());
  }

  public static NetworkModule_ProvidesHandleAttachmentUseCaseFactory create(
      Provider<FileTypeValidator> fileTypeValidatorProvider,
      Provider<FileSizeValidator> fileSizeValidatorProvider) {
    // This is the only way to obtain the factory, because its constructor is private.
    return new NetworkModule_ProvidesHandleAttachmentUseCaseFactory(fileTypeValidatorProvider, fileSizeValidatorProvider);
  }

  public static HandleFileAttachmentUseCase providesHandleAttachmentUseCase(
      FileTypeValidator fileTypeValidator, FileSizeValidator fileSizeValidator) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException, so no
    // null use case is returned.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesHandleAttachmentUseCase(fileTypeValidator, fileSizeValidator));
  }
}
