/*
 * Supplies a W3WOcrWrapper by passing the Context from its provider to
 * ApplicationModule.provideOcrWrapper, calling both again on each get.
 */
package com.elnevia.android.di.modules.application;

import android.content.Context;

import com.elnevia.ocr.components.models.W3WOcrWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideOcrWrapperFactory implements Factory<W3WOcrWrapper> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideOcrWrapperFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public W3WOcrWrapper get() {
    // The Context is resolved first; if its provider throws, provideOcrWrapper is never called.
    return provideOcrWrapper(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideOcrWrapperFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideOcrWrapperFactory(module, contextProvider);
  }

  public static W3WOcrWrapper provideOcrWrapper(ApplicationModule instance, Context context) {
    // A null wrapper from the module makes checkNotNullFromProvides throw a NullPointerException,
    // so dependents never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideOcrWrapper(context));
  }
}
