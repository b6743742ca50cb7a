/*
 * Builds, with Dagger, the objects for the settings screen. A builder takes the SettingsActivity
 * and an AppSubComponent. The component wires five pass-through providers from that
 * AppSubComponent into a SettingsViewModel factory and registers it in a one-entry
 * class-to-provider map. It also caches the resulting ViewModelFactory, which inject sets on the
 * activity. No module or presenter is involved, so build needs no module object.
 */
package com.elnevia.android.di.components;

import androidx.lifecycle.ViewModel;

import com.elnevia.android.di.base.AppSubComponent;
import com.elnevia.android.di.factory.ViewModelFactory;
import com.elnevia.android.di.factory.ViewModelFactory_Factory;
import com.elnevia.android.ui.main.settings.SettingsActivity;
import com.elnevia.android.ui.main.settings.SettingsActivity_MembersInjector;
import com.elnevia.android.ui.main.settings.SettingsViewModel;
import com.elnevia.android.ui.main.settings.SettingsViewModel_Factory;
import com.elnevia.android.ui.settingsmodule.SettingsModuleInterface;
import com.elnevia.android.utils.ClipboardUtils;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.sdkwrapper.interfaces.SdkInterface;

import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.Map;

import javax.inject.Provider;

/**
 * Only reachable through builder(); the private constructor blocks instantiation.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerSettingsComponent {
  private DaggerSettingsComponent() {
  }

  public static SettingsComponent.Builder builder() {
    return new Builder();
  }

  // Both setters reject null immediately with NullPointerException, and build() then checks that
  // each was called.
  private static final class Builder extends SettingsComponent.Builder {
    private SettingsActivity seedInstance;

    private AppSubComponent appSubComponent;

    @Override
    public void seedInstance(SettingsActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public Builder plus(AppSubComponent appSubComponent) {
      this.appSubComponent = Preconditions.checkNotNull(appSubComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming the missing type if seedInstance or plus was skipped;
     * otherwise returns a new component with its own providers.
     */
    @Override
    public SettingsComponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, SettingsActivity.class);
      Preconditions.checkBuilderRequirement(appSubComponent, AppSubComponent.class);
      return new SettingsComponentImpl(appSubComponent, seedInstance);
    }
  }

  // Fields are written once in initialize and only read afterwards; separately built components
  // share nothing except what the AppSubComponent returns.
  private static final class SettingsComponentImpl implements SettingsComponent {
    private final SettingsComponentImpl settingsComponentImpl = this;

    private Provider<SettingsModuleInterface> settingsModuleInterfaceProvider;

    private Provider<ClipboardUtils> clipboardUtilsProvider;

    private Provider<AppPrefsManager> appPrefsManagerProvider;

    private Provider<SdkInterface> sdkInterfaceProvider;

    private Provider<UserManager> userManagerProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

    private Provider<ViewModelFactory> viewModelFactoryProvider;

    private SettingsComponentImpl(AppSubComponent appSubComponent,
        SettingsActivity settingsActivityParam) {

      initialize(appSubComponent, settingsActivityParam);
    }

    /**
     * The five providers are assigned before SettingsViewModel_Factory.create because the factory
     * takes the field values at that moment; reordering would hand it null.
     */
    private void initialize(final AppSubComponent appSubComponent,
        final SettingsActivity settingsActivityParam) {
      this.settingsModuleInterfaceProvider = new SettingsModuleInterfaceProvider(appSubComponent);
      this.clipboardUtilsProvider = new ClipboardUtilsProvider(appSubComponent);
      this.appPrefsManagerProvider = new AppPrefsManagerProvider(appSubComponent);
      this.sdkInterfaceProvider = new SdkInterfaceProvider(appSubComponent);
      this.userManagerProvider = new UserManagerProvider(appSubComponent);
      // No scoping wrapper is applied, so this component caches no SettingsViewModel itself.
      this.settingsViewModelProvider = SettingsViewModel_Factory.create(settingsModuleInterfaceProvider, clipboardUtilsProvider, appPrefsManagerProvider, sdkInterfaceProvider, userManagerProvider);
      // The map holds only SettingsViewModel.class and is sized for one entry by builder(1); other
      // ViewModel classes find no provider here.
      this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(SettingsViewModel.class, ((Provider) settingsViewModelProvider)).build();
      // SingleCheck builds the ViewModelFactory on the first get() and reuses it without locking,
      // so every inject on this component gets the same factory.
      this.viewModelFactoryProvider = SingleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    }

    @Override
    public void inject(SettingsActivity settingsActivity) {
      injectSettingsActivity(settingsActivity);
    }

    private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
      // The first inject call triggers creation of that factory.
      SettingsActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Each nested provider forwards get() to the AppSubComponent method of the same name, with no
     * caching, and throws NullPointerException if it returns null.
     */
    private static final class AppPrefsManagerProvider implements Provider<AppPrefsManager> {
      private final AppSubComponent appSubComponent;

      AppPrefsManagerProvider(AppSubComponent appSubComponent) {
        this.appSubComponent = appSubComponent;
      }

      @Override
      public AppPrefsManager get() {
        return Preconditions.checkNotNullFromComponent(appSubComponent.appPrefsManager());
      }
    }

    /**
     * In this component, only the settings view model draws on the clipboard helper.
     */
    private static final class ClipboardUtilsProvider implements Provider<ClipboardUtils> {
      private final AppSubComponent appSubComponent;

      ClipboardUtilsProvider(AppSubComponent appSubComponent) {
        this.appSubComponent = appSubComponent;
      }

      @Override
      public ClipboardUtils get() {
        return Preconditions.checkNotNullFromComponent(appSubComponent.clipboardUtils());
      }
    }

    private static final class SdkInterfaceProvider implements Provider<SdkInterface> {
      private final AppSubComponent appSubComponent;

      SdkInterfaceProvider(AppSubComponent appSubComponent) {
        this.appSubComponent = appSubComponent;
      }

      @Override
      public SdkInterface get() {
        return Preconditions.checkNotNullFromComponent(appSubComponent.sdkInterface());
      }
    }

    private static final class SettingsModuleInterfaceProvider implements Provider<SettingsModuleInterface> {
      private final AppSubComponent appSubComponent;

      SettingsModuleInterfaceProvider(AppSubComponent appSubComponent) {
        this.appSubComponent = appSubComponent;
      }

      @Override
      public SettingsModuleInterface get() {
        return Preconditions.checkNotNullFromComponent(appSubComponent.settingsModuleInterface());
      }
    }

    private static final class UserManagerProvider implements Provider<UserManager> {
      private final AppSubComponent appSubComponent;

      UserManagerProvider(AppSubComponent appSubComponent) {
        this.appSubComponent = appSubComponent;
      }

      @Override
      public UserManager get() {
        return Preconditions.checkNotNullFromComponent(appSubComponent.userManager());
      }
    }
  }
}
