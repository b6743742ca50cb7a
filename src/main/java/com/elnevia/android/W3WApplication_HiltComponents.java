/*
 * Declares the Dagger component tree that backs the application's dependency graph. SingletonC is
 * the root; each nested abstract class is one component that lists the modules whose bindings it
 * owns and the injector and entry-point interfaces it must implement. Parent and child are linked
 * only through the builder modules at the end, where the subcomponents attribute names the child
 * and a @Binds method exposes its Builder under the library's builder type. SingletonC parents
 * ActivityRetainedC and ServiceC. ActivityRetainedC parents ActivityC and ViewModelC, ActivityC
 * parents FragmentC and ViewC, and FragmentC parents ViewWithFragmentC.
 */
package com.elnevia.android;

import com.elnevia.android.auto.W3WCarAppService_GeneratedInjector;
import com.elnevia.android.di.modules.application.GooglePlacesConfigModule;
import com.elnevia.android.di.modules.application.MapboxConfigModule;
import com.elnevia.android.di.modules.application.SessionModule;
import com.elnevia.android.feature.settings.SettingsActivity_GeneratedInjector;
import com.elnevia.android.feature.settings.SettingsViewModel_HiltModules;
import com.elnevia.android.feature.settings.accessibility.AccessibilityViewModel_HiltModules;
import com.elnevia.android.feature.settings.blockedUsers.ManageBlockedUsersActivity_GeneratedInjector;
import com.elnevia.android.feature.settings.blockedUsers.ManageBlockedUsersViewModel_HiltModules;
import com.elnevia.android.feature.settings.debug.DebugSettingsViewModel_HiltModules;
import com.elnevia.android.feature.settings.debug.qa.AdsQaReportViewModel_HiltModules;
import com.elnevia.android.feature.settings.di.SettingsModule;
import com.elnevia.android.feature.settings.di.SettingsProviderModule;
import com.elnevia.android.feature.settings.display.DisplayScreenViewModel_HiltModules;
import com.elnevia.android.feature.settings.distance.DistanceUnitsScreenViewModel_HiltModules;
import com.elnevia.android.feature.settings.languages.primary.PrimaryLanguageSettingsViewModel_HiltModules;
import com.elnevia.android.feature.settings.languages.secondary.SecondaryLanguageResultViewModel_HiltModules;
import com.elnevia.android.feature.settings.languages.secondary.SecondaryLanguageSettingsViewModel_HiltModules;
import com.elnevia.android.feature.settings.languages.share.ShareLanguageResultViewModel_HiltModules;
import com.elnevia.android.feature.settings.languages.share.ShareLanguageSettingsViewModel_HiltModules;
import com.elnevia.android.feature.settings.maptype.MapPreferencesViewModel_HiltModules;
import com.elnevia.android.feature.settings.notification.NotificationsSettingsActivity_GeneratedInjector;
import com.elnevia.android.feature.settings.notification.NotificationsSettingsViewModel_HiltModules;
import com.elnevia.android.feature.settings.photo.PhotoScreenViewModel_HiltModules;
import com.elnevia.android.feature.settings.search.territories.SearchSettingsTerritoriesActivity_GeneratedInjector;
import com.elnevia.android.feature.settings.search.territories.SearchSettingsTerritoriesViewModel_HiltModules;
import com.elnevia.android.feature.settings.share.ShareSettingsViewModel_HiltModules;
import com.elnevia.android.feature.settings.elneviaPreferences.ElneviaPreferencesActivity_GeneratedInjector;
import com.elnevia.android.feature.settings.elneviaPreferences.ElneviaPreferencesViewModel_HiltModules;
import com.elnevia.android.offlinesync.OfflineLocationSyncerModule;
import com.elnevia.android.offlinesync.SavedLocationsSyncerModule;
import com.elnevia.common.di.DispatchersModule;
import com.elnevia.common.di.HiltWrapper_CoroutineScopesModule;
import com.elnevia.core.data.di.CoreDataEntryPoint;
import com.elnevia.core.data.di.DataModule;
import com.elnevia.core.data.di.HiltWrapper_SearchDataModule;
import com.elnevia.core.logging.di.CoreLoggerEntryPoint;
import com.elnevia.core.logging.di.LoggerModule;
import com.elnevia.core.ui.base.BaseActivityCompose_GeneratedInjector;
import com.elnevia.corecomponent.CoreModule;
import com.elnevia.domain.di.HiltWrapper_DomainModule;
import com.elnevia.editaccount.EditAccountActivity_GeneratedInjector;
import com.elnevia.editaccount.EditAccountViewModel_HiltModules;
import com.elnevia.feature.ads.debug.HiltWrapper_AdsQaControlReceiver_Dependencies;
import com.elnevia.feature.ads.di.AdsEntryPoint;
import com.elnevia.feature.ads.di.HiltWrapper_AdsModule;
import com.elnevia.feature.ads.di.HiltWrapper_BannerViewModelEntryPoint;
import com.elnevia.feature.aichat.di.HiltWrapper_AiChatFeatureModule;
import com.elnevia.feature.aichat.ui.AiChatActivity_GeneratedInjector;
import com.elnevia.feature.aichat.ui.AiChatViewModel_HiltModules;
import com.elnevia.feature.connectedplatforms.impl.ConnectedPlatformsActivity_GeneratedInjector;
import com.elnevia.feature.connectedplatforms.impl.ConnectedPlatformsViewModel_HiltModules;
import com.elnevia.feature.connectedplatforms.impl.di.ConnectedPlatformsModule;
import com.elnevia.feature.connectedplatforms.impl.di.ConnectedPlatformsProviderModule;
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.codeverification.OTPCodeVerificationViewModel_HiltModules;
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneregion.PhoneRegionPickerActivity_GeneratedInjector;
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneregion.PhoneRegionPickerViewModel_HiltModules;
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification.OTPPhoneVerificationViewModel_HiltModules;
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode.QRCodeScanActivity_GeneratedInjector;
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode.QRCodeScanViewModel_HiltModules;
import com.elnevia.feature.home.auto.di.AutoEntryPoint;
import com.elnevia.feature.locationdetail.auto.di.LocationDetailAutoEntryPoint;
import com.elnevia.feature.mapview.di.MapViewModule;
import com.elnevia.feature.mapview.ui.MapViewActivity_GeneratedInjector;
import com.elnevia.feature.mapview.ui.MapViewViewModel_HiltModules;
import com.elnevia.feature.ocr.impl.OcrActivity_GeneratedInjector;
import com.elnevia.feature.ocr.impl.OcrViewModel_HiltModules;
import com.elnevia.feature.ocr.impl.di.OcrProviderModule;
import com.elnevia.feature.savedlists.auto.di.SavedListsAutoEntryPoint;
import com.elnevia.feature.savedlists.phone.ui.BulkAddToListActivity_GeneratedInjector;
import com.elnevia.feature.savedlists.phone.ui.BulkAddToListViewModel_HiltModules;
import com.elnevia.feature.search.auto.di.SearchAutoClientModule;
import com.elnevia.feature.search.auto.di.SearchAutoEntryPoint;
import com.elnevia.feature.search.phone.impl.di.HiltWrapper_PhoneSearchClientModule;
import com.elnevia.feature.search.phone.impl.ui.SearchActivity_GeneratedInjector;
import com.elnevia.feature.search.phone.impl.ui.SearchViewModel_HiltModules;
import com.elnevia.feature.subscription.ui.planmanagement.PlanManagementActivity_GeneratedInjector;
import com.elnevia.feature.subscription.ui.planmanagement.PlanManagementViewModel_HiltModules;
import com.elnevia.feature.subscription.ui.purchase.PurchaseActivity_GeneratedInjector;
import com.elnevia.feature.subscription.ui.purchase.PurchaseViewModel_HiltModules;
import com.elnevia.networkmodule.dagger.SettingsNetworkModule;
import com.elnevia.photos.android.camera.TakePhotoActivity_GeneratedInjector;
import com.elnevia.realmmodule.dagger.RealmModule;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

public final class W3WApplication_HiltComponents {
  /**
   * Private and empty, so the outer class is never instantiated and only groups the nested
   * component and module types.
   */
  private W3WApplication_HiltComponents() {
  }

  /**
   * Component that lives across configuration changes of one activity, matching Hilt's
   * ActivityRetainedScoped lifetime. Each ViewModel appears here through its KeyModule and again
   * in ViewModelC through its BindsModule, so keep both lists in step when a ViewModel is added or
   * removed. ActivityCBuilderModule and ViewModelCBuilderModule make this component the parent of
   * ActivityC and ViewModelC. The builder entry point is what lets ActivityComponentManager obtain
   * an ActivityC builder from an instance of this component.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          AccessibilityViewModel_HiltModules.KeyModule.class,
          ManageBlockedUsersViewModel_HiltModules.KeyModule.class,
          SearchSettingsTerritoriesViewModel_HiltModules.KeyModule.class,
          ElneviaPreferencesViewModel_HiltModules.KeyModule.class,
          SecondaryLanguageSettingsViewModel_HiltModules.KeyModule.class,
          PrimaryLanguageSettingsViewModel_HiltModules.KeyModule.class,
          SecondaryLanguageResultViewModel_HiltModules.KeyModule.class,
          NotificationsSettingsViewModel_HiltModules.KeyModule.class,
          DistanceUnitsScreenViewModel_HiltModules.KeyModule.class,
          ShareLanguageResultViewModel_HiltModules.KeyModule.class,
          DisplayScreenViewModel_HiltModules.KeyModule.class,
          ShareLanguageSettingsViewModel_HiltModules.KeyModule.class,
          ConnectedPlatformsViewModel_HiltModules.KeyModule.class,
          OTPPhoneVerificationViewModel_HiltModules.KeyModule.class,
          OTPCodeVerificationViewModel_HiltModules.KeyModule.class,
          QRCodeScanViewModel_HiltModules.KeyModule.class,
          PhoneRegionPickerViewModel_HiltModules.KeyModule.class,
          AiChatViewModel_HiltModules.KeyModule.class,
          AdsQaReportViewModel_HiltModules.KeyModule.class,
          EditAccountViewModel_HiltModules.KeyModule.class,
          OcrViewModel_HiltModules.KeyModule.class,
          SearchViewModel_HiltModules.KeyModule.class,
          BulkAddToListViewModel_HiltModules.KeyModule.class,
          MapPreferencesViewModel_HiltModules.KeyModule.class,
          PhotoScreenViewModel_HiltModules.KeyModule.class,
          ShareSettingsViewModel_HiltModules.KeyModule.class,
          DebugSettingsViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          PlanManagementViewModel_HiltModules.KeyModule.class,
          PurchaseViewModel_HiltModules.KeyModule.class,
          MapViewViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class
      }
  )
  @dagger.hilt.android.scopes.ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Dagger supplies the implementation. ActivityRetainedCBuilderModule binds it to
    // ActivityRetainedComponentBuilder, so Hilt's managers can ask SingletonC for the library type
    // without knowing this class.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * One instance per activity. Each *_GeneratedInjector interface adds an inject method for one
   * activity, so an activity injected through this component needs its interface listed here. The
   * ViewModel-factory entry points let an activity build its Hilt ViewModel factory from this
   * component. The fragment and view builder entry points, backed by FragmentCBuilderModule and
   * ViewCBuilderModule, let fragments and views hosted by the activity create their own child
   * components.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  @dagger.hilt.android.scopes.ActivityScoped
  public abstract static class ActivityC implements SettingsActivity_GeneratedInjector,
      ManageBlockedUsersActivity_GeneratedInjector,
      NotificationsSettingsActivity_GeneratedInjector,
      SearchSettingsTerritoriesActivity_GeneratedInjector,
      ElneviaPreferencesActivity_GeneratedInjector, BaseActivityCompose_GeneratedInjector,
      EditAccountActivity_GeneratedInjector, AiChatActivity_GeneratedInjector,
      ConnectedPlatformsActivity_GeneratedInjector, PhoneRegionPickerActivity_GeneratedInjector,
      QRCodeScanActivity_GeneratedInjector, MapViewActivity_GeneratedInjector,
      OcrActivity_GeneratedInjector, BulkAddToListActivity_GeneratedInjector,
      SearchActivity_GeneratedInjector, PlanManagementActivity_GeneratedInjector,
      PurchaseActivity_GeneratedInjector, TakePhotoActivity_GeneratedInjector, ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // Bound to ActivityComponentBuilder by ActivityCBuilderModule, which ActivityRetainedC
    // installs, so activity components are always created from the retained component and can see
    // its bindings.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * One instance per ViewModel. Its parent is ActivityRetainedC, not ActivityC, so ViewModels can
   * see retained and singleton bindings but none installed only in ActivityC. The four modules at
   * the end of the list are installed only here, so their bindings are visible to ViewModels and
   * not to activities, fragments or the singleton graph. HiltViewModelFactory reads the ViewModel
   * bindings contributed by the BindsModules through ViewModelFactoriesEntryPoint.
   */
  @Subcomponent(
      modules = {
          AccessibilityViewModel_HiltModules.BindsModule.class,
          ManageBlockedUsersViewModel_HiltModules.BindsModule.class,
          SearchSettingsTerritoriesViewModel_HiltModules.BindsModule.class,
          ElneviaPreferencesViewModel_HiltModules.BindsModule.class,
          SecondaryLanguageSettingsViewModel_HiltModules.BindsModule.class,
          PrimaryLanguageSettingsViewModel_HiltModules.BindsModule.class,
          SecondaryLanguageResultViewModel_HiltModules.BindsModule.class,
          NotificationsSettingsViewModel_HiltModules.BindsModule.class,
          DistanceUnitsScreenViewModel_HiltModules.BindsModule.class,
          ShareLanguageResultViewModel_HiltModules.BindsModule.class,
          DisplayScreenViewModel_HiltModules.BindsModule.class,
          ShareLanguageSettingsViewModel_HiltModules.BindsModule.class,
          ConnectedPlatformsViewModel_HiltModules.BindsModule.class,
          OTPPhoneVerificationViewModel_HiltModules.BindsModule.class,
          OTPCodeVerificationViewModel_HiltModules.BindsModule.class,
          QRCodeScanViewModel_HiltModules.BindsModule.class,
          PhoneRegionPickerViewModel_HiltModules.BindsModule.class,
          AiChatViewModel_HiltModules.BindsModule.class,
          AdsQaReportViewModel_HiltModules.BindsModule.class,
          EditAccountViewModel_HiltModules.BindsModule.class,
          OcrViewModel_HiltModules.BindsModule.class,
          SearchViewModel_HiltModules.BindsModule.class,
          BulkAddToListViewModel_HiltModules.BindsModule.class,
          MapPreferencesViewModel_HiltModules.BindsModule.class,
          PhotoScreenViewModel_HiltModules.BindsModule.class,
          ShareSettingsViewModel_HiltModules.BindsModule.class,
          DebugSettingsViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          PlanManagementViewModel_HiltModules.BindsModule.class,
          PurchaseViewModel_HiltModules.BindsModule.class,
          MapViewViewModel_HiltModules.BindsModule.class,
          HiltWrapper_PhoneSearchClientModule.class,
          HiltWrapper_AiChatFeatureModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HiltWrapper_SearchDataModule.class
      }
  )
  @dagger.hilt.android.scopes.ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Bound to ViewModelComponentBuilder by ViewModelCBuilderModule, which is installed in
    // ActivityRetainedC.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Has no modules of its own, so a view injected here resolves everything from ActivityC and its
   * ancestors. It implements no injector interface beyond the base component ones.
   */
  @Subcomponent
  @dagger.hilt.android.scopes.ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Bound to ViewComponentBuilder by ViewCBuilderModule, which ActivityC installs.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Root of the graph, with one instance for the application. Only ActivityRetainedCBuilderModule
   * and ServiceCBuilderModule attach children here, so activity-, fragment- and view-level
   * components always hang below ActivityRetainedC. It carries both the jakarta and the javax
   * Singleton annotations, and Dagger accepts bindings scoped with either annotation in this
   * component. The entry-point interfaces let code that is not constructor-injected pull singleton
   * bindings out of it. W3WApplication_GeneratedInjector is the hook through which the application
   * object itself is injected.
   */
  @Component(
      modules = {
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          CoreModule.class,
          DataModule.class,
          LoggerModule.class,
          HiltWrapper_AdsModule.class,
          RealmModule.class,
          OfflineLocationSyncerModule.class,
          SavedLocationsSyncerModule.class,
          HiltWrapper_CoroutineScopesModule.class,
          DispatchersModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          GooglePlacesConfigModule.class,
          MapboxConfigModule.class,
          HiltWrapper_DomainModule.class,
          OcrProviderModule.class,
          ConnectedPlatformsModule.class,
          ConnectedPlatformsProviderModule.class,
          SearchAutoClientModule.class,
          MapViewModule.class,
          SessionModule.class,
          SettingsModule.class,
          SettingsNetworkModule.class,
          SettingsProviderModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements W3WApplication_GeneratedInjector,
      CoreDataEntryPoint, CoreLoggerEntryPoint,
      HiltWrapper_AdsQaControlReceiver_Dependencies, AdsEntryPoint,
      HiltWrapper_BannerViewModelEntryPoint, AutoEntryPoint, LocationDetailAutoEntryPoint,
      SavedListsAutoEntryPoint, SearchAutoEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent, GeneratedComponent {
  }

  /**
   * Shares the ViewScoped annotation with ViewC but is a separate component whose parent is
   * FragmentC. A view created inside a fragment can therefore see fragment bindings, which ViewC
   * cannot.
   */
  @Subcomponent
  @dagger.hilt.android.scopes.ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Bound to ViewWithFragmentComponentBuilder by ViewWithFragmentCBuilderModule, which is
     * installed only in FragmentC.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * One instance per fragment, created from ActivityC. Its only module attaches ViewWithFragmentC.
   * DefaultViewModelFactories.FragmentEntryPoint lets fragments build their ViewModel factory from
   * this component.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @dagger.hilt.android.scopes.FragmentScoped
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Bound to FragmentComponentBuilder by FragmentCBuilderModule in ActivityC.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Component for a service, created from SingletonC. Of the injector interfaces in this document,
   * only W3WCarAppService_GeneratedInjector is implemented here, so that is the only service class
   * injected through this component.
   */
  @Subcomponent
  @dagger.hilt.android.scopes.ServiceScoped
  public abstract static class ServiceC implements W3WCarAppService_GeneratedInjector,
      ServiceComponent, GeneratedComponent {
    /**
     * Bound to ServiceComponentBuilder by ServiceCBuilderModule in SingletonC.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Lets ActivityRetainedComponentManager request ActivityRetainedComponentBuilder through the
     * entry point implemented by SingletonC.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Makes ActivityC a child of ActivityRetainedC, the component that installs this module.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Makes ViewModelC a child of ActivityRetainedC, so ViewModels outlive the activity component
     * that displays them.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Makes ViewC a child of ActivityC, the component that installs this module.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Makes FragmentC a child of ActivityC, the component that installs this module.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Makes ViewWithFragmentC a child of FragmentC, the component that installs this module.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Makes ServiceC a child of SingletonC, the component that installs this module.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
