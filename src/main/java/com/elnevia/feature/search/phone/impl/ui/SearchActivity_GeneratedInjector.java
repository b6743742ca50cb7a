/*
 * Contract that Hilt_SearchActivity casts the component to when injecting a SearchActivity.
 */
package com.elnevia.feature.search.phone.impl.ui;

public interface SearchActivity_GeneratedInjector {
  void injectSearchActivity(SearchActivity searchActivity);
}
