/*
 * Fills the injectable fields of an existing OcrActivity: injectMembers() reads one value from
 * each of two providers, writing the app preferences manager through the base-class injector and
 * the connected-platforms provider through its own static setter.
 */
package com.elnevia.feature.ocr.impl;

import dagger.internal.InjectedFieldSignature;

import com.elnevia.core.ui.base.BaseActivityCompose_MembersInjector;
import com.elnevia.feature.connectedplatforms.api.ConnectedPlatformsActivityProvider;
import com.elnevia.preferences.AppPrefsManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class OcrActivity_MembersInjector implements MembersInjector<OcrActivity> {
  private final Provider<AppPrefsManager> appPrefsManagerProvider;

  private final Provider<ConnectedPlatformsActivityProvider> connectedPlatformsActivityProvider;

  private OcrActivity_MembersInjector(Provider<AppPrefsManager> appPrefsManagerProvider,
      Provider<ConnectedPlatformsActivityProvider> connectedPlatformsActivityProvider) {
    this.appPrefsManagerProvider = appPrefsManagerProvider;
    this.connectedPlatformsActivityProvider = connectedPlatformsActivityProvider;
  }

  @Override
  public void injectMembers(OcrActivity instance) {
    // Base-class field first, then the subclass field; each provider is called once per injection,
    // and a provider that throws leaves the later field unset.
    BaseActivityCompose_MembersInjector.injectAppPrefsManager(instance, appPrefsManagerProvider.get());
    injectConnectedPlatformsActivityProvider(instance, connectedPlatformsActivityProvider.get());
  }

  public static MembersInjector<OcrActivity> create(
      Provider<AppPrefsManager> appPrefsManagerProvider,
      Provider<ConnectedPlatformsActivityProvider> connectedPlatformsActivityProvider) {
    return new OcrActivity_MembersInjector(appPrefsManagerProvider, connectedPlatformsActivityProvider);
  }

  /**
   * Being static, it sets this one field without an injector instance; it assigns the field
   * directly, which requires the field to be visible from this package.
   */
  @InjectedFieldSignature("com.elnevia.feature.ocr.impl.OcrActivity.connectedPlatformsActivityProvider")
  public static void injectConnectedPlatformsActivityProvider(OcrActivity instance,
      ConnectedPlatformsActivityProvider connectedPlatformsActivityProvider) {
    instance.connectedPlatformsActivityProvider = connectedPlatformsActivityProvider;
  }
}
