/*
 * Fills the dependency fields of a MainActivity after the activity object already exists, rather
 * than through its constructor. A caller builds one injector through create with ten providers,
 * then calls injectMembers for each activity. That method asks each provider for a value and hands
 * it to a matching static setter, which writes straight into the activity's field. The static
 * setters can also be called alone to set a single field. The injector keeps no state besides the
 * ten providers, so one injector can serve many activities.
 */
package com.elnevia.android.ui.main;

import com.elnevia.android.di.factory.ViewModelFactory;
import com.elnevia.android.ui.main.settings.distance.DistanceSettingsChecker;
import com.elnevia.android.ui.map.manager.ShortcutsFlowManager;
import com.elnevia.android.feature.settings.utils.AddressDetailsUtils;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.feature.ads.fullscreen.interstitial.W3WNavigateInterstitialController;
import com.elnevia.feature.ads.fullscreen.rewarded.W3WSaveLocationRewardedController;
import com.elnevia.feature.ocr.api.OcrActivityProvider;
import com.elnevia.feature.search.phone.api.SearchActivityProvider;
import com.elnevia.preferences.AppPrefsManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Each provider field is final and set only in the constructor. No provider is asked for a value
   * until injectMembers runs, so building the injector creates no dependency.
   */
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<ShortcutsFlowManager> shortcutsFlowManagerProvider;

  private final Provider<AddressDetailsUtils> addressDetailsUtilsProvider;

  private final Provider<DistanceSettingsChecker> distanceSettingsCheckerProvider;

  /**
   * This field holds a provider of SearchActivityProvider, so the field and the object it yields
   * share a name. injectMembers calls get() on this field, while the parameter of the same name in
   * injectSearchActivityProvider is the yielded object itself. ocrActivityProvider below follows
   * the same pattern.
   */
  private final Provider<SearchActivityProvider> searchActivityProvider;

  private final Provider<OcrActivityProvider> ocrActivityProvider;

  private final Provider<W3WNavigateInterstitialController> navigateInterstitialControllerProvider;

  private final Provider<W3WSaveLocationRewardedController> saveLocationRewardedControllerProvider;

  /**
   * The constructor is private, so create is the only way to build an injector. Every parameter
   * has a different type, so passing two in the wrong order fails to compile instead of swapping
   * two dependencies.
   */
  private MainActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider, Provider<AppPrefsManager> prefsManagerProvider,
      Provider<ShortcutsFlowManager> shortcutsFlowManagerProvider,
      Provider<AddressDetailsUtils> addressDetailsUtilsProvider,
      Provider<DistanceSettingsChecker> distanceSettingsCheckerProvider,
      Provider<SearchActivityProvider> searchActivityProvider,
      Provider<OcrActivityProvider> ocrActivityProvider,
      Provider<W3WNavigateInterstitialController> navigateInterstitialControllerProvider,
      Provider<W3WSaveLocationRewardedController> saveLocationRewardedControllerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.shortcutsFlowManagerProvider = shortcutsFlowManagerProvider;
    this.addressDetailsUtilsProvider = addressDetailsUtilsProvider;
    this.distanceSettingsCheckerProvider = distanceSettingsCheckerProvider;
    this.searchActivityProvider = searchActivityProvider;
    this.ocrActivityProvider = ocrActivityProvider;
    this.navigateInterstitialControllerProvider = navigateInterstitialControllerProvider;
    this.saveLocationRewardedControllerProvider = saveLocationRewardedControllerProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Providers are read one at a time, each just before its setter runs, in this fixed order. If
    // a get() call throws, the fields set before it keep their new values and the rest stay as
    // they were. For example, if the fourth, shortcutsFlowManagerProvider, throws, three fields
    // are already set and the last six are untouched. No value is checked for null, so a provider
    // that yields null leaves that field null.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectPrefsManager(instance, prefsManagerProvider.get());
    injectShortcutsFlowManager(instance, shortcutsFlowManagerProvider.get());
    injectAddressDetailsUtils(instance, addressDetailsUtilsProvider.get());
    injectDistanceSettingsChecker(instance, distanceSettingsCheckerProvider.get());
    injectSearchActivityProvider(instance, searchActivityProvider.get());
    injectOcrActivityProvider(instance, ocrActivityProvider.get());
    injectNavigateInterstitialController(instance, navigateInterstitialControllerProvider.get());
    injectSaveLocationRewardedController(instance, saveLocationRewardedControllerProvider.get());
  }

  /**
   * Wraps the ten providers in a new injector without reading any of them, and each call returns a
   * separate injector.
   */
  public static MembersInjector<MainActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider, Provider<AppPrefsManager> prefsManagerProvider,
      Provider<ShortcutsFlowManager> shortcutsFlowManagerProvider,
      Provider<AddressDetailsUtils> addressDetailsUtilsProvider,
      Provider<DistanceSettingsChecker> distanceSettingsCheckerProvider,
      Provider<SearchActivityProvider> searchActivityProvider,
      Provider<OcrActivityProvider> ocrActivityProvider,
      Provider<W3WNavigateInterstitialController> navigateInterstitialControllerProvider,
      Provider<W3WSaveLocationRewardedController> saveLocationRewardedControllerProvider) {
    return new MainActivity_MembersInjector(viewModelFactoryProvider, userManagerProvider, prefsManagerProvider, shortcutsFlowManagerProvider, addressDetailsUtilsProvider, distanceSettingsCheckerProvider, searchActivityProvider, ocrActivityProvider, navigateInterstitialControllerProvider, saveLocationRewardedControllerProvider);
  }

  public static void injectViewModelFactory(MainActivity instance,
      ViewModelFactory viewModelFactory) {
    // The setter writes the field directly from another class in the same package, so this field
    // and the other nine target fields in MainActivity must not be private. Making one private
    // breaks its setter.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectUserManager(MainActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectPrefsManager(MainActivity instance, AppPrefsManager prefsManager) {
    instance.prefsManager = prefsManager;
  }

  public static void injectShortcutsFlowManager(MainActivity instance,
      ShortcutsFlowManager shortcutsFlowManager) {
    instance.shortcutsFlowManager = shortcutsFlowManager;
  }

  public static void injectAddressDetailsUtils(MainActivity instance,
      AddressDetailsUtils addressDetailsUtils) {
    instance.addressDetailsUtils = addressDetailsUtils;
  }

  public static void injectDistanceSettingsChecker(MainActivity instance,
      DistanceSettingsChecker distanceSettingsChecker) {
    instance.distanceSettingsChecker = distanceSettingsChecker;
  }

  public static void injectSearchActivityProvider(MainActivity instance,
      SearchActivityProvider searchActivityProvider) {
    instance.searchActivityProvider = searchActivityProvider;
  }

  public static void injectOcrActivityProvider(MainActivity instance,
      OcrActivityProvider ocrActivityProvider) {
    instance.ocrActivityProvider = ocrActivityProvider;
  }

  public static void injectNavigateInterstitialController(MainActivity instance,
      W3WNavigateInterstitialController navigateInterstitialController) {
    // Each setter replaces any value already in its field. Calling injectMembers a second time on
    // the same activity therefore overwrites all ten fields with new provider results.
    instance.navigateInterstitialController = navigateInterstitialController;
  }

  public static void injectSaveLocationRewardedController(MainActivity instance,
      W3WSaveLocationRewardedController saveLocationRewardedController) {
    instance.saveLocationRewardedController = saveLocationRewardedController;
  }
}
