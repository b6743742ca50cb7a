package com.elnevia.feature.connectedplatforms.impl

import android.os.Looper
import com.elnevia.analytics.main.AnalyticsEventsImpl
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.core.data.di.W3WHttpClientHolder
import com.elnevia.core.data.repository.ConnectedPlatformsRepositoryImpl
import com.elnevia.core.data.repository.SubscriptionRepositoryImpl
import com.elnevia.core.logging.impl.TimberLogger
import com.elnevia.core.model.AutomotiveParams
import com.elnevia.domain.usecase.FetchConnectedPlatformsUseCase
import com.elnevia.domain.usecase.ObserveUserTierUseCase
import com.elnevia.feature.connectedplatforms.impl.model.ConnectedPlatformListItem
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.stubs.billing.StandInBillingDataSource
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import com.elnevia.subscription.data.datasource.RemoteProAccountNetworkDataSource
import com.elnevia.usermanagement.AccountTestApp
import com.elnevia.usermanagement.signInNewUser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J30: a car's QR link is connected through the connected-platforms view model, Pro only. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = AccountTestApp::class)
class ConnectedPlatformsTest {

    companion object {
        val server: StubServer by lazy {
            StubServer.trustInThisJvm()
            StubServer.start()
        }
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun aCarIsConnectedByAProUserOnly() {
        AndroidKeyStoreProvider.install()
        val app = RuntimeEnvironment.getApplication() as AccountTestApp
        val prefs = AppPrefsManager.getInstance(app).apply {
            w3wApiHost = server.host()
            w3wAuthEndpoint = server.host()
            w3wNotificationsEndpoint = server.host()
        }
        val user = app.signInNewUser()
        val users = app.provideCoreComponent().baseSubComponentBuilder().build().userManager()
        val account = RemoteProAccountNetworkDataSource(W3WHttpClientHolder.get(app, users))
        val platforms = ConnectedPlatformsRepositoryImpl(account)
        val subscriptions = SubscriptionRepositoryImpl(account, StandInBillingDataSource(), prefs)
        val viewModel = ConnectedPlatformsViewModel(
            platforms, ObserveUserTierUseCase(subscriptions), FetchConnectedPlatformsUseCase(platforms), platforms,
            AnalyticsEventsImpl(), NetworkStatusTracker(app), TimberLogger(), users
        )
        // the car side of the link asks for the code it shows as a QR code
        val userCode = runBlocking { account.requestDeviceCode("android_auto", "EX30") }.getOrThrow().userCode
        val car = AutomotiveParams(deviceCode = userCode, carBrand = "Volvo", carModel = "EX30")

        // a free user is sent to the paywall
        viewModel.onAction(ConnectedPlatformsAction.ShowDetectedDevice(car))
        waitFor { viewModel.effect.value is ConnectedPlatformsEffect.ShowConnectedPlatformPaywall }
        viewModel.onAction(ConnectedPlatformsAction.ConsumeEffect)

        server.grantPro(user.email!!, 389496913, "year")
        runBlocking { subscriptions.fetchSubscription(false) }
        waitFor { viewModel.uiState.value.isPro }
        viewModel.onAction(ConnectedPlatformsAction.ShowDetectedDevice(car))
        waitFor { viewModel.uiState.value.deviceConnectState.device != null }
        viewModel.onAction(ConnectedPlatformsAction.ConnectDevice(viewModel.uiState.value.deviceConnectState.device!!))

        waitFor { viewModel.uiState.value.deviceConnectState.isSuccess }
        waitFor {
            viewModel.uiState.value.connected.any {
                it is ConnectedPlatformListItem.Item && it.connection.platform.type.name == "AUTOMOTIVE"
            }
        }
    }
}
