package com.elnevia.feature.connectedplatforms.impl

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.elnevia.android.W3WApplication
import com.elnevia.core.data.di.CoreDataEntryPoint
import com.elnevia.core.data.di.W3WHttpClientHolder
import com.elnevia.core.model.AutomotiveParams
import com.elnevia.feature.connectedplatforms.impl.model.ConnectedPlatformListItem
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import com.elnevia.stubserver.pointAt
import com.elnevia.subscription.data.datasource.RemoteProAccountNetworkDataSource
import com.elnevia.usermanagement.signInNewUser
import com.elnevia.android.waitFor
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A car's QR link is connected through the connected-platforms view model, Pro only, and disconnected; the screen
 * runs under the real app and its view model comes from the app's Hilt graph.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ConnectedPlatformsTest {

    companion object {
        val server: StubServer by lazy {
            StubServer.trustInThisJvm()
            StubServer.start()
        }

        /** The Android keystore that the encrypted preferences use is a device part: its stand-in is there before the app starts. */
        @BeforeClass
        @JvmStatic
        fun installKeystore() = AndroidKeyStoreProvider.install()
    }

    @Test
    fun aCarIsConnectedByAProUserOnly() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is W3WApplication)
        AppPrefsManager.getInstance(app).apply {
            pointAt(server)
        }
        val user = (app as W3WApplication).signInNewUser()
        val users = app.provideCoreComponent().baseSubComponentBuilder().build().userManager()
        // the app's own subscription repository, which the screen's view model observes
        val subscriptions = EntryPointAccessors.fromApplication(app, CoreDataEntryPoint::class.java).subscriptionRepository()
        val activity = Robolectric.buildActivity(ConnectedPlatformsActivity::class.java, ConnectedPlatformsActivityProviderImpl().createIntent(app, null)).setup().get()
        val viewModel = ViewModelProvider(activity)[ConnectedPlatformsViewModel::class.java]
        // the car side of the link asks for the code it shows as a QR code
        val account = RemoteProAccountNetworkDataSource(W3WHttpClientHolder.get(app, users))
        val userCode = runBlocking { account.requestDeviceCode("android_auto", "EX30") }.getOrThrow().userCode
        val car = AutomotiveParams(deviceCode = userCode, carBrand = "Volvo", carModel = "EX30")

        // a free user is sent to the paywall
        viewModel.onAction(ConnectedPlatformsAction.ShowDetectedDevice(car))
        waitFor(20_000) { viewModel.effect.value is ConnectedPlatformsEffect.ShowConnectedPlatformPaywall }
        viewModel.onAction(ConnectedPlatformsAction.ConsumeEffect)

        server.grantPro(user.email!!, 389496913, "year")
        runBlocking { subscriptions.fetchSubscription(false) }
        waitFor(20_000) { viewModel.uiState.value.isPro }
        viewModel.onAction(ConnectedPlatformsAction.ShowDetectedDevice(car))
        waitFor(20_000) { viewModel.uiState.value.deviceConnectState.device != null }
        viewModel.onAction(ConnectedPlatformsAction.ConnectDevice(viewModel.uiState.value.deviceConnectState.device!!))

        waitFor(20_000) { viewModel.uiState.value.deviceConnectState.isSuccess }
        waitFor(20_000) {
            viewModel.uiState.value.connected.any {
                it is ConnectedPlatformListItem.Item && it.connection.platform.type.name == "AUTOMOTIVE"
            }
        }

        // Disconnect: the sheet shows its copy, the user confirms, and the server lets the car go
        val connection = viewModel.uiState.value.connected.filterIsInstance<ConnectedPlatformListItem.Item>()
            .single { it.connection.platform.type.name == "AUTOMOTIVE" }.connection
        viewModel.onAction(ConnectedPlatformsAction.DisconnectPlatform(connection))
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.onAction(ConnectedPlatformsAction.DisconnectPlatformConfirmed(connection))
        waitFor(20_000) { viewModel.uiState.value.disconnectPlatformState is DisconnectPlatformState.Success }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
