/*
 * Builds the application's core object graph. A builder collects the Application and four endpoint
 * address strings, and build() returns a component whose bindings are each created lazily and then
 * cached. Every binding is a CoreComponentImpl field holding a DoubleCheck around a
 * SwitchingProvider, and the provider's numeric id picks which module factory runs on the first
 * get(). Dependencies are pulled through those same cached fields, so shared pieces such as the
 * Context, the W3W interceptor and the locations-lists repository are created once per component.
 * Subcomponents from baseSubComponentBuilder() hand out these instances by delegating every
 * accessor to the parent's providers.
 */
package com.elnevia.corecomponent;

import android.app.Application;
import android.content.Context;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.core.logging.api.Logger;
import com.elnevia.core.logging.impl.TimberLogger;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.networkmodule.ApiInterface;
import com.elnevia.networkmodule.NotificationsApi;
import com.elnevia.networkmodule.NotificationsApiInterface;
import com.elnevia.networkmodule.W3WApi;
import com.elnevia.networkmodule.dagger.NetworkModule;
import com.elnevia.networkmodule.dagger.NetworkModule_ProvideAPIInterceptorFactory;
import com.elnevia.networkmodule.dagger.NetworkModule_ProvideApiImplementationFactory;
import com.elnevia.networkmodule.dagger.NetworkModule_ProvideAuthApiFactory;
import com.elnevia.networkmodule.dagger.NetworkModule_ProvideAuthApiImplementationFactory;
import com.elnevia.networkmodule.dagger.NetworkModule_ProvideAuthInterceptorFactory;
import com.elnevia.networkmodule.dagger.NetworkModule_ProvideAuthOkHttpClientFactory;
import com.elnevia.networkmodule.dagger.NetworkModule_ProvideDefaultOkHttpClientFactory;
import com.elnevia.networkmodule.dagger.NetworkModule_ProvideNotificationsApiFactory;
import com.elnevia.networkmodule.dagger.NetworkModule_ProvideNotificationsApiImplementationFactory;
import com.elnevia.networkmodule.dagger.NetworkModule_ProvideNotificationsInterceptorFactory;
import com.elnevia.networkmodule.dagger.NetworkModule_ProvideNotificationsOkHttpClientFactory;
import com.elnevia.networkmodule.dagger.NetworkModule_ProvidePublicApiImplementationFactory;
import com.elnevia.networkmodule.dagger.NetworkModule_ProvidePublicOkHttpClientFactory;
import com.elnevia.networkmodule.dagger.NetworkModule_ProvidePublicW3WApiFactory;
import com.elnevia.networkmodule.dagger.NetworkModule_ProvideW3WApiFactory;
import com.elnevia.networkmodule.dagger.NetworkModule_ProvideW3WInterceptorFactory;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.realmmodule.LocationRealmRepository;
import com.elnevia.realmmodule.LocationRealmService;
import com.elnevia.realmmodule.dagger.RealmModule;
import com.elnevia.realmmodule.dagger.RealmModule_ProvideDataPendingRealmRepositoryFactory;
import com.elnevia.realmmodule.dagger.RealmModule_ProvideDataPendingRealmServiceFactory;
import com.elnevia.realmmodule.dagger.RealmModule_ProvideLatestNewsRealmRepositoryFactory;
import com.elnevia.realmmodule.dagger.RealmModule_ProvideLatestNewsRealmServiceFactory;
import com.elnevia.realmmodule.dagger.RealmModule_ProvideListsRequestRealmRepositoryFactory;
import com.elnevia.realmmodule.dagger.RealmModule_ProvideListsRequestRealmServiceFactory;
import com.elnevia.realmmodule.dagger.RealmModule_ProvideLocationsListsRealmRepositoryFactory;
import com.elnevia.realmmodule.dagger.RealmModule_ProvideLocationsListsRealmServiceFactory;
import com.elnevia.realmmodule.dagger.RealmModule_ProvideLocationsRequestRealmServiceFactory;
import com.elnevia.realmmodule.dagger.RealmModule_ProvideNotificationsRealmRepositoryFactory;
import com.elnevia.realmmodule.dagger.RealmModule_ProvideNotificationsRealmServiceFactory;
import com.elnevia.realmmodule.dagger.RealmModule_ProvideRealmRepositoryFactory;
import com.elnevia.realmmodule.dagger.RealmModule_ProvideRealmServiceFactory;
import com.elnevia.realmmodule.latestNews.LatestNewsRealmRepository;
import com.elnevia.realmmodule.latestNews.LatestNewsRealmService;
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmRepository;
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmService;
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmRepository;
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService;
import com.elnevia.realmmodule.notifications.NotificationsRealmRepository;
import com.elnevia.realmmodule.notifications.NotificationsRealmService;
import com.elnevia.realmmodule.pending.PendingDataRealmRepository;
import com.elnevia.realmmodule.pending.PendingDataRealmService;
import com.elnevia.realmmodule.request.RequestRealmService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Holder for the component implementation. The only way in is builder(), whose build() returns a
 * CoreComponentImpl typed as CoreComponent.
 */
public final class DaggerCoreComponent {
  /**
   * Private, so the class is never instantiated; callers must go through builder().
   */
  private DaggerCoreComponent() {
  }

  /**
   * Each call returns a new, empty Builder. Components built from separate builders share no
   * instances, because build() creates fresh modules and a fresh CoreComponentImpl every time.
   */
  public static CoreComponent.Builder builder() {
    return new Builder();
  }

  /**
   * A single Provider class serves every binding in the component, instead of one class per
   * binding. The id chosen when the provider is created fixes which branch of get() runs. It holds
   * the component so it can read the modules, the address strings and the other provider fields
   * when get() is called, not when it is built.
   */
  private static final class SwitchingProvider<T> implements Provider<T> {
    private final CoreComponentImpl coreComponentImpl;

    /**
     * Binding selector in the range 0 to 33. It is paired in initialize/initialize2 with the
     * matching type argument T, and the unchecked casts in get() rely on that pairing.
     */
    private final int id;

    SwitchingProvider(CoreComponentImpl coreComponentImpl, int id) {
      this.coreComponentImpl = coreComponentImpl;
      this.id = id;
    }

    /**
     * Runs the factory for this id and returns a new object on every call. Caching comes from the
     * DoubleCheck wrapper in the component, so callers must go through the component's fields, not
     * through a bare SwitchingProvider. For example, id 1 reads provideAppPrefsManagerProvider,
     * which in turn reads provideContextProvider (id 0), which calls the core module with the
     * Application.
     */
    @SuppressWarnings("unchecked")
    @Override public T get() {
      switch (id) {
        case 0: // android.content.Context 
        return (T) CoreModule_ProvideContextFactory.provideContext(coreComponentImpl.coreModule, coreComponentImpl.application)
        ;

        // UserManager depends on AppPrefsManager (id 2), which in turn needs the Context (id 0).
        // Asking for a UserManager first therefore creates and caches all three.
        case 1: // com.elnevia.corecomponent.usermanager.UserManager 
        return (T) CoreModule_ProvideUserManagerFactory.provideUserManager(coreComponentImpl.coreModule, coreComponentImpl.provideAppPrefsManagerProvider.get())
        ;

        case 2: // com.elnevia.preferences.AppPrefsManager 
        return (T) CoreModule_ProvideAppPrefsManagerFactory.provideAppPrefsManager(coreComponentImpl.coreModule, coreComponentImpl.provideContextProvider.get())
        ;

        case 3: // com.elnevia.analyticsconnector.AnalyticsEvents 
        return (T) CoreModule_ProvideAnalyticsEventsFactory.provideAnalyticsEvents(coreComponentImpl.coreModule)
        ;

        // Repositories (ids 4, 6, 8, 10, 13, 15) and the request service (id 7) take only the
        // realm module, so they can be created in any order.
        case 4: // com.elnevia.realmmodule.LocationRealmRepository 
        return (T) RealmModule_ProvideRealmRepositoryFactory.provideRealmRepository(coreComponentImpl.realmModule)
        ;

        // Takes two cached repositories. The locations-lists repository from id 6 is the same
        // instance that ids 11 and 12 receive.
        case 5: // com.elnevia.realmmodule.LocationRealmService 
        return (T) RealmModule_ProvideRealmServiceFactory.provideRealmService(coreComponentImpl.realmModule, coreComponentImpl.provideRealmRepositoryProvider.get(), coreComponentImpl.provideLocationsListsRealmRepositoryProvider.get())
        ;

        case 6: // com.elnevia.realmmodule.locationsLists.LocationsListsRealmRepository 
        return (T) RealmModule_ProvideLocationsListsRealmRepositoryFactory.provideLocationsListsRealmRepository(coreComponentImpl.realmModule)
        ;

        case 7: // com.elnevia.realmmodule.request.RequestRealmService 
        return (T) RealmModule_ProvideLocationsRequestRealmServiceFactory.provideLocationsRequestRealmService(coreComponentImpl.realmModule)
        ;

        case 8: // com.elnevia.realmmodule.latestNews.LatestNewsRealmRepository 
        return (T) RealmModule_ProvideLatestNewsRealmRepositoryFactory.provideLatestNewsRealmRepository(coreComponentImpl.realmModule)
        ;

        case 9: // com.elnevia.realmmodule.latestNews.LatestNewsRealmService 
        return (T) RealmModule_ProvideLatestNewsRealmServiceFactory.provideLatestNewsRealmService(coreComponentImpl.realmModule, coreComponentImpl.provideLatestNewsRealmRepositoryProvider.get())
        ;

        case 10: // com.elnevia.realmmodule.listsRequest.ListsRequestRealmRepository 
        return (T) RealmModule_ProvideListsRequestRealmRepositoryFactory.provideListsRequestRealmRepository(coreComponentImpl.realmModule)
        ;

        // Shares the id 6 repository with ids 5 and 12, so all three services work on one
        // LocationsListsRealmRepository per component.
        case 11: // com.elnevia.realmmodule.listsRequest.ListsRequestRealmService 
        return (T) RealmModule_ProvideListsRequestRealmServiceFactory.provideListsRequestRealmService(coreComponentImpl.realmModule, coreComponentImpl.provideListsRequestRealmRepositoryProvider.get(), coreComponentImpl.provideLocationsListsRealmRepositoryProvider.get())
        ;

        case 12: // com.elnevia.realmmodule.locationsLists.LocationsListsRealmService 
        return (T) RealmModule_ProvideLocationsListsRealmServiceFactory.provideLocationsListsRealmService(coreComponentImpl.realmModule, coreComponentImpl.provideLocationsListsRealmRepositoryProvider.get())
        ;

        case 13: // com.elnevia.realmmodule.pending.PendingDataRealmRepository 
        return (T) RealmModule_ProvideDataPendingRealmRepositoryFactory.provideDataPendingRealmRepository(coreComponentImpl.realmModule)
        ;

        case 14: // com.elnevia.realmmodule.pending.PendingDataRealmService 
        return (T) RealmModule_ProvideDataPendingRealmServiceFactory.provideDataPendingRealmService(coreComponentImpl.realmModule, coreComponentImpl.provideDataPendingRealmRepositoryProvider.get())
        ;

        case 15: // com.elnevia.realmmodule.notifications.NotificationsRealmRepository 
        return (T) RealmModule_ProvideNotificationsRealmRepositoryFactory.provideNotificationsRealmRepository(coreComponentImpl.realmModule)
        ;

        case 16: // com.elnevia.realmmodule.notifications.NotificationsRealmService 
        return (T) RealmModule_ProvideNotificationsRealmServiceFactory.provideNotificationsRealmService(coreComponentImpl.realmModule, coreComponentImpl.provideNotificationsRealmRepositoryProvider.get())
        ;

        // The only binding built with a plain constructor rather than a module factory. It is
        // still cached through timberLoggerProvider.
        case 17: // com.elnevia.core.logging.impl.TimberLogger 
        return (T) new TimberLogger();

        // Head of the default API chain: ApiInterface (18) wraps W3WApi (19), built from
        // apiAddress and the default client (20). That client combines the API interceptor (21)
        // and the W3W interceptor (22), and both interceptors read the Context (0).
        case 18: // com.elnevia.networkmodule.ApiInterface 
        return (T) NetworkModule_ProvideApiImplementationFactory.provideApiImplementation(coreComponentImpl.networkModule, coreComponentImpl.provideW3WApiProvider.get())
        ;

        case 19: // com.elnevia.networkmodule.W3WApi 
        return (T) NetworkModule_ProvideW3WApiFactory.provideW3WApi(coreComponentImpl.networkModule, coreComponentImpl.apiAddress, coreComponentImpl.provideDefaultOkHttpClientProvider.get())
        ;

        // This client and the public (25) and notifications (28) clients all receive the one
        // cached interceptor from id 22. The auth client (32) does not take it.
        case 20: // okhttp3.OkHttpClient 
        return (T) NetworkModule_ProvideDefaultOkHttpClientFactory.provideDefaultOkHttpClient(coreComponentImpl.networkModule, coreComponentImpl.provideAPIInterceptorProvider.get(), coreComponentImpl.provideW3WInterceptorProvider.get())
        ;

        // Ids 21, 22, 29 and 33 all produce an Interceptor and all take only the Context. They
        // stay apart only through the component field each provider is stored in.
        case 21: // okhttp3.Interceptor 
        return (T) NetworkModule_ProvideAPIInterceptorFactory.provideAPIInterceptor(coreComponentImpl.networkModule, coreComponentImpl.provideContextProvider.get())
        ;

        case 22: // okhttp3.Interceptor 
        return (T) NetworkModule_ProvideW3WInterceptorFactory.provideW3WInterceptor(coreComponentImpl.networkModule, coreComponentImpl.provideContextProvider.get())
        ;

        // Same ApiInterface type as id 18. This chain is built from publicApiAddress and the
        // public client (25), which carries only the W3W interceptor. Which instance a caller gets
        // depends on the field read, defaultApi() or publicApi().
        case 23: // com.elnevia.networkmodule.ApiInterface 
        return (T) NetworkModule_ProvidePublicApiImplementationFactory.providePublicApiImplementation(coreComponentImpl.networkModule, coreComponentImpl.providePublicW3WApiProvider.get())
        ;

        case 24: // com.elnevia.networkmodule.W3WApi 
        return (T) NetworkModule_ProvidePublicW3WApiFactory.providePublicW3WApi(coreComponentImpl.networkModule, coreComponentImpl.publicApiAddress, coreComponentImpl.providePublicOkHttpClientProvider.get())
        ;

        case 25: // okhttp3.OkHttpClient 
        return (T) NetworkModule_ProvidePublicOkHttpClientFactory.providePublicOkHttpClient(coreComponentImpl.networkModule, coreComponentImpl.provideW3WInterceptorProvider.get())
        ;

        // Notifications chain: 26 wraps 27, which is built from notificationsApiAddress and client
        // 28. That client combines the shared W3W interceptor (22) with the notifications
        // interceptor (29).
        case 26: // com.elnevia.networkmodule.NotificationsApiInterface 
        return (T) NetworkModule_ProvideNotificationsApiImplementationFactory.provideNotificationsApiImplementation(coreComponentImpl.networkModule, coreComponentImpl.provideNotificationsApiProvider.get())
        ;

        case 27: // com.elnevia.networkmodule.NotificationsApi 
        return (T) NetworkModule_ProvideNotificationsApiFactory.provideNotificationsApi(coreComponentImpl.networkModule, coreComponentImpl.notificationsApiAddress, coreComponentImpl.provideNotificationsOkHttpClientProvider.get())
        ;

        case 28: // okhttp3.OkHttpClient 
        return (T) NetworkModule_ProvideNotificationsOkHttpClientFactory.provideNotificationsOkHttpClient(coreComponentImpl.networkModule, coreComponentImpl.provideW3WInterceptorProvider.get(), coreComponentImpl.provideNotificationsInterceptorProvider.get())
        ;

        case 29: // okhttp3.Interceptor 
        return (T) NetworkModule_ProvideNotificationsInterceptorFactory.provideNotificationsInterceptor(coreComponentImpl.networkModule, coreComponentImpl.provideContextProvider.get())
        ;

        // Produces the same NotificationsApiInterface type as id 26, but from the auth chain. Id
        // 31 uses authApiAddress and client 32, whose only interceptor is id 33. The two are told
        // apart by the holding field, provideAuthApiImplementationProvider.
        case 30: // com.elnevia.networkmodule.NotificationsApiInterface 
        return (T) NetworkModule_ProvideAuthApiImplementationFactory.provideAuthApiImplementation(coreComponentImpl.networkModule, coreComponentImpl.provideAuthApiProvider.get())
        ;

        case 31: // com.elnevia.networkmodule.NotificationsApi 
        return (T) NetworkModule_ProvideAuthApiFactory.provideAuthApi(coreComponentImpl.networkModule, coreComponentImpl.authApiAddress, coreComponentImpl.provideAuthOkHttpClientProvider.get())
        ;

        case 32: // okhttp3.OkHttpClient 
        return (T) NetworkModule_ProvideAuthOkHttpClientFactory.provideAuthOkHttpClient(coreComponentImpl.networkModule, coreComponentImpl.provideAuthInterceptorProvider.get())
        ;

        case 33: // okhttp3.Interceptor 
        return (T) NetworkModule_ProvideAuthInterceptorFactory.provideAuthInterceptor(coreComponentImpl.networkModule, coreComponentImpl.provideContextProvider.get())
        ;

        // Hit only if a SwitchingProvider is created with an id outside 0 to 33. The ids assigned
        // in initialize and initialize2 all fall inside that range.
        default: throw new AssertionError(id);
      }
    }
  }

  /**
   * Builds subcomponents tied to one parent component. Build() takes no extra inputs, so every
   * subcomponent from the same parent exposes the same cached instances.
   */
  private static final class CoreSubComponentBuilder implements CoreSubComponent.Builder {
    private final CoreComponentImpl coreComponentImpl;

    private CoreSubComponentBuilder(CoreComponentImpl coreComponentImpl) {
      this.coreComponentImpl = coreComponentImpl;
    }

    @Override
    public CoreSubComponent build() {
      // Each call returns a new subcomponent object, but it holds no state of its own beyond the
      // parent reference.
      return new CoreSubComponentImpl(coreComponentImpl);
    }
  }

  /**
   * A facade over the parent component. Every accessor calls get() on the matching parent
   * provider, so repeated calls, and calls from other subcomponents of the same parent, return the
   * same instance.
   */
  private static final class CoreSubComponentImpl implements CoreSubComponent {
    private final CoreComponentImpl coreComponentImpl;

    private final CoreSubComponentImpl coreSubComponentImpl = this;

    CoreSubComponentImpl(CoreComponentImpl coreComponentImpl) {
      this.coreComponentImpl = coreComponentImpl;
    }

    @Override
    public Context appContext() {
      // The first call from any route creates the Context through the core module. Later calls,
      // including those made inside the interceptor factories, reuse it.
      return coreComponentImpl.provideContextProvider.get();
    }

    @Override
    public UserManager userManager() {
      // Creating a UserManager first builds AppPrefsManager and Context if they are not cached
      // yet.
      return coreComponentImpl.provideUserManagerProvider.get();
    }

    @Override
    public AppPrefsManager appPrefsManager() {
      return coreComponentImpl.provideAppPrefsManagerProvider.get();
    }

    @Override
    public AnalyticsEvents analyticsEvents() {
      return coreComponentImpl.provideAnalyticsEventsProvider.get();
    }

    @Override
    public LocationRealmRepository realmRepository() {
      return coreComponentImpl.provideRealmRepositoryProvider.get();
    }

    @Override
    public LocationRealmService realmService() {
      // Needs the location repository and the locations-lists repository, creating either one
      // first if it is not yet cached.
      return coreComponentImpl.provideRealmServiceProvider.get();
    }

    @Override
    public RequestRealmService requestRealmService() {
      return coreComponentImpl.provideLocationsRequestRealmServiceProvider.get();
    }

    @Override
    public LatestNewsRealmRepository newsRealmRepository() {
      return coreComponentImpl.provideLatestNewsRealmRepositoryProvider.get();
    }

    @Override
    public LatestNewsRealmService newsRealmService() {
      return coreComponentImpl.provideLatestNewsRealmServiceProvider.get();
    }

    @Override
    public ListsRequestRealmRepository listRequestRepository() {
      return coreComponentImpl.provideListsRequestRealmRepositoryProvider.get();
    }

    @Override
    public ListsRequestRealmService listRequestService() {
      // Shares the locations-lists repository instance with realmService() and
      // locationListRealmService().
      return coreComponentImpl.provideListsRequestRealmServiceProvider.get();
    }

    @Override
    public LocationsListsRealmRepository locationListRealmRepository() {
      return coreComponentImpl.provideLocationsListsRealmRepositoryProvider.get();
    }

    @Override
    public LocationsListsRealmService locationListRealmService() {
      return coreComponentImpl.provideLocationsListsRealmServiceProvider.get();
    }

    @Override
    public PendingDataRealmRepository dataPendingRealmRepository() {
      return coreComponentImpl.provideDataPendingRealmRepositoryProvider.get();
    }

    @Override
    public PendingDataRealmService dataPendingRealmService() {
      return coreComponentImpl.provideDataPendingRealmServiceProvider.get();
    }

    @Override
    public NotificationsRealmRepository notificationsRealmRepository() {
      return coreComponentImpl.provideNotificationsRealmRepositoryProvider.get();
    }

    @Override
    public NotificationsRealmService notificationsRealmService() {
      return coreComponentImpl.provideNotificationsRealmServiceProvider.get();
    }

    @Override
    public Logger logger() {
      // Returned as Logger, though the field holds a TimberLogger. The cached instance is the one
      // built directly in SwitchingProvider id 17.
      return coreComponentImpl.timberLoggerProvider.get();
    }

    @Override
    public ApiInterface defaultApi() {
      // Backed by apiAddress and the client with both the API and W3W interceptors.
      return coreComponentImpl.provideApiImplementationProvider.get();
    }

    @Override
    public ApiInterface publicApi() {
      // Same return type as defaultApi(), but a separate instance backed by publicApiAddress and a
      // client with only the W3W interceptor.
      return coreComponentImpl.providePublicApiImplementationProvider.get();
    }

    @Override
    public NotificationsApiInterface notificationsApi() {
      return coreComponentImpl.provideNotificationsApiImplementationProvider.get();
    }

    @Override
    public NotificationsApiInterface authApi() {
      // Same return type as notificationsApi(), but built from authApiAddress and the auth-only
      // client.
      return coreComponentImpl.provideAuthApiImplementationProvider.get();
    }
  }

  /**
   * Owns the modules, the Application, the four addresses and one cached provider per binding.
   * SwitchingProvider reads all of these package-visible fields, so they must all be set before
   * any get() runs.
   */
  private static final class CoreComponentImpl implements CoreComponent {
    private final NetworkModule networkModule;

    private final RealmModule realmModule;

    private final CoreModule coreModule;

    private final Application application;

    /**
     * A self-reference handed to each SwitchingProvider and CoreSubComponentBuilder so they can
     * reach the module and provider fields.
     */
    private final CoreComponentImpl coreComponentImpl = this;

    private final String apiAddress;

    private final String publicApiAddress;

    private final String notificationsApiAddress;

    private final String authApiAddress;

    /**
     * Each provider field below wraps a SwitchingProvider in DoubleCheck, so its factory runs at
     * most once per component and later get() calls return that first result. Several fields share
     * a type, such as Interceptor, OkHttpClient, W3WApi and ApiInterface, and are told apart only
     * by name.
     */
    Provider<LocationRealmRepository> provideRealmRepositoryProvider;

    Provider<LocationsListsRealmRepository> provideLocationsListsRealmRepositoryProvider;

    Provider<LatestNewsRealmRepository> provideLatestNewsRealmRepositoryProvider;

    Provider<ListsRequestRealmRepository> provideListsRequestRealmRepositoryProvider;

    Provider<PendingDataRealmRepository> provideDataPendingRealmRepositoryProvider;

    Provider<NotificationsRealmRepository> provideNotificationsRealmRepositoryProvider;

    Provider<Context> provideContextProvider;

    Provider<UserManager> provideUserManagerProvider;

    Provider<AppPrefsManager> provideAppPrefsManagerProvider;

    Provider<AnalyticsEvents> provideAnalyticsEventsProvider;

    Provider<LocationRealmService> provideRealmServiceProvider;

    Provider<RequestRealmService> provideLocationsRequestRealmServiceProvider;

    Provider<LatestNewsRealmService> provideLatestNewsRealmServiceProvider;

    Provider<ListsRequestRealmService> provideListsRequestRealmServiceProvider;

    Provider<LocationsListsRealmService> provideLocationsListsRealmServiceProvider;

    Provider<PendingDataRealmService> provideDataPendingRealmServiceProvider;

    Provider<NotificationsRealmService> provideNotificationsRealmServiceProvider;

    Provider<TimberLogger> timberLoggerProvider;

    Provider<W3WApi> provideW3WApiProvider;

    Provider<ApiInterface> provideApiImplementationProvider;

    Provider<Interceptor> provideAPIInterceptorProvider;

    Provider<Interceptor> provideW3WInterceptorProvider;

    Provider<OkHttpClient> provideDefaultOkHttpClientProvider;

    Provider<W3WApi> providePublicW3WApiProvider;

    Provider<ApiInterface> providePublicApiImplementationProvider;

    Provider<OkHttpClient> providePublicOkHttpClientProvider;

    Provider<NotificationsApiInterface> provideNotificationsApiImplementationProvider;

    Provider<NotificationsApi> provideNotificationsApiProvider;

    Provider<OkHttpClient> provideNotificationsOkHttpClientProvider;

    Provider<Interceptor> provideNotificationsInterceptorProvider;

    Provider<NotificationsApiInterface> provideAuthApiImplementationProvider;

    Provider<NotificationsApi> provideAuthApiProvider;

    Provider<OkHttpClient> provideAuthOkHttpClientProvider;

    Provider<Interceptor> provideAuthInterceptorProvider;

    CoreComponentImpl(NetworkModule networkModuleParam, RealmModule realmModuleParam,
        CoreModule coreModuleParam, Application applicationParam, String apiAddressParam,
        String publicApiAddressParam, String notificationsApiAddressParam,
        String authApiAddressParam) {
      // The modules, the Application and the addresses must be stored before any provider is used,
      // because SwitchingProvider reads them from these fields when get() runs. They are not
      // captured when the provider is created.
      this.networkModule = networkModuleParam;
      this.coreModule = coreModuleParam;
      this.application = applicationParam;
      this.realmModule = realmModuleParam;
      this.apiAddress = apiAddressParam;
      this.publicApiAddress = publicApiAddressParam;
      this.notificationsApiAddress = notificationsApiAddressParam;
      this.authApiAddress = authApiAddressParam;
      // Splits the wiring of the binding fields into two methods. Both finish before the
      // constructor returns, so no get() can reach an unset field through this component.
      initialize(networkModuleParam, realmModuleParam, coreModuleParam, applicationParam, apiAddressParam, publicApiAddressParam, notificationsApiAddressParam, authApiAddressParam);
      initialize2(networkModuleParam, realmModuleParam, coreModuleParam, applicationParam, apiAddressParam, publicApiAddressParam, notificationsApiAddressParam, authApiAddressParam);

    }

    private void initialize(final NetworkModule networkModuleParam,
        final RealmModule realmModuleParam, final CoreModule coreModuleParam,
        final Application applicationParam, final String apiAddressParam,
        final String publicApiAddressParam, final String notificationsApiAddressParam,
        final String authApiAddressParam) {
      // Nothing is created here; only the wrappers are set. SwitchingProvider looks up its
      // dependencies' fields only when get() is called, so the order of these assignments does not
      // change which instance gets wired in. For example, the realm service field (id 5) is
      // assigned after ids 4 and 6 here, but it would work the same either way.
      this.provideRealmRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<LocationRealmRepository>(coreComponentImpl, 4));
      this.provideLocationsListsRealmRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<LocationsListsRealmRepository>(coreComponentImpl, 6));
      this.provideLatestNewsRealmRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<LatestNewsRealmRepository>(coreComponentImpl, 8));
      this.provideListsRequestRealmRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ListsRequestRealmRepository>(coreComponentImpl, 10));
      this.provideDataPendingRealmRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PendingDataRealmRepository>(coreComponentImpl, 13));
      this.provideNotificationsRealmRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<NotificationsRealmRepository>(coreComponentImpl, 15));
      // Context, prefs and UserManager wrappers. When any of them is first used, the chain
      // resolves in dependency order: Context, then AppPrefsManager, then UserManager.
      this.provideContextProvider = DoubleCheck.provider(new SwitchingProvider<Context>(coreComponentImpl, 0));
      this.provideAppPrefsManagerProvider = DoubleCheck.provider(new SwitchingProvider<AppPrefsManager>(coreComponentImpl, 2));
      this.provideUserManagerProvider = DoubleCheck.provider(new SwitchingProvider<UserManager>(coreComponentImpl, 1));
      this.provideAnalyticsEventsProvider = DoubleCheck.provider(new SwitchingProvider<AnalyticsEvents>(coreComponentImpl, 3));
      this.provideRealmServiceProvider = DoubleCheck.provider(new SwitchingProvider<LocationRealmService>(coreComponentImpl, 5));
      this.provideLocationsRequestRealmServiceProvider = DoubleCheck.provider(new SwitchingProvider<RequestRealmService>(coreComponentImpl, 7));
      this.provideLatestNewsRealmServiceProvider = DoubleCheck.provider(new SwitchingProvider<LatestNewsRealmService>(coreComponentImpl, 9));
      this.provideListsRequestRealmServiceProvider = DoubleCheck.provider(new SwitchingProvider<ListsRequestRealmService>(coreComponentImpl, 11));
      this.provideLocationsListsRealmServiceProvider = DoubleCheck.provider(new SwitchingProvider<LocationsListsRealmService>(coreComponentImpl, 12));
      this.provideDataPendingRealmServiceProvider = DoubleCheck.provider(new SwitchingProvider<PendingDataRealmService>(coreComponentImpl, 14));
      this.provideNotificationsRealmServiceProvider = DoubleCheck.provider(new SwitchingProvider<NotificationsRealmService>(coreComponentImpl, 16));
      this.timberLoggerProvider = DoubleCheck.provider(new SwitchingProvider<TimberLogger>(coreComponentImpl, 17));
      // Default and public network chains. A get() on provideApiImplementationProvider goes 18,
      // 19, 20, then 21 and 22, then 0, and each result is cached on the way back up.
      this.provideAPIInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<Interceptor>(coreComponentImpl, 21));
      this.provideW3WInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<Interceptor>(coreComponentImpl, 22));
      this.provideDefaultOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(coreComponentImpl, 20));
      this.provideW3WApiProvider = DoubleCheck.provider(new SwitchingProvider<W3WApi>(coreComponentImpl, 19));
      this.provideApiImplementationProvider = DoubleCheck.provider(new SwitchingProvider<ApiInterface>(coreComponentImpl, 18));
      this.providePublicOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(coreComponentImpl, 25));
      this.providePublicW3WApiProvider = DoubleCheck.provider(new SwitchingProvider<W3WApi>(coreComponentImpl, 24));
      this.providePublicApiImplementationProvider = DoubleCheck.provider(new SwitchingProvider<ApiInterface>(coreComponentImpl, 23));
    }

    private void initialize2(final NetworkModule networkModuleParam,
        final RealmModule realmModuleParam, final CoreModule coreModuleParam,
        final Application applicationParam, final String apiAddressParam,
        final String publicApiAddressParam, final String notificationsApiAddressParam,
        final String authApiAddressParam) {
      // Notifications and auth chains, wired the same way as the others. Their fields are read
      // only once get() is called on one of them.
      this.provideNotificationsInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<Interceptor>(coreComponentImpl, 29));
      this.provideNotificationsOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(coreComponentImpl, 28));
      this.provideNotificationsApiProvider = DoubleCheck.provider(new SwitchingProvider<NotificationsApi>(coreComponentImpl, 27));
      this.provideNotificationsApiImplementationProvider = DoubleCheck.provider(new SwitchingProvider<NotificationsApiInterface>(coreComponentImpl, 26));
      this.provideAuthInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<Interceptor>(coreComponentImpl, 33));
      this.provideAuthOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(coreComponentImpl, 32));
      this.provideAuthApiProvider = DoubleCheck.provider(new SwitchingProvider<NotificationsApi>(coreComponentImpl, 31));
      this.provideAuthApiImplementationProvider = DoubleCheck.provider(new SwitchingProvider<NotificationsApiInterface>(coreComponentImpl, 30));
    }

    @Override
    public void inject(Application application) {
    }

    @Override
    public CoreSubComponent.Builder baseSubComponentBuilder() {
      // Passes the component itself, so every subcomponent built reads the same provider fields.
      return new CoreSubComponentBuilder(coreComponentImpl);
    }
  }

  /**
   * Collects the Application and four address strings. Each setter rejects null right away and
   * returns this for chaining; calling a setter again replaces the earlier value.
   */
  private static final class Builder implements CoreComponent.Builder {
    private String apiAddress;

    private Application application;

    private String publicApiAddress;

    private String notificationsApiAddress;

    private String authApiAddress;

    @Override
    public Builder application(Application application) {
      // Preconditions.checkNotNull throws NullPointerException on null, so a missing value fails
      // here rather than later when a binding is first used.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public Builder apiAddress(String apiAddress) {
      this.apiAddress = Preconditions.checkNotNull(apiAddress);
      return this;
    }

    @Override
    public Builder publicApiAddress(String publicApiAddress) {
      this.publicApiAddress = Preconditions.checkNotNull(publicApiAddress);
      return this;
    }

    @Override
    public Builder notificationsApiAddress(String notificationsApiAddress) {
      this.notificationsApiAddress = Preconditions.checkNotNull(notificationsApiAddress);
      return this;
    }

    @Override
    public Builder authApiAddress(String authApiAddress) {
      this.authApiAddress = Preconditions.checkNotNull(authApiAddress);
      return this;
    }

    @Override
    public CoreComponent build() {
      Preconditions.checkBuilderRequirement(application, Application.class);
      Preconditions.checkBuilderRequirement(apiAddress, String.class);
      Preconditions.checkBuilderRequirement(publicApiAddress, String.class);
      Preconditions.checkBuilderRequirement(notificationsApiAddress, String.class);
      Preconditions.checkBuilderRequirement(authApiAddress, String.class);
      // Creates fresh, stateless module instances for each build. The addresses go to the
      // component, which passes them to the W3W, public, notifications and auth API factories in
      // SwitchingProvider.
      return new CoreComponentImpl(new NetworkModule(), new RealmModule(), new CoreModule(), application, apiAddress, publicApiAddress, notificationsApiAddress, authApiAddress);
    }
  }
}
