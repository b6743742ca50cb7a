/*
 * Keeps the class-name string used as the lazy key for BindsModule's map entry, plus a field typed
 * as the view-model.
 */
package com.elnevia.android.feature.settings.notification;

public final class NotificationsSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.elnevia.android.feature.settings.notification.NotificationsSettingsViewModel";

  static NotificationsSettingsViewModel keepFieldType;
}
