/*
 * Exposes ApplicationModule.provideShortcutsFlowManager() as a Factory that needs only the module;
 * get() forwards to the static method, which calls the module and null-checks the result.
 */
package com.elnevia.android.di.modules.application;

import com.elnevia.android.ui.map.manager.ShortcutsFlowManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideShortcutsFlowManagerFactory implements Factory<ShortcutsFlowManager> {
  private final ApplicationModule module;

  private ApplicationModule_ProvideShortcutsFlowManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ShortcutsFlowManager get() {
    // Whether callers share one ShortcutsFlowManager depends on the module method, since this
    // factory keeps no copy.
    return provideShortcutsFlowManager(module);
  }

  public static ApplicationModule_ProvideShortcutsFlowManagerFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideShortcutsFlowManagerFactory(module);
  }

  public static ShortcutsFlowManager provideShortcutsFlowManager(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideShortcutsFlowManager());
  }
}
