/*
 * Application entry point. onCreate records the start time and a static context, then lets the
 * Hilt base inject the fields. After that it starts the third-party SDKs and runs Realm and the
 * address engine inside one guarded block. It then sets up analytics and settings, registers a
 * location-provider receiver and launches a background purchase-attribution sync. The Dagger
 * graphs are lazy: the first provideCoreComponent or provideAppComponent call fills any missing
 * endpoint prefs and builds CoreComponent from them, and AppComponent is built on top of it. The
 * companion keeps process-wide values that Java code reads through static methods.
 */
package com.elnevia.android

import io.branch.referral.Branch
import com.facebook.FacebookSdk
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.di.AppComponentProvider
import com.elnevia.android.di.components.AppComponent
import com.elnevia.android.di.components.DaggerAppComponent
import com.elnevia.android.handlers.FacebookSdkHandlerImpl
import com.elnevia.android.handlers.FirebaseSdkHandlerImpl
import com.elnevia.android.ui.customdirections.CustomAppsSettingsControllerImpl
import com.elnevia.android.utils.AirshipNotificationFactory
import com.elnevia.android.utils.ApiEndpointProvider
import com.elnevia.android.utils.CrashlyticsLogger
import com.elnevia.android.utils.DefaultsProviderImpl
import com.elnevia.android.utils.settingsmodule.SettingsModuleUtils
import com.elnevia.common.Dispatcher
import com.elnevia.common.W3WDispatchers
import com.elnevia.common.di.ApplicationScope
import com.elnevia.corecomponent.CoreComponent
import com.elnevia.corecomponent.CoreComponentProvider
import com.elnevia.corecomponent.DaggerCoreComponent
import com.elnevia.domain.usecase.SyncPurchaseAttributionUseCase
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.W3wRealmConfiguration
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sdkwrapper.utils.SdkModuleCrashlyticsLogger
import com.google.firebase.FirebaseApp
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.urbanairship.Airship
import dagger.hilt.android.HiltAndroidApp
import io.realm.Realm
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Starts the app: the SDKs, Realm, the address engine, and both DI graphs (Hilt through
 * Hilt_W3WApplication; the old Dagger graph through CoreComponent and AppComponent).
 */
@HiltAndroidApp
class W3WApplication : Hilt_W3WApplication(), AppComponentProvider, CoreComponentProvider {

    /**
     * Filled by Hilt during super.onCreate; reading this lateinit field before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    @ApplicationScope
    lateinit var appScope: CoroutineScope

    @Inject
    @Dispatcher(W3WDispatchers.IO)
    lateinit var dispatcher: CoroutineDispatcher

    /**
     * A Provider, so the use case is created only when the launched coroutine calls get, on the IO
     * dispatcher.
     */
    @Inject
    lateinit var syncPurchaseAttributionUseCase: Provider<SyncPurchaseAttributionUseCase>

    /**
     * Set when Realm or the address engine fail to start; the launch screens then show the
     * start-up error instead of running.
     */
    var hasExceptionOnInit = false
        private set

    /**
     * Endpoint defaults are written to prefs before the hosts are read, so an unset host takes its
     * environment default before it becomes a URL. The API host feeds both the API address and the
     * public API address.
     */
    private val coreComponent: CoreComponent by lazy {
        val prefsManager = AppPrefsManager.getInstance(this)
        setDefaultEndpoints(prefsManager)
        DaggerCoreComponent.builder()
            .application(this)
            .apiAddress(baseUrl(prefsManager.w3wApiHost))
            .authApiAddress(baseUrl(prefsManager.w3wAuthEndpoint))
            .publicApiAddress(baseUrl(prefsManager.w3wApiHost))
            .notificationsApiAddress(baseUrl(prefsManager.w3wNotificationsEndpoint))
            .build()
    }

    /**
     * Reading this also builds coreComponent, whose subcomponent builder it needs.
     */
    private val appComponent: AppComponent by lazy {
        DaggerAppComponent.builder()
            .baseSubComponent(coreComponent.baseSubComponentBuilder().build())
            .build()
    }

    /**
     * Re-announces each system provider change as a local broadcast carrying one Boolean. It is
     * true if either GPS or network location is on; e.g. GPS off and network on gives true.
     */
    private val locationProvidersReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                Intent(LOCATION_AVAILABILITY_CHANGE_ACTION).putExtra(
                    CONNECTIVITY_CHANGE_LOCATION_ENABLE,
                    locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                        locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                )
            )
        }
    }

    override fun onCreate() {
        // Both values are set before super.onCreate, so code run during injection can already read
        // them.
        appStartTime = System.currentTimeMillis()
        context = this
        // Hilt injection happens inside this call, so the lateinit fields are usable only from
        // here on.
        super.onCreate()

        // The default app (which FirebaseMessaging uses) comes from the google_app_id resource; the
        // library manifests that would start it through FirebaseInitProvider are not merged here.
        FirebaseApp.initializeApp(this)
        val firebaseSdkHandler = FirebaseSdkHandlerImpl()
        firebaseSdkHandler.initFirebaseApp(this)
        firebaseSdkHandler.initFirebaseRemoteConfig(this)
        // The SDK's own init provider is not merged into this build's manifest.
        FacebookSdk.sdkInitialize(this)
        FacebookSdkHandlerImpl().run {
            initSdk(this@W3WApplication)
            activateApp(this@W3WApplication)
        }
        Branch.getAutoInstance(this)
        // Billing (RevenueCat): every caller of Purchases.sharedInstance needs it configured first.
        Purchases.configure(PurchasesConfiguration.Builder(this, billingApiKey()).build())
        Airship.takeOff(this) { airship ->
            airship.push.notificationProvider = AirshipNotificationFactory()
        }

        // Realm and the address engine share one try block. If Realm.init or its configuration
        // throws, W3wSDKModel.init is skipped too. The error is recorded, and start-up carries on
        // with the flag set.
        try {
            Realm.init(this)
            Realm.setDefaultConfiguration(W3wRealmConfiguration.getConfiguration())
            W3wSDKModel.init(this, DefaultsProviderImpl(this), sdkCrashlyticsLogger)
        } catch (e: Exception) {
            hasExceptionOnInit = true
            CrashlyticsLogger.recordException(e)
        }

        // This runs whether or not the block above failed.
        AnalyticsEventsFactory.init(this, R.xml.global_tracker)
        CustomAppsSettingsControllerImpl(this).checkInstalledApps()
        // The start-up language screens use the settings module's callbacks; the settings screens
        // set the module up again themselves.
        SettingsModuleUtils.getInstance().setupLanguageActivity()

        // Exported so that the system's provider-change broadcast can reach the receiver. It is
        // registered on the application, so it lasts as long as the process.
        ContextCompat.registerReceiver(
            this,
            locationProvidersReceiver,
            IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION),
            ContextCompat.RECEIVER_EXPORTED
        )

        // Runs in the app-wide scope on the IO dispatcher, so onCreate returns without waiting for
        // the sync.
        appScope.launch(dispatcher) {
            syncPurchaseAttributionUseCase.get().invoke()
        }
    }

    /**
     * Other code reaches the Dagger graphs through these; the first call triggers the lazy builds.
     */
    override fun provideCoreComponent(): CoreComponent = coreComponent

    override fun provideAppComponent(): AppComponent = appComponent

    /**
     * The endpoints are the app's endpoint settings (debug settings and the adb_api_host extra
     * write them); unset ones take the defaults of the selected environment.
     */
    private fun setDefaultEndpoints(prefsManager: AppPrefsManager) {
        // Only null or empty prefs are filled, so a value already set, e.g. by debug settings, is
        // kept.
        val defaults = ApiEndpointProvider(prefsManager)
        if (prefsManager.w3wApiHost.isNullOrEmpty()) prefsManager.w3wApiHost = defaults.apiEndpoint
        if (prefsManager.w3wAuthEndpoint.isNullOrEmpty()) prefsManager.w3wAuthEndpoint = defaults.authEndpoint
        if (prefsManager.w3wNotificationsEndpoint.isNullOrEmpty()) {
            prefsManager.w3wNotificationsEndpoint = defaults.notificationsEndpoint
        }
    }

    /**
     * The host is placed between the https scheme and a trailing slash. A null host appears as the
     * text null in the URL.
     */
    private fun baseUrl(host: String?) = "https://$host/"

    /** RevenueCat's public API key, from the manifest's meta-data (as Branch's key is). */
    private fun billingApiKey(): String =
        packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            .metaData?.getString(BILLING_API_KEY_META).orEmpty()

    /**
     * Adapts CrashlyticsLogger to the interface W3wSDKModel.init takes. As a property initializer
     * it is set while the object is constructed, so it exists before onCreate uses it.
     */
    private val sdkCrashlyticsLogger = object : SdkModuleCrashlyticsLogger {
        override fun logEvent(event: String) = CrashlyticsLogger.log(event)
        override fun setString(key: String, value: String) = CrashlyticsLogger.setString(key, value)
        override fun recordException(throwable: Throwable) = CrashlyticsLogger.recordException(throwable)
    }

    companion object {
        private const val BILLING_API_KEY_META = "com.elnevia.android.RevenueCatApiKey"
        const val LOCATION_AVAILABILITY_CHANGE_ACTION = "W3WApplication.LOCATION_AVAILABILITY_CHANGE_ACTION"
        const val CONNECTIVITY_CHANGE_LOCATION_ENABLE = "W3WApplication.CONNECTIVITY_CHANGE_LOCATION_ENABLE"

        /**
         * Holds the Application object itself, set in onCreate; reading it earlier throws. The
         * JvmName keeps its getter from clashing with the static getContext below.
         */
        @SuppressLint("StaticFieldLeak")
        @get:JvmName("getApplicationContext")
        lateinit var context: Context
            private set

        @JvmStatic
        fun getContext(): Context = context

        /**
         * Renamed for the same reason: the default getter name would clash with the static
         * getAppStartTime on the JVM.
         */
        @get:JvmName("getStartTime")
        var appStartTime: Long = 0L
            private set

        @JvmStatic
        fun getAppStartTime(): Long = appStartTime

        /**
         * This flag is kept in memory only, so it starts false in each new process.
         */
        private var listsSyncError = false

        @JvmStatic
        fun isListsSyncError(): Boolean = listsSyncError

        @JvmStatic
        fun setListsSyncError(isError: Boolean) {
            listsSyncError = isError
        }
    }
}
