/*
 * Declares the single call a component implements to fill SearchSettingsTerritoriesActivity's
 * injected fields.
 */
package com.elnevia.android.feature.settings.search.territories;

public interface SearchSettingsTerritoriesActivity_GeneratedInjector {
  void injectSearchSettingsTerritoriesActivity(SearchSettingsTerritoriesActivity searchSettingsTerritoriesActivity);
}
