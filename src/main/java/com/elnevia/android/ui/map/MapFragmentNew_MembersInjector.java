/*
 * Supplies a MapFragmentNew with its view model factory, prefs manager, accessibility handler,
 * animation helpers and onboarding state after the fragment is constructed. create bundles five
 * providers into an injector. injectMembers resolves each provider once and routes the value to
 * its public static setter, which writes the fragment field directly. The fragment's fields
 * therefore must remain non-private and reachable from this package, and none of them is set until
 * injectMembers has run.
 */
package com.elnevia.android.ui.map;

import androidx.lifecycle.ViewModelProvider;

import com.elnevia.android.ui.map.uimodels.OnboardingStateModel;
import com.elnevia.android.utils.ui.AnimationsUtils;
import com.elnevia.preferences.AppPrefsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MapFragmentNew_MembersInjector implements MembersInjector<MapFragmentNew> {
  // Providers stay unresolved until injection, so creating the injector does not build any
  // dependency.
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<MapAccessibilityHandler> mapAccessibilityHandlerProvider;

  private final Provider<AnimationsUtils> animationsUtilsProvider;

  private final Provider<OnboardingStateModel> onbStateModelProvider;

  public MapFragmentNew_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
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

  // Returns a fresh injector on each call, holding only the five given providers.
  public static MembersInjector<MapFragmentNew> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<MapAccessibilityHandler> mapAccessibilityHandlerProvider,
      Provider<AnimationsUtils> animationsUtilsProvider,
      Provider<OnboardingStateModel> onbStateModelProvider) {
    return new MapFragmentNew_MembersInjector(viewModelFactoryProvider, prefsManagerProvider, mapAccessibilityHandlerProvider, animationsUtilsProvider, onbStateModelProvider);
  }

  // Each setter only assigns, so no field depends on another being set first; a null from any
  // provider is stored without checks.
  @Override
  public void injectMembers(MapFragmentNew instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPrefsManager(instance, prefsManagerProvider.get());
    injectMapAccessibilityHandler(instance, mapAccessibilityHandlerProvider.get());
    injectAnimationsUtils(instance, animationsUtilsProvider.get());
    injectOnbStateModel(instance, onbStateModelProvider.get());
  }

  public static void injectViewModelFactory(MapFragmentNew instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  // Overwrites any earlier value without checks, as do the other setters here.
  public static void injectPrefsManager(MapFragmentNew instance, AppPrefsManager prefsManager) {
    instance.prefsManager = prefsManager;
  }

  // Accepts a handler obtained elsewhere, so callers can set this one field without building the
  // injector.
  public static void injectMapAccessibilityHandler(MapFragmentNew instance,
      MapAccessibilityHandler mapAccessibilityHandler) {
    instance.mapAccessibilityHandler = mapAccessibilityHandler;
  }

  public static void injectAnimationsUtils(MapFragmentNew instance,
      AnimationsUtils animationsUtils) {
    instance.animationsUtils = animationsUtils;
  }

  public static void injectOnbStateModel(MapFragmentNew instance,
      OnboardingStateModel onbStateModel) {
    instance.onbStateModel = onbStateModel;
  }
}
