/*
 * Fills the appPrefsManager field of a BaseActivityCompose that already exists. injectMembers
 * resolves one AppPrefsManager from the stored provider on each call. It then passes that value to
 * the static injectAppPrefsManager, which writes the field.
 */
package com.elnevia.core.ui.base;

import dagger.internal.InjectedFieldSignature;

import com.elnevia.preferences.AppPrefsManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class BaseActivityCompose_MembersInjector implements MembersInjector<BaseActivityCompose> {
  private final Provider<AppPrefsManager> appPrefsManagerProvider;

  private BaseActivityCompose_MembersInjector(Provider<AppPrefsManager> appPrefsManagerProvider) {
    this.appPrefsManagerProvider = appPrefsManagerProvider;
  }

  @Override
  public void injectMembers(BaseActivityCompose instance) {
    injectAppPrefsManager(instance, appPrefsManagerProvider.get());
  }

  public static MembersInjector<BaseActivityCompose> create(
      Provider<AppPrefsManager> appPrefsManagerProvider) {
    return new BaseActivityCompose_MembersInjector(appPrefsManagerProvider);
  }

  /**
   * Static, so the field can be written without an injector object; the annotation names the exact
   * field this method sets.
   */
  @InjectedFieldSignature("com.elnevia.core.ui.base.BaseActivityCompose.appPrefsManager")
  public static void injectAppPrefsManager(BaseActivityCompose instance,
      AppPrefsManager appPrefsManager) {
    instance.appPrefsManager = appPrefsManager;
  }
}
