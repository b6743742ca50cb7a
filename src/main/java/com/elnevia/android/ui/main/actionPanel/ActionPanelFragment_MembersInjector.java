/*
 * Populates an ActionPanelFragment after it is created with five collaborators: a
 * ViewModelProvider.Factory, the action panel width computer, preferences, the photos flow manager
 * and the onboarding state model. Providers are captured at construction. injectMembers resolves
 * them in declaration order and writes each result straight into a package-visible field. The
 * fragment therefore sees none of these values until injectMembers has run, and anything it does
 * before that point finds the fields unassigned.
 */
package com.elnevia.android.ui.main.actionPanel;

import androidx.lifecycle.ViewModelProvider;

import com.elnevia.android.ui.map.ActionPanelWidthComputer;
import com.elnevia.android.ui.map.PhotosFlowManager;
import com.elnevia.android.ui.map.uimodels.OnboardingStateModel;
import com.elnevia.preferences.AppPrefsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActionPanelFragment_MembersInjector implements MembersInjector<ActionPanelFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ActionPanelWidthComputer> actionPanelWidthComputerProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<PhotosFlowManager> photosFlowManagerProvider;

  private final Provider<OnboardingStateModel> onbStateModelProvider;

  /**
   * Only stores the providers and resolves nothing until injectMembers, so one injector can serve
   * many fragment instances.
   */
  public ActionPanelFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ActionPanelWidthComputer> actionPanelWidthComputerProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<PhotosFlowManager> photosFlowManagerProvider,
      Provider<OnboardingStateModel> onbStateModelProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.actionPanelWidthComputerProvider = actionPanelWidthComputerProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.photosFlowManagerProvider = photosFlowManagerProvider;
    this.onbStateModelProvider = onbStateModelProvider;
  }

  public static MembersInjector<ActionPanelFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ActionPanelWidthComputer> actionPanelWidthComputerProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<PhotosFlowManager> photosFlowManagerProvider,
      Provider<OnboardingStateModel> onbStateModelProvider) {
    return new ActionPanelFragment_MembersInjector(viewModelFactoryProvider, actionPanelWidthComputerProvider, prefsManagerProvider, photosFlowManagerProvider, onbStateModelProvider);
  }

  @Override
  public void injectMembers(ActionPanelFragment instance) {
    // Makes one provider lookup per field on each call, so injecting two fragments makes ten
    // lookups. Whether those fragments share objects depends on each provider's binding. If a
    // lookup throws, the fields after it stay as they were.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectActionPanelWidthComputer(instance, actionPanelWidthComputerProvider.get());
    injectPrefsManager(instance, prefsManagerProvider.get());
    injectPhotosFlowManager(instance, photosFlowManagerProvider.get());
    injectOnbStateModel(instance, onbStateModelProvider.get());
  }

  /**
   * These static setters mirror injectMembers one field at a time and can be used without the
   * injector. Each overwrites any earlier value and performs no null check.
   */
  public static void injectViewModelFactory(ActionPanelFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectActionPanelWidthComputer(ActionPanelFragment instance,
      ActionPanelWidthComputer actionPanelWidthComputer) {
    instance.actionPanelWidthComputer = actionPanelWidthComputer;
  }

  public static void injectPrefsManager(ActionPanelFragment instance, AppPrefsManager prefsManager) {
    instance.prefsManager = prefsManager;
  }

  public static void injectPhotosFlowManager(ActionPanelFragment instance,
      PhotosFlowManager photosFlowManager) {
    instance.photosFlowManager = photosFlowManager;
  }

  public static void injectOnbStateModel(ActionPanelFragment instance, OnboardingStateModel onbStateModel) {
    instance.onbStateModel = onbStateModel;
  }
}
