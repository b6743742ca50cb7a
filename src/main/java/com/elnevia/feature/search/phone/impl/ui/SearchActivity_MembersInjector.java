/*
 * Writes SearchActivity's injected fields from three providers. injectMembers reads each provider
 * and stores the value, handing the app prefs field to BaseActivityCompose_MembersInjector. The
 * static inject methods set one field each and can be used without an instance of this class.
 */
package com.elnevia.feature.search.phone.impl.ui;

import dagger.internal.InjectedFieldSignature;

import com.elnevia.core.ui.base.BaseActivityCompose_MembersInjector;
import com.elnevia.feature.ocr.api.OcrActivityProvider;
import com.elnevia.feature.settings.api.SettingsProvider;
import com.elnevia.preferences.AppPrefsManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<AppPrefsManager> appPrefsManagerProvider;

  private final Provider<OcrActivityProvider> ocrActivityProvider;

  private final Provider<SettingsProvider> settingsProvider;

  private SearchActivity_MembersInjector(Provider<AppPrefsManager> appPrefsManagerProvider,
      Provider<OcrActivityProvider> ocrActivityProvider,
      Provider<SettingsProvider> settingsProvider) {
    this.appPrefsManagerProvider = appPrefsManagerProvider;
    this.ocrActivityProvider = ocrActivityProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    // The base class field is set before the activity's own fields, and each provider is read on
    // every injectMembers call.
    BaseActivityCompose_MembersInjector.injectAppPrefsManager(instance, appPrefsManagerProvider.get());
    injectOcrActivityProvider(instance, ocrActivityProvider.get());
    injectSettingsProvider(instance, settingsProvider.get());
  }

  /**
   * Only way to build an instance, since the constructor is private.
   */
  public static MembersInjector<SearchActivity> create(
      Provider<AppPrefsManager> appPrefsManagerProvider,
      Provider<OcrActivityProvider> ocrActivityProvider,
      Provider<SettingsProvider> settingsProvider) {
    return new SearchActivity_MembersInjector(appPrefsManagerProvider, ocrActivityProvider, settingsProvider);
  }

  /**
   * Writes the field directly, so it must stay non-private and keep the name recorded in the
   * annotation.
   */
  @InjectedFieldSignature("com.elnevia.feature.search.phone.impl.ui.SearchActivity.ocrActivityProvider")
  public static void injectOcrActivityProvider(SearchActivity instance,
      OcrActivityProvider ocrActivityProvider) {
    instance.ocrActivityProvider = ocrActivityProvider;
  }

  @InjectedFieldSignature("com.elnevia.feature.search.phone.impl.ui.SearchActivity.settingsProvider")
  public static void injectSettingsProvider(SearchActivity instance,
      SettingsProvider settingsProvider) {
    instance.settingsProvider = settingsProvider;
  }
}
