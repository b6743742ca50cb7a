/*
 * Builds an AddressDetailsUtils for injection. Each get() pulls a Context from its provider, hands
 * it to MapModule's provide method, and rejects a null result.
 */
package com.elnevia.android.di.modules.fragment;

import android.content.Context;

import com.elnevia.android.feature.settings.utils.AddressDetailsUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapModule_ProvideAddressDetailsUtilsFactory implements Factory<AddressDetailsUtils> {
  private final MapModule module;

  private final Provider<Context> contextProvider;

  public MapModule_ProvideAddressDetailsUtilsFactory(MapModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AddressDetailsUtils get() {
    // The Context is fetched on every call rather than stored. Each get() therefore sees whatever
    // the provider yields at that moment, and it calls the module anew.
    return provideAddressDetailsUtils(module, contextProvider.get());
  }

  public static MapModule_ProvideAddressDetailsUtilsFactory create(MapModule module,
      Provider<Context> contextProvider) {
    return new MapModule_ProvideAddressDetailsUtilsFactory(module, contextProvider);
  }

  public static AddressDetailsUtils provideAddressDetailsUtils(MapModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAddressDetailsUtils(context));
  }
}
