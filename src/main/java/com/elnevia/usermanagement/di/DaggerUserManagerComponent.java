/*
 * Builds and holds the object graph for the user-management screens and fills the fields of five
 * activities when their inject methods are called. A caller obtains a builder, supplies the core
 * component through plus, then calls build. The component's constructor wires every provider once
 * in initialize. Objects owned by the core component (preferences, context, user manager,
 * analytics, API, logger) are reached through small adapter providers that ask the core component
 * on each get. Everything else is produced by factories chained in that method, so each provider
 * must be assigned before a later factory captures it. The login handler and the view-model
 * factory are each kept as one shared instance, while view models are created through a map keyed
 * by view-model class.
 */
package com.elnevia.usermanagement.di;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.elnevia.analytics.main.AirshipChannelIdProvider_Factory;
import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.core.data.datasource.BillingDataSourceImpl;
import com.elnevia.core.data.datasource.BillingDataSourceImpl_Factory;
import com.elnevia.core.data.di.DataModule_Companion_ProvidesHttpClientFactory;
import com.elnevia.core.data.di.DataModule_Companion_ProvidesProAccountNetworkDataSourceFactory;
import com.elnevia.core.data.repository.SubscriptionRepositoryImpl;
import com.elnevia.core.data.repository.SubscriptionRepositoryImpl_Factory;
import com.elnevia.core.logging.api.Logger;
import com.elnevia.corecomponent.CoreSubComponent;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.domain.usecase.FetchAndSyncSubscriptionUseCase;
import com.elnevia.domain.usecase.FetchAndSyncSubscriptionUseCase_Factory;
import com.elnevia.domain.usecase.SyncPurchaseAttributionUseCase;
import com.elnevia.domain.usecase.SyncPurchaseAttributionUseCase_Factory;
import com.elnevia.mixpaneldelegate.MixpanelDelegate;
import com.elnevia.mixpaneldelegate.MixpanelDelegate_Factory;
import com.elnevia.networkmodule.ApiInterface;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.subscription.data.datasource.ProAccountNetworkDataSource;
import com.elnevia.usermanagement.ForgotPasswordActivity;
import com.elnevia.usermanagement.ForgotPasswordActivity_MembersInjector;
import com.elnevia.usermanagement.base.UserActivity;
import com.elnevia.usermanagement.changePassword.ChangePasswordActivity;
import com.elnevia.usermanagement.changePassword.ChangePasswordActivity_MembersInjector;
import com.elnevia.usermanagement.changePassword.ChangePasswordViewModel;
import com.elnevia.usermanagement.changePassword.ChangePasswordViewModel_Factory;
import com.elnevia.usermanagement.factory.ViewModelFactory;
import com.elnevia.usermanagement.factory.ViewModelFactory_Factory;
import com.elnevia.usermanagement.login.LoginActivity;
import com.elnevia.usermanagement.login.LoginActivity_MembersInjector;
import com.elnevia.usermanagement.login.LoginReminderActivity;
import com.elnevia.usermanagement.login.LoginReminderActivity_MembersInjector;
import com.elnevia.usermanagement.login.LoginReminderViewModel;
import com.elnevia.usermanagement.login.LoginReminderViewModel_Factory;
import com.elnevia.usermanagement.signup.SignUpActivity;
import com.elnevia.usermanagement.signup.SignUpActivity_MembersInjector;
import com.elnevia.usermanagement.signup.SignUpViewModel;
import com.elnevia.usermanagement.signup.SignUpViewModel_Factory;
import com.elnevia.usermanagement.utils.LoginHandler;
import com.elnevia.usermanagement.utils.RegistrationTokenHandler;
import com.elnevia.usermanagement.utils.RegistrationTokenHandler_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import io.ktor.client.HttpClient;

/**
 * Callers reach the component only through builder, since the constructor is private and the class
 * holds no state.
 */
public final class DaggerUserManagerComponent {
    private DaggerUserManagerComponent() {
    }

    /**
     * Each call returns a new, empty builder, so components built from separate builders share
     * nothing but what their core components share.
     */
    public static UserManagerComponent.Builder builder() {
        return new Builder();
    }

    private static final class Builder implements UserManagerComponent.Builder {
        private CoreSubComponent coreSubComponent;

        @Override
        public Builder plus(final CoreSubComponent coreSubComponent) {
            // A null core component is rejected here with a NullPointerException instead of
            // surfacing later at build.
            this.coreSubComponent = Preconditions.checkNotNull(coreSubComponent);
            return this;
        }

        @Override
        public UserManagerComponent build() {
            // Throws IllegalStateException if plus was never called. A fresh UserManagerModule is
            // created for every build, so each component uses its own module instance.
            Preconditions.checkBuilderRequirement(coreSubComponent, CoreSubComponent.class);
            return new UserManagerComponentImpl(new UserManagerModule(), coreSubComponent);
        }
    }

    private static final class UserManagerComponentImpl implements UserManagerComponent {
        private final UserManagerComponentImpl userManagerComponentImpl = this;

        /**
         * Kept so the member-injection methods can ask the core component directly for the API and
         * preferences at injection time.
         */
        private final CoreSubComponent coreSubComponent;

        Provider<AnalyticsEvents> analyticsEventsProvider;

        Provider<Context> appContextProvider;

        Provider<AppPrefsManager> appPrefsManagerProvider;

        Provider<BillingDataSourceImpl> billingDataSourceImplProvider;

        Provider<ApiInterface> defaultApiProvider;

        Provider<FetchAndSyncSubscriptionUseCase> fetchAndSyncSubscriptionUseCaseProvider;

        Provider<Logger> loggerProvider;

        Provider<LoginReminderViewModel> loginReminderViewModelProvider;

        /**
         * Raw type holding the MapProviderFactory built in
         * mapOfClassOfAndProviderOfViewModelBuilder, which maps a ViewModel class to the provider
         * that creates it.
         */
        Provider mapOfClassOfAndProviderOfViewModelProvider;

        Provider<MixpanelDelegate> mixpanelDelegateProvider;

        /**
         * Unlike appContextProvider, this one passes the core context through the module's
         * provideApplicationContext before handing it on.
         */
        Provider<Context> provideApplicationContextProvider;

        /**
         * Wrapped in DoubleCheck in initialize, so the first get creates the LoginHandler and
         * every later get, from LoginActivity or either view model, returns that same instance.
         */
        Provider<LoginHandler> provideLoginHandlerProvider;

        Provider<HttpClient> providesHttpClientProvider;

        Provider<ProAccountNetworkDataSource> providesProAccountNetworkDataSourceProvider;

        Provider<RegistrationTokenHandler> registrationTokenHandlerProvider;

        Provider<SignUpViewModel> signUpViewModelProvider;

        Provider<SubscriptionRepositoryImpl> subscriptionRepositoryImplProvider;

        Provider<SyncPurchaseAttributionUseCase> syncPurchaseAttributionUseCaseProvider;

        Provider<UserManager> userManagerProvider;

        Provider<ViewModelFactory> viewModelFactoryProvider;

        UserManagerComponentImpl(final UserManagerModule userManagerModuleParam, final CoreSubComponent coreSubComponentParam) {
            this.coreSubComponent = coreSubComponentParam;
            // The providers capture the parameter rather than the field, but the field must be set
            // here for the inject methods to work.
            initialize(userManagerModuleParam, coreSubComponentParam);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final UserManagerModule userManagerModuleParam,
                final CoreSubComponent coreSubComponentParam) {
            // The core adapters come first because nearly every factory below captures at least
            // one of them.
            this.appPrefsManagerProvider = new AppPrefsManagerProvider(coreSubComponentParam);
            this.appContextProvider = new AppContextProvider(coreSubComponentParam);
            this.userManagerProvider = new UserManagerProvider(coreSubComponentParam);
            this.analyticsEventsProvider = new AnalyticsEventsProvider(coreSubComponentParam);
            this.defaultApiProvider = new DefaultApiProvider(coreSubComponentParam);
            // Order matters: this provider is passed into the login-handler factory a few steps
            // later, and if it were still null at that point, the cached login handler would fail
            // when first requested.
            this.registrationTokenHandlerProvider = RegistrationTokenHandler_Factory.create(userManagerProvider, appPrefsManagerProvider, defaultApiProvider);
            this.provideApplicationContextProvider = UserManagerModule_ProvideApplicationContextFactory.create(userManagerModuleParam, appContextProvider);
            // Chain from context to HTTP client to pro-account data source to subscription
            // repository. None of these is wrapped in a caching provider here, so any reuse
            // depends on the factories themselves.
            this.providesHttpClientProvider = DataModule_Companion_ProvidesHttpClientFactory.create(provideApplicationContextProvider, userManagerProvider);
            this.providesProAccountNetworkDataSourceProvider = DataModule_Companion_ProvidesProAccountNetworkDataSourceFactory.create(providesHttpClientProvider);
            this.billingDataSourceImplProvider = BillingDataSourceImpl_Factory.create(provideApplicationContextProvider);
            // The raw Provider cast lets the implementation-typed provider be passed where the
            // factory's parameter is typed differently.
            this.subscriptionRepositoryImplProvider = SubscriptionRepositoryImpl_Factory.create(providesProAccountNetworkDataSourceProvider, (Provider) billingDataSourceImplProvider, appPrefsManagerProvider);
            this.loggerProvider = new LoggerProvider(coreSubComponentParam);
            this.mixpanelDelegateProvider = MixpanelDelegate_Factory.create(appPrefsManagerProvider, userManagerProvider, analyticsEventsProvider, appContextProvider);
            // The channel-id factory is created with no inputs, so it needs nothing from this
            // component.
            this.syncPurchaseAttributionUseCaseProvider = SyncPurchaseAttributionUseCase_Factory.create((Provider) subscriptionRepositoryImplProvider, appPrefsManagerProvider, AirshipChannelIdProvider_Factory.create());
            this.fetchAndSyncSubscriptionUseCaseProvider = FetchAndSyncSubscriptionUseCase_Factory.create((Provider) subscriptionRepositoryImplProvider, userManagerProvider, loggerProvider, mixpanelDelegateProvider, syncPurchaseAttributionUseCaseProvider);
            // Assigned only after all seven of its inputs exist, and before both view-model
            // factories, which capture it next.
            this.provideLoginHandlerProvider = DoubleCheck.provider(UserManagerModule_ProvideLoginHandlerFactory.create(userManagerModuleParam, appContextProvider, userManagerProvider, appPrefsManagerProvider, analyticsEventsProvider, registrationTokenHandlerProvider, fetchAndSyncSubscriptionUseCaseProvider, defaultApiProvider));
            this.signUpViewModelProvider = SignUpViewModel_Factory.create(appPrefsManagerProvider, provideLoginHandlerProvider, defaultApiProvider);
            this.loginReminderViewModelProvider = LoginReminderViewModel_Factory.create(provideLoginHandlerProvider, appPrefsManagerProvider, userManagerProvider);
            // Built after both view-model providers are assigned because the map captures them.
            // The view-model factory follows last since it captures the map.
            this.mapOfClassOfAndProviderOfViewModelProvider = mapOfClassOfAndProviderOfViewModelBuilder(userManagerModuleParam, coreSubComponentParam);
            // SingleCheck keeps the first ViewModelFactory it creates without locking, so all
            // three activities that take a factory receive the same one.
            this.viewModelFactoryProvider = SingleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
        }

        @SuppressWarnings("unchecked")
        MapProviderFactory<Class<? extends ViewModel>, ViewModel> mapOfClassOfAndProviderOfViewModelBuilder(
                final UserManagerModule userManagerModuleParam, final CoreSubComponent coreSubComponentParam) {
            // The capacity of 3 matches the three entries put below.
            MapProviderFactory.Builder builder = MapProviderFactory.builder(3);
            builder.put(SignUpViewModel.class, signUpViewModelProvider);
            // This view model's factory takes no providers, so it needs nothing from the graph.
            builder.put(ChangePasswordViewModel.class, ChangePasswordViewModel_Factory.create());
            builder.put(LoginReminderViewModel.class, loginReminderViewModelProvider);
            return builder.build();
        }

        @Override
        public void inject(ChangePasswordActivity activity) {
            injectChangePasswordActivity(activity);
        }

        @Override
        public void inject(ForgotPasswordActivity activity) {
            injectForgotPasswordActivity(activity);
        }

        @Override
        public void inject(LoginActivity activity) {
            injectLoginActivity(activity);
        }

        @Override
        public void inject(LoginReminderActivity activity) {
            injectLoginReminderActivity(activity);
        }

        @Override
        public void inject(SignUpActivity activity) {
            injectSignUpActivity(activity);
        }

        private ChangePasswordActivity injectChangePasswordActivity(ChangePasswordActivity instance) {
            // The API comes straight from the core component at injection time.
            // checkNotNullFromComponent throws a NullPointerException if the core component
            // returns null.
            ChangePasswordActivity_MembersInjector.injectApiInterface(instance, Preconditions.checkNotNullFromComponent(coreSubComponent.defaultApi()));
            ChangePasswordActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
            return instance;
        }

        private ForgotPasswordActivity injectForgotPasswordActivity(ForgotPasswordActivity instance) {
            // Needs only the API and no view-model factory.
            ForgotPasswordActivity_MembersInjector.injectApiInterface(instance, Preconditions.checkNotNullFromComponent(coreSubComponent.defaultApi()));
            return instance;
        }

        private LoginActivity injectLoginActivity(LoginActivity instance) {
            // Receives the same cached LoginHandler that the sign-up and login-reminder view
            // models receive.
            LoginActivity_MembersInjector.injectLoginHandler(instance, provideLoginHandlerProvider.get());
            LoginActivity_MembersInjector.injectPrefsManager(instance, Preconditions.checkNotNullFromComponent(coreSubComponent.appPrefsManager()));
            return instance;
        }

        private LoginReminderActivity injectLoginReminderActivity(LoginReminderActivity instance) {
            // Only the factory is injected; the activity obtains its view model through it.
            LoginReminderActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
            return instance;
        }

        private SignUpActivity injectSignUpActivity(SignUpActivity instance) {
            SignUpActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
            // Preferences come straight from the core component, as in LoginActivity.
            SignUpActivity_MembersInjector.injectPrefsManager(instance, Preconditions.checkNotNullFromComponent(coreSubComponent.appPrefsManager()));
            return instance;
        }

        /**
         * Each adapter below calls the core component again on every get instead of keeping a
         * value. Whether repeated calls return the same object depends on the core component, and
         * a null result throws a NullPointerException.
         */
        private static final class UserManagerProvider implements Provider<UserManager> {
            private final CoreSubComponent coreSubComponent;

            UserManagerProvider(final CoreSubComponent coreSubComponentParam) {
                this.coreSubComponent = coreSubComponentParam;
            }

            @Override
            public UserManager get() {
                return Preconditions.checkNotNullFromComponent(coreSubComponent.userManager());

            }
        }

        /**
         * Consumed only by the fetch-and-sync use case.
         */
        private static final class LoggerProvider implements Provider<Logger> {
            private final CoreSubComponent coreSubComponent;

            LoggerProvider(final CoreSubComponent coreSubComponentParam) {
                this.coreSubComponent = coreSubComponentParam;
            }

            @Override
            public Logger get() {
                return Preconditions.checkNotNullFromComponent(coreSubComponent.logger());

            }
        }

        /**
         * Used by the token handler, the login handler and the sign-up view model.
         */
        private static final class DefaultApiProvider implements Provider<ApiInterface> {
            private final CoreSubComponent coreSubComponent;

            DefaultApiProvider(final CoreSubComponent coreSubComponentParam) {
                this.coreSubComponent = coreSubComponentParam;
            }

            @Override
            public ApiInterface get() {
                return Preconditions.checkNotNullFromComponent(coreSubComponent.defaultApi());

            }
        }

        /**
         * Supplies the raw core context. The module-processed context comes from
         * provideApplicationContextProvider instead.
         */
        private static final class AppContextProvider implements Provider<Context> {
            private final CoreSubComponent coreSubComponent;

            AppContextProvider(final CoreSubComponent coreSubComponentParam) {
                this.coreSubComponent = coreSubComponentParam;
            }

            @Override
            public Context get() {
                return Preconditions.checkNotNullFromComponent(coreSubComponent.appContext());

            }
        }

        /**
         * The most widely shared input, captured by seven of the factories in initialize.
         */
        private static final class AppPrefsManagerProvider implements Provider<AppPrefsManager> {
            private final CoreSubComponent coreSubComponent;

            AppPrefsManagerProvider(final CoreSubComponent coreSubComponentParam) {
                this.coreSubComponent = coreSubComponentParam;
            }

            @Override
            public AppPrefsManager get() {
                return Preconditions.checkNotNullFromComponent(coreSubComponent.appPrefsManager());

            }
        }

        /**
         * Feeds both the Mixpanel delegate and the login handler.
         */
        private static final class AnalyticsEventsProvider implements Provider<AnalyticsEvents> {
            private final CoreSubComponent coreSubComponent;

            AnalyticsEventsProvider(final CoreSubComponent coreSubComponentParam) {
                this.coreSubComponent = coreSubComponentParam;
            }

            @Override
            public AnalyticsEvents get() {
                return Preconditions.checkNotNullFromComponent(coreSubComponent.analyticsEvents());

            }
        }

        @Override
        public void inject(UserActivity userActivity) {
        }
    }
}
