/*
 * Supplies an OcrSearchAvailability by passing a W3WOcrWrapper from its provider to
 * ApplicationModule.provideOcrSearchAvailability. The wrapper is resolved again on every get call,
 * and the result is not cached here.
 */
package com.elnevia.android.di.modules.application;

import com.elnevia.android.ui.search.ocr.OcrSearchAvailability;
import com.elnevia.ocr.components.models.W3WOcrWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideOcrSearchAvailabilityFactory implements Factory<OcrSearchAvailability> {
  private final ApplicationModule module;

  private final Provider<W3WOcrWrapper> wrapperProvider;

  public ApplicationModule_ProvideOcrSearchAvailabilityFactory(ApplicationModule module,
      Provider<W3WOcrWrapper> wrapperProvider) {
    this.module = module;
    this.wrapperProvider = wrapperProvider;
  }

  @Override
  public OcrSearchAvailability get() {
    // The wrapper is obtained before the module method runs; if its provider throws, no
    // availability object is built.
    return provideOcrSearchAvailability(module, wrapperProvider.get());
  }

  public static ApplicationModule_ProvideOcrSearchAvailabilityFactory create(
      ApplicationModule module, Provider<W3WOcrWrapper> wrapperProvider) {
    return new ApplicationModule_ProvideOcrSearchAvailabilityFactory(module, wrapperProvider);
  }

  public static OcrSearchAvailability provideOcrSearchAvailability(ApplicationModule instance,
      W3WOcrWrapper wrapper) {
    // checkNotNullFromProvides turns a null return from the module into a NullPointerException
    // rather than passing null on.
    return Preconditions.checkNotNullFromProvides(instance.provideOcrSearchAvailability(wrapper));
  }
}
