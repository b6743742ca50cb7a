/*
 * Fills the ten dependency fields of a MainActivityNew with values taken from Dagger providers. A
 * caller builds the injector once through create or the constructor, giving it one Provider per
 * field, then calls injectMembers on each activity instance. That method asks every provider for
 * one value and hands it to the matching public static inject method, which writes it straight
 * into the activity's field. Because those setters are public and static, other code can set a
 * single field without building the injector at all.
 */
package com.elnevia.android.ui.main.refactor;

import com.elnevia.android.di.factory.ViewModelFactory;
import com.elnevia.android.ui.main.settings.distance.DistanceSettingsChecker;
import com.elnevia.android.ui.map.PhotosFlowManager;
import com.elnevia.android.ui.map.manager.ShortcutsFlowManager;
import com.elnevia.android.ui.map.uimodels.OnboardingStateModel;
import com.elnevia.android.ui.onboarding.OnboardingHandler;
import com.elnevia.android.feature.settings.utils.AddressDetailsUtils;
import com.elnevia.android.utils.ui.AnimationsUtils;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.preferences.AppPrefsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Keeps no state beyond the ten final provider references set in the constructor, so one injector
 * can be reused for any number of activity instances.
 */
public final class MainActivityNew_MembersInjector implements MembersInjector<MainActivityNew> {
    /**
     * Stores the provider itself rather than a value, so each injectMembers call asks it again;
     * whether that yields the same object or a new one depends on the binding behind it, not on
     * this class.
     */
    private final Provider<ViewModelFactory> viewModelFactoryProvider;

    private final Provider<UserManager> userManagerProvider;

    private final Provider<AppPrefsManager> prefsManagerProvider;

    private final Provider<OnboardingHandler> onboardingHandlerProvider;

    private final Provider<ShortcutsFlowManager> shortcutsFlowManagerProvider;

    private final Provider<AddressDetailsUtils> addressDetailsUtilsProvider;

    private final Provider<PhotosFlowManager> photosFlowManagerProvider;

    private final Provider<OnboardingStateModel> onbStateModelProvider;

    private final Provider<AnimationsUtils> animationsUtilsProvider;

    private final Provider<DistanceSettingsChecker> distanceSettingsCheckerProvider;

    /**
     * Only stores the providers and calls get on none of them, so nothing is resolved until
     * injectMembers runs. No argument is checked for null; a null provider fails only later, when
     * injectMembers calls get on it.
     */
    public MainActivityNew_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
                                           Provider<UserManager> userManagerProvider,
                                           Provider<AppPrefsManager> prefsManagerProvider,
                                           Provider<OnboardingHandler> onboardingHandlerProvider,
                                           Provider<ShortcutsFlowManager> shortcutsFlowManagerProvider,
                                           Provider<AddressDetailsUtils> addressDetailsUtilsProvider,
                                           Provider<PhotosFlowManager> photosFlowManagerProvider,
                                           Provider<OnboardingStateModel> onbStateModelProvider,
                                           Provider<AnimationsUtils> animationsUtilsProvider,
                                           Provider<DistanceSettingsChecker> distanceSettingsCheckerProvider
    ) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.userManagerProvider = userManagerProvider;
        this.prefsManagerProvider = prefsManagerProvider;
        this.onboardingHandlerProvider = onboardingHandlerProvider;
        this.shortcutsFlowManagerProvider = shortcutsFlowManagerProvider;
        this.addressDetailsUtilsProvider = addressDetailsUtilsProvider;
        this.photosFlowManagerProvider = photosFlowManagerProvider;
        this.onbStateModelProvider = onbStateModelProvider;
        this.animationsUtilsProvider = animationsUtilsProvider;
        this.distanceSettingsCheckerProvider = distanceSettingsCheckerProvider;
    }

    /**
     * Forwards to the constructor and returns the result typed as the MembersInjector interface,
     * so callers depend only on injectMembers and not on this class's setters.
     */
    public static MembersInjector<MainActivityNew> create(Provider<ViewModelFactory> viewModelFactoryProvider,
                                                          Provider<UserManager> userManagerProvider,
                                                          Provider<AppPrefsManager> prefsManagerProvider,
                                                          Provider<OnboardingHandler> onboardingHandlerProvider,
                                                          Provider<ShortcutsFlowManager> shortcutsFlowManagerProvider,
                                                          Provider<AddressDetailsUtils> addressDetailsUtilsProvider,
                                                          Provider<PhotosFlowManager> photosFlowManagerProvider,
                                                          Provider<OnboardingStateModel> onbStateModelProvider,
                                                          Provider<AnimationsUtils> animationsUtilsProvider,
                                                          Provider<DistanceSettingsChecker> distanceSettingsCheckerProvider
    ) {
        return new MainActivityNew_MembersInjector(viewModelFactoryProvider, userManagerProvider,
                prefsManagerProvider,
                onboardingHandlerProvider,
                shortcutsFlowManagerProvider,
                addressDetailsUtilsProvider,
                photosFlowManagerProvider,
                onbStateModelProvider,
                animationsUtilsProvider,
                distanceSettingsCheckerProvider
        );
    }

    /**
     * Each call asks every provider for a value exactly once, in the fixed order below, and
     * assigns it. Call it before the activity reads any of these fields, because until then they
     * hold whatever value the activity itself gave them.
     */
    @Override
    public void injectMembers(MainActivityNew instance) {
        // viewModelFactory is set first. If a provider's get throws, the fields earlier in this
        // sequence are already assigned and the later ones stay untouched, so the activity is left
        // partly injected.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectUserManager(instance, userManagerProvider.get());
        injectPrefsManager(instance, prefsManagerProvider.get());
        injectOnboardingHandler(instance, onboardingHandlerProvider.get());
        injectShortcutsFlowManager(instance, shortcutsFlowManagerProvider.get());
        injectAddressDetailsUtils(instance, addressDetailsUtilsProvider.get());
        injectPhotosFlowManager(instance, photosFlowManagerProvider.get());
        injectOnbStateModel(instance, onbStateModelProvider.get());
        injectAnimationsUtils(instance, animationsUtilsProvider.get());
        injectDistanceSettingsChecker(instance, distanceSettingsCheckerProvider.get());
    }

    /**
     * The direct assignment compiles only because the field is not private and both classes are in
     * the same package; making the activity field private or moving either class would break this
     * line.
     */
    public static void injectViewModelFactory(MainActivityNew instance,
                                              ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    /**
     * Like every setter here, it assigns the given value as is, null included, and does no other
     * work.
     */
    public static void injectUserManager(MainActivityNew instance, UserManager userManager) {
        instance.userManager = userManager;
    }

    public static void injectPrefsManager(MainActivityNew instance, AppPrefsManager prefsManager) {
        instance.prefsManager = prefsManager;
    }

    public static void injectOnboardingHandler(MainActivityNew instance,
                                               OnboardingHandler onboardingHandler) {
        instance.onboardingHandler = onboardingHandler;
    }

    public static void injectShortcutsFlowManager(MainActivityNew instance,
                                                  ShortcutsFlowManager shortcutsFlowManager) {
        instance.shortcutsFlowManager = shortcutsFlowManager;
    }

    public static void injectAddressDetailsUtils(MainActivityNew instance,
                                                 AddressDetailsUtils addressDetailsUtils) {
        instance.addressDetailsUtils = addressDetailsUtils;
    }

    public static void injectPhotosFlowManager(MainActivityNew instance,
                                               PhotosFlowManager photosFlowManager) {
        instance.photosFlowManager = photosFlowManager;
    }

    /**
     * The parameter is named onbStateModel to match the activity field it writes, which receives
     * an OnboardingStateModel.
     */
    public static void injectOnbStateModel(MainActivityNew instance,
                                           OnboardingStateModel onbStateModel) {
        instance.onbStateModel = onbStateModel;
    }

    public static void injectAnimationsUtils(MainActivityNew instance,
                                             AnimationsUtils animationsUtils) {
        instance.animationsUtils = animationsUtils;
    }

    /**
     * Last step in the injectMembers order. To inject a new activity field, add a provider field,
     * a parameter to both the constructor and create, a line in injectMembers and a setter like
     * this one.
     */
    public static void injectDistanceSettingsChecker(MainActivityNew instance,
                                                     DistanceSettingsChecker distanceSettingsChecker) {
        instance.distanceSettingsChecker = distanceSettingsChecker;
    }
}
