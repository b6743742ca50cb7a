/*
 * Declares the one method the activity's component uses to inject a SettingsActivity.
 */
package com.elnevia.android.feature.settings;

public interface SettingsActivity_GeneratedInjector {
  void injectSettingsActivity(SettingsActivity settingsActivity);
}
