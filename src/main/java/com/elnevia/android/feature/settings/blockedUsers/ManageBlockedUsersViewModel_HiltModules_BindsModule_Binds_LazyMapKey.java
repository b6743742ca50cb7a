/*
 * Records the fully qualified view model class name that BindsModule's lazy class key stands for,
 * so the key can be matched by name.
 */
package com.elnevia.android.feature.settings.blockedUsers;

public final class ManageBlockedUsersViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ManageBlockedUsersViewModel keepFieldType;
  public static String lazyClassKeyName = "com.elnevia.android.feature.settings.blockedUsers.ManageBlockedUsersViewModel";
}
