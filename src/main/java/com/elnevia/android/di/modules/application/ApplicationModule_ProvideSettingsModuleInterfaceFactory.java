/*
 * Resolves a Context on each get() and passes it to
 * ApplicationModule.provideSettingsModuleInterface, returning the module's SettingsModuleInterface
 * unchanged after a null check. create() is the only way to build the factory, because its
 * constructor is private.
 */
package com.elnevia.android.di.modules.application;

import android.content.Context;

import com.elnevia.android.ui.settingsmodule.SettingsModuleInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideSettingsModuleInterfaceFactory implements Factory<SettingsModuleInterface> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private ApplicationModule_ProvideSettingsModuleInterfaceFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingsModuleInterface get() {
    // The Context provider is queried again on every call.
    return provideSettingsModuleInterface(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideSettingsModuleInterfaceFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideSettingsModuleInterfaceFactory(module, contextProvider);
  }

  public static SettingsModuleInterface provideSettingsModuleInterface(ApplicationModule instance,
      Context context) {
    // checkNotNullFromProvides throws NullPointerException for a null result, so callers of get()
    // never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideSettingsModuleInterface(context));
  }
}
