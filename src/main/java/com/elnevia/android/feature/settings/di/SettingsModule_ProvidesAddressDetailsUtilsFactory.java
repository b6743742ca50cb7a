/*
 * Produces the address details helper for the settings feature by passing an Android context to
 * the settings module singleton.
 */
package com.elnevia.android.feature.settings.di;

import android.content.Context;

import com.elnevia.android.feature.settings.utils.AddressDetailsUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SettingsModule_ProvidesAddressDetailsUtilsFactory implements Factory<AddressDetailsUtils> {
  private final Provider<Context> contextProvider;

  private SettingsModule_ProvidesAddressDetailsUtilsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AddressDetailsUtils get() {
    // The context provider is queried on every call, so nothing is cached in this factory.
    return providesAddressDetailsUtils(contextProvider.get());
  }

  public static SettingsModule_ProvidesAddressDetailsUtilsFactory create(
      Provider<Context> contextProvider) {
    return new SettingsModule_ProvidesAddressDetailsUtilsFactory(contextProvider);
  }

  public static AddressDetailsUtils providesAddressDetailsUtils(Context context) {
    // A null result from the module fails here with a NullPointerException rather than being
    // injected.
    return Preconditions.checkNotNullFromProvides(SettingsModule.INSTANCE.providesAddressDetailsUtils(context));
  }
}
