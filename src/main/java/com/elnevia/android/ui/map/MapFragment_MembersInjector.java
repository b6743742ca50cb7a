/*
 * Fills five injected fields of a MapFragment for Dagger: view model factory, preferences,
 * accessibility handler, animation helpers and onboarding state model. Each provider is stored at
 * construction and read only when injectMembers runs, once per field per call, in that fixed
 * order. Each value passes through a matching static setter that assigns the field directly. Those
 * setters can also be called alone to set a single field with a ready value.
 */
package com.elnevia.android.ui.map;

import androidx.lifecycle.ViewModelProvider;

import com.elnevia.android.ui.map.uimodels.OnboardingStateModel;
import com.elnevia.android.utils.ui.AnimationsUtils;
import com.elnevia.preferences.AppPrefsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapFragment_MembersInjector implements MembersInjector<MapFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<MapAccessibilityHandler> mapAccessibilityHandlerProvider;

  private final Provider<AnimationsUtils> animationsUtilsProvider;

  private final Provider<OnboardingStateModel> onbStateModelProvider;

  /**
   * Stores the five providers without reading them, so building the injector creates none of the
   * dependencies.
   */
  public MapFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<MapAccessibilityHandler> mapAccessibilityHandlerProvider,
      Provider<AnimationsUtils> animationsUtilsProvider,
      Provider<OnboardingStateModel> onbStateModelProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.mapAccessibilityHandlerProvider = mapAccessibilityHandlerProvider;
    this.animationsUtilsProvider = animationsUtilsProvider;
    this.onbStateModelProvider = onbStateModelProvider;
  }

  public static MembersInjector<MapFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<MapAccessibilityHandler> mapAccessibilityHandlerProvider,
      Provider<AnimationsUtils> animationsUtilsProvider,
      Provider<OnboardingStateModel> onbStateModelProvider) {
    return new MapFragment_MembersInjector(viewModelFactoryProvider, prefsManagerProvider, mapAccessibilityHandlerProvider, animationsUtilsProvider, onbStateModelProvider);
  }

  /**
   * A provider that throws stops the sequence, leaving earlier fields set and later ones
   * untouched.
   */
  @Override
  public void injectMembers(MapFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPrefsManager(instance, prefsManagerProvider.get());
    injectMapAccessibilityHandler(instance, mapAccessibilityHandlerProvider.get());
    injectAnimationsUtils(instance, animationsUtilsProvider.get());
    injectOnbStateModel(instance, onbStateModelProvider.get());
  }

  public static void injectViewModelFactory(MapFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPrefsManager(MapFragment instance, AppPrefsManager prefsManager) {
    instance.prefsManager = prefsManager;
  }

  public static void injectMapAccessibilityHandler(MapFragment instance,
      MapAccessibilityHandler mapAccessibilityHandler) {
    instance.mapAccessibilityHandler = mapAccessibilityHandler;
  }

  public static void injectAnimationsUtils(MapFragment instance, AnimationsUtils animationsUtils) {
    instance.animationsUtils = animationsUtils;
  }

  /**
   * The onboarding state model comes from its own provider like the other fields, so whether the
   * fragment shares it with other objects depends on that provider's binding.
   */
  public static void injectOnbStateModel(MapFragment instance,
      OnboardingStateModel onbStateModel) {
    instance.onbStateModel = onbStateModel;
  }
}
