/*
 * Declares the single call a component implements to fill ElneviaPreferencesActivity's injected
 * fields.
 */
package com.elnevia.android.feature.settings.elneviaPreferences;

public interface ElneviaPreferencesActivity_GeneratedInjector {
  void injectElneviaPreferencesActivity(
      ElneviaPreferencesActivity elneviaPreferencesActivity);
}
