/*
 * Produces the size formatter for the settings feature by handing an Android context to the
 * settings module singleton.
 */
package com.elnevia.android.feature.settings.di;

import android.content.Context;

import com.elnevia.sharingsettings.interfaces.SizeFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SettingsModule_ProvidesSizeFormatterFactory implements Factory<SizeFormatter> {
  private final Provider<Context> contextProvider;

  private SettingsModule_ProvidesSizeFormatterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SizeFormatter get() {
    // The context provider is queried on each call, and no formatter is cached by this factory.
    return providesSizeFormatter(contextProvider.get());
  }

  public static SettingsModule_ProvidesSizeFormatterFactory create(
      Provider<Context> contextProvider) {
    return new SettingsModule_ProvidesSizeFormatterFactory(contextProvider);
  }

  public static SizeFormatter providesSizeFormatter(Context context) {
    // checkNotNullFromProvides turns a null result from the module into a NullPointerException
    // rather than an injected null.
    return Preconditions.checkNotNullFromProvides(SettingsModule.INSTANCE.providesSizeFormatter(context));
  }
}
