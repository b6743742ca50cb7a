/*
 * Declares the one method that Hilt_ManageBlockedUsersActivity calls on the activity's component
 * to fill in a ManageBlockedUsersActivity.
 */
package com.elnevia.android.feature.settings.blockedUsers;

public interface ManageBlockedUsersActivity_GeneratedInjector {
  void injectManageBlockedUsersActivity(ManageBlockedUsersActivity manageBlockedUsersActivity);
}
