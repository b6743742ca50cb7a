/*
 * Sets two fields on an existing AccessibilitySettingsActivity: the view model factory and the
 * action panel width computer. injectMembers reads both providers on every call and passes each
 * value to its own static inject method. Those methods are plain field assignments and can also be
 * called one at a time with ready values.
 */
package com.elnevia.android.ui.main.settings.accessibility;

import androidx.lifecycle.ViewModelProvider;

import com.elnevia.android.ui.map.ActionPanelWidthComputer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccessibilitySettingsActivity_MembersInjector implements MembersInjector<AccessibilitySettingsActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ActionPanelWidthComputer> actionPanelWidthComputerProvider;

  public AccessibilitySettingsActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ActionPanelWidthComputer> actionPanelWidthComputerProvider) {
    // Both providers are only stored here; they are first read when injectMembers runs.
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.actionPanelWidthComputerProvider = actionPanelWidthComputerProvider;
  }

  public static MembersInjector<AccessibilitySettingsActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ActionPanelWidthComputer> actionPanelWidthComputerProvider) {
    return new AccessibilitySettingsActivity_MembersInjector(viewModelFactoryProvider, actionPanelWidthComputerProvider);
  }

  @Override
  public void injectMembers(AccessibilitySettingsActivity instance) {
    // The two writes do not depend on each other, so their order only decides which provider is
    // queried first.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectActionPanelWidthComputer(instance, actionPanelWidthComputerProvider.get());
  }

  public static void injectViewModelFactory(AccessibilitySettingsActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Direct field write, so the field cannot be private; it stays unset until injection.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectActionPanelWidthComputer(AccessibilitySettingsActivity instance,
      ActionPanelWidthComputer actionPanelWidthComputer) {
    // Also a direct field write; calling only injectViewModelFactory leaves this field unset.
    instance.actionPanelWidthComputer = actionPanelWidthComputer;
  }
}
