/*
 * Builds, with Dagger, the objects that give the OCR search screen its view-model factory. A
 * builder takes the activity and an AppSubComponent. The component then wires providers that read
 * from that AppSubComponent on every call. These feed a HistoryPresenter held once per component,
 * an OcrViewModel factory, a one-entry class-to-provider map and a cached ViewModelFactory.
 * initialize only assembles providers, and the ViewModelFactory is first requested when inject
 * hands it to the activity.
 */
package com.elnevia.android.di.components;

import androidx.lifecycle.ViewModel;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.android.di.base.AppSubComponent;
import com.elnevia.android.di.factory.ViewModelFactory;
import com.elnevia.android.di.factory.ViewModelFactory_Factory;
import com.elnevia.android.di.modules.activity.OcrModule;
import com.elnevia.android.di.modules.activity.OcrModule_ProvideHistoryPresenterFactory;
import com.elnevia.domain.session.SessionManager;
import com.elnevia.android.ui.map.viewmodel.presenter.HistoryPresenter;
import com.elnevia.android.ui.search.ocr.OcrActivity;
import com.elnevia.android.ui.search.ocr.OcrActivity_MembersInjector;
import com.elnevia.android.ui.search.ocr.OcrSearchAvailability;
import com.elnevia.android.ui.search.ocr.OcrViewModel;
import com.elnevia.android.ui.search.ocr.OcrViewModel_Factory;
import com.elnevia.android.ui.settingsmodule.SettingsModuleInterface;
import com.elnevia.android.ui.voicesearch.VoiceSearchAvailability;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.networkmodule.ApiInterface;
import com.elnevia.ocr.components.models.W3WOcrWrapper;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.realmmodule.LocationRealmService;
import com.elnevia.sdkwrapper.interfaces.SdkInterface;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.Map;

import javax.inject.Provider;

/**
 * Holds no state of its own: callers obtain a component through builder(), and the private
 * constructor blocks direct instantiation.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerOcrComponent {
  private DaggerOcrComponent() {
  }

  // Each call returns a fresh, empty Builder, so separately built components share nothing but
  // what their AppSubComponent hands out.
  public static OcrComponent.Builder builder() {
    return new Builder();
  }

  // Collects the two required inputs; both setters reject null at once with a
  // NullPointerException, and calling a setter twice just replaces the earlier value.
  private static final class Builder extends OcrComponent.Builder {
    private OcrActivity seedInstance;

    private AppSubComponent appSubComponent;

    @Override
    public void seedInstance(OcrActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    /**
     * Returns this so the call can be chained before build().
     */
    @Override
    public Builder plus(AppSubComponent appSubComponent) {
      this.appSubComponent = Preconditions.checkNotNull(appSubComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming the missing type if seedInstance or plus was never
     * called, and these checks run before any provider is wired. A fresh OcrModule is made for
     * each built component.
     */
    @Override
    public OcrComponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, OcrActivity.class);
      Preconditions.checkBuilderRequirement(appSubComponent, AppSubComponent.class);
      return new OcrComponentImpl(new OcrModule(), appSubComponent, seedInstance);
    }
  }

  // Holds one provider per dependency; the fields are assigned once in initialize and only read
  // afterwards, so the component must not be used before its constructor returns.
  private static final class OcrComponentImpl implements OcrComponent {
    private final OcrComponentImpl ocrComponentImpl = this;

    private Provider<AnalyticsEvents> analyticsEventsProvider;

    private Provider<AppPrefsManager> appPrefsManagerProvider;

    private Provider<LocationRealmService> realmServiceProvider;

    private Provider<SdkInterface> sdkInterfaceProvider;

    private Provider<UserManager> userManagerProvider;

    private Provider<SessionManager> sessionManagerProvider;

    private Provider<ApiInterface> defaultApiProvider;

    private Provider<SettingsModuleInterface> settingsModuleInterfaceProvider;

    /**
     * Wrapped in DoubleCheck, so the first get() builds one HistoryPresenter and every later get()
     * on this component returns that same instance, under locking, even if OcrViewModels are
     * created more than once.
     */
    private Provider<HistoryPresenter> provideHistoryPresenterProvider;

    private Provider<W3WOcrWrapper> ocrWrapperProvider;

    private Provider<OcrSearchAvailability> ocrSearchAvailabilityProvider;

    private Provider<VoiceSearchAvailability> voiceSearchAvailabilityProvider;

    /**
     * Not wrapped in DoubleCheck or SingleCheck, so this component adds no caching of its own to
     * the OcrViewModel.
     */
    private Provider<OcrViewModel> ocrViewModelProvider;

    /**
     * Maps OcrViewModel.class to its provider; builder(1) sizes it for that single entry, so a
     * lookup for any other ViewModel class finds nothing here.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

    private Provider<ViewModelFactory> viewModelFactoryProvider;

    private OcrComponentImpl(OcrModule ocrModule, AppSubComponent appSubComponent,
        OcrActivity ocrActivityParam) {

      initialize(ocrModule, appSubComponent, ocrActivityParam);
    }

    /**
     * Order matters because each factory receives the provider field values at the moment it is
     * created. Moving the HistoryPresenter step above the defaultApiProvider assignment, for
     * example, would pass it a null provider.
     */
    private void initialize(final OcrModule ocrModule, final AppSubComponent appSubComponent,
        final OcrActivity ocrActivityParam) {
      this.analyticsEventsProvider = new AnalyticsEventsProvider(appSubComponent);
      this.appPrefsManagerProvider = new AppPrefsManagerProvider(appSubComponent);
      this.realmServiceProvider = new RealmServiceProvider(appSubComponent);
      this.sdkInterfaceProvider = new SdkInterfaceProvider(appSubComponent);
      this.userManagerProvider = new UserManagerProvider(appSubComponent);
      this.sessionManagerProvider = new SessionManagerProvider(appSubComponent);
      this.defaultApiProvider = new DefaultApiProvider(appSubComponent);
      this.settingsModuleInterfaceProvider = new SettingsModuleInterfaceProvider(appSubComponent);
      // The presenter draws on six app-level providers and is created lazily on the first get(),
      // not here.
      this.provideHistoryPresenterProvider = DoubleCheck.provider(OcrModule_ProvideHistoryPresenterFactory.create(ocrModule, userManagerProvider, sessionManagerProvider, defaultApiProvider, sdkInterfaceProvider, settingsModuleInterfaceProvider, realmServiceProvider));
      this.ocrWrapperProvider = new OcrWrapperProvider(appSubComponent);
      this.ocrSearchAvailabilityProvider = new OcrSearchAvailabilityProvider(appSubComponent);
      this.voiceSearchAvailabilityProvider = new VoiceSearchAvailabilityProvider(appSubComponent);
      // Receives the memoized HistoryPresenter provider rather than the raw factory, so every
      // OcrViewModel from this component shares one presenter.
      this.ocrViewModelProvider = OcrViewModel_Factory.create(analyticsEventsProvider, appPrefsManagerProvider, realmServiceProvider, sdkInterfaceProvider, provideHistoryPresenterProvider, ocrWrapperProvider, ocrSearchAvailabilityProvider, voiceSearchAvailabilityProvider);
      this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(OcrViewModel.class, ((Provider) ocrViewModelProvider)).build();
      // SingleCheck caches the first ViewModelFactory without the locking that DoubleCheck uses;
      // repeated inject calls on this component then receive the same factory.
      this.viewModelFactoryProvider = SingleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    }

    /**
     * Injects whatever OcrActivity is passed in, not necessarily the seed instance given to the
     * builder.
     */
    @Override
    public void inject(OcrActivity ocrActivity) {
      injectOcrActivity(ocrActivity);
    }

    private OcrActivity injectOcrActivity(OcrActivity instance) {
      // The first call here triggers creation of the cached ViewModelFactory.
      OcrActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Each nested provider below forwards get() to the matching AppSubComponent method on every
     * call, without caching, and throws NullPointerException if that method returns null; any
     * scoping comes from the AppSubComponent.
     */
    private static final class AnalyticsEventsProvider implements Provider<AnalyticsEvents> {
      private final AppSubComponent appSubComponent;

      AnalyticsEventsProvider(AppSubComponent appSubComponent) {
        this.appSubComponent = appSubComponent;
      }

      @Override
      public AnalyticsEvents get() {
        return Preconditions.checkNotNullFromComponent(appSubComponent.analyticsEvents());
      }
    }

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

    private static final class DefaultApiProvider implements Provider<ApiInterface> {
      private final AppSubComponent appSubComponent;

      DefaultApiProvider(AppSubComponent appSubComponent) {
        this.appSubComponent = appSubComponent;
      }

      @Override
      public ApiInterface get() {
        return Preconditions.checkNotNullFromComponent(appSubComponent.defaultApi());
      }
    }

    private static final class OcrSearchAvailabilityProvider implements Provider<OcrSearchAvailability> {
      private final AppSubComponent appSubComponent;

      OcrSearchAvailabilityProvider(AppSubComponent appSubComponent) {
        this.appSubComponent = appSubComponent;
      }

      @Override
      public OcrSearchAvailability get() {
        return Preconditions.checkNotNullFromComponent(appSubComponent.ocrSearchAvailability());
      }
    }

    /**
     * Feeds only the OcrViewModel factory; the HistoryPresenter does not take it.
     */
    private static final class OcrWrapperProvider implements Provider<W3WOcrWrapper> {
      private final AppSubComponent appSubComponent;

      OcrWrapperProvider(AppSubComponent appSubComponent) {
        this.appSubComponent = appSubComponent;
      }

      @Override
      public W3WOcrWrapper get() {
        return Preconditions.checkNotNullFromComponent(appSubComponent.ocrWrapper());
      }
    }

    private static final class RealmServiceProvider implements Provider<LocationRealmService> {
      private final AppSubComponent appSubComponent;

      RealmServiceProvider(AppSubComponent appSubComponent) {
        this.appSubComponent = appSubComponent;
      }

      @Override
      public LocationRealmService get() {
        return Preconditions.checkNotNullFromComponent(appSubComponent.realmService());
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

    private static final class SessionManagerProvider implements Provider<SessionManager> {
      private final AppSubComponent appSubComponent;

      SessionManagerProvider(AppSubComponent appSubComponent) {
        this.appSubComponent = appSubComponent;
      }

      @Override
      public SessionManager get() {
        return Preconditions.checkNotNullFromComponent(appSubComponent.sessionManager());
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

    /**
     * Same forwarding pattern; in this component its value reaches only the OcrViewModel factory.
     */
    private static final class VoiceSearchAvailabilityProvider implements Provider<VoiceSearchAvailability> {
      private final AppSubComponent appSubComponent;

      VoiceSearchAvailabilityProvider(AppSubComponent appSubComponent) {
        this.appSubComponent = appSubComponent;
      }

      @Override
      public VoiceSearchAvailability get() {
        return Preconditions.checkNotNullFromComponent(appSubComponent.voiceSearchAvailability());
      }
    }
  }
}
