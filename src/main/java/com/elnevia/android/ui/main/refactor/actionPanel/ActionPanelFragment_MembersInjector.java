/*
 * Fills the five injectable fields of an ActionPanelFragment from providers after the fragment
 * object already exists. A caller gets an injector through create and then calls injectMembers on
 * each fragment instance. That method pulls one value from every provider and hands it to the
 * matching public static setter, so other wiring code can also set a single field without holding
 * providers. The setters write the fragment's fields directly, so those fields must stay
 * non-private and reachable from this package.
 */
package com.elnevia.android.ui.main.refactor.actionPanel;

import androidx.lifecycle.ViewModelProvider;

import com.elnevia.android.ui.map.ActionPanelWidthComputer;
import com.elnevia.android.ui.map.PhotosFlowManager;
import com.elnevia.android.ui.map.uimodels.OnboardingStateModel;
import com.elnevia.preferences.AppPrefsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Silences unchecked, raw-type and Kotlin-internal warnings for this class; it changes no
 * behaviour.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ActionPanelFragment_MembersInjector implements MembersInjector<ActionPanelFragment> {
  // Each provider is kept unresolved and only queried inside injectMembers, so every injection
  // asks its binding afresh.
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ActionPanelWidthComputer> actionPanelWidthComputerProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<PhotosFlowManager> photosFlowManagerProvider;

  private final Provider<OnboardingStateModel> onbStateModelProvider;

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

  // Builds a new injector on every call; it holds no state beyond the five providers.
  public static MembersInjector<ActionPanelFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ActionPanelWidthComputer> actionPanelWidthComputerProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<PhotosFlowManager> photosFlowManagerProvider,
      Provider<OnboardingStateModel> onbStateModelProvider) {
    return new ActionPanelFragment_MembersInjector(viewModelFactoryProvider, actionPanelWidthComputerProvider, prefsManagerProvider, photosFlowManagerProvider, onbStateModelProvider);
  }

  // Calls get once per provider on each call, in field order; nothing checks the results, so a
  // null from a provider is stored as is.
  @Override
  public void injectMembers(ActionPanelFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectActionPanelWidthComputer(instance, actionPanelWidthComputerProvider.get());
    injectPrefsManager(instance, prefsManagerProvider.get());
    injectPhotosFlowManager(instance, photosFlowManagerProvider.get());
    injectOnbStateModel(instance, onbStateModelProvider.get());
  }

  // Plain field assignment with no checks; calling it again overwrites the earlier value, and the
  // other setters below behave the same way.
  public static void injectViewModelFactory(ActionPanelFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectActionPanelWidthComputer(ActionPanelFragment instance,
      ActionPanelWidthComputer actionPanelWidthComputer) {
    instance.actionPanelWidthComputer = actionPanelWidthComputer;
  }

  public static void injectPrefsManager(ActionPanelFragment instance,
      AppPrefsManager prefsManager) {
    instance.prefsManager = prefsManager;
  }

  public static void injectPhotosFlowManager(ActionPanelFragment instance,
      PhotosFlowManager photosFlowManager) {
    instance.photosFlowManager = photosFlowManager;
  }

  public static void injectOnbStateModel(ActionPanelFragment instance,
      OnboardingStateModel onbStateModel) {
    instance.onbStateModel = onbStateModel;
  }
}
