/*
 * Builds HandleFileAttachmentUseCase from a FileTypeValidator and a FileSizeValidator, both pulled
 * from providers stored by create(). Each get() calls the constructor again, so this factory does
 * not share instances.
 */
package com.elnevia.feature.aichat.domain;

import com.elnevia.android.ai.core.validation.FileSizeValidator;
import com.elnevia.android.ai.core.validation.FileTypeValidator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HandleFileAttachmentUseCase_Factory implements Factory<HandleFileAttachmentUseCase> {
  private final Provider<FileTypeValidator> fileTypeValidatorProvider;

  private final Provider<FileSizeValidator> fileSizeValidatorProvider;

  private HandleFileAttachmentUseCase_Factory(
      Provider<FileTypeValidator> fileTypeValidatorProvider,
      Provider<FileSizeValidator> fileSizeValidatorProvider) {
    this.fileTypeValidatorProvider = fileTypeValidatorProvider;
    this.fileSizeValidatorProvider = fileSizeValidatorProvider;
  }

  @Override
  public HandleFileAttachmentUseCase get() {
    // The type validator is obtained before the size validator, matching the constructor's
    // parameter order.
    return newInstance(fileTypeValidatorProvider.get(), fileSizeValidatorProvider.get());
  }

  public static HandleFileAttachmentUseCase_Factory create(
      Provider<FileTypeValidator> fileTypeValidatorProvider,
      Provider<FileSizeValidator> fileSizeValidatorProvider) {
    return new HandleFileAttachmentUseCase_Factory(fileTypeValidatorProvider, fileSizeValidatorProvider);
  }

  /**
   * Direct construction path for callers that already have both validators. No null check is
   * applied to the result.
   */
  public static HandleFileAttachmentUseCase newInstance(FileTypeValidator fileTypeValidator,
      FileSizeValidator fileSizeValidator) {
    return new HandleFileAttachmentUseCase(fileTypeValidator, fileSizeValidator);
  }
}
