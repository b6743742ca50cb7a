package com.elnevia.feature.subscription.ui.purchase

import android.app.Application
import android.os.Looper
import com.elnevia.analytics.main.AirshipChannelIdProvider
import com.elnevia.analytics.main.AnalyticsEventsImpl
import com.elnevia.core.data.model.PlanInfo
import com.elnevia.core.data.repository.SubscriptionRepositoryImpl
import com.elnevia.core.logging.impl.TimberLogger
import com.elnevia.core.types.language.W3WRFC5646Language
import com.elnevia.corecomponent.usermanager.UserManagerImpl
import com.elnevia.domain.usecase.CheckGooglePlayAccountConflictUseCase
import com.elnevia.domain.usecase.FetchAndSyncSubscriptionUseCase
import com.elnevia.domain.usecase.FetchOfferingUseCase
import com.elnevia.domain.usecase.ObserveUserTierUseCase
import com.elnevia.domain.usecase.SetRevenueCatAttributesUseCase
import com.elnevia.domain.usecase.SyncPurchaseAttributionUseCase
import com.elnevia.domain.usecase.TrackProFirstChargeEventUseCase
import com.elnevia.domain.usecase.TrackProTrialStartEventUseCase
import com.elnevia.domain.usecase.UpdateUserTierUseCase
import com.elnevia.kmp.account.network.error.SubscriptionException
import com.elnevia.mixpaneldelegate.MixpanelDelegate
import com.elnevia.networkmodule.model.User
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.stubs.billing.StandInBillingDataSource
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.subscription.data.datasource.ProAccountNetworkDataSource
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The paywall for a signed-in free user: the account server stand-in knows no subscription and
 * the billing stand-in confirms no purchase, so the user stays free.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class PaywallTest {

    /** Account server stand-in: this user has no active subscription. */
    private object FreeAccountServer : ProAccountNetworkDataSource {
        private fun <T> none(): Result<T> = Result.failure(UnsupportedOperationException())
        override suspend fun login(email: String, password: String) = none<com.elnevia.subscription.data.dto.LoginResponseDto>()
        override suspend fun userInfo() = none<com.elnevia.subscription.data.dto.UserInfoDto>()
        override suspend fun checkLoginStatus(deviceCode: String) = none<com.elnevia.subscription.data.dto.AuthenticationInfoDto>()
        override suspend fun requestDeviceCode(platform: String, deviceName: String) = none<com.elnevia.subscription.data.dto.DeviceCodeDto>()
        override suspend fun connectDevice(userCode: String) = none<Unit>()
        override suspend fun disconnectDevice(deviceCode: String) = none<Unit>()
        override suspend fun getSubscriptions(isCurrent: Boolean?) =
            Result.failure<com.elnevia.subscription.data.dto.SubscriptionsResponseDto>(
                SubscriptionException.NoActiveSubscriptionException("No active subscription"))
        override suspend fun createNewSubscription(planId: Int) = none<Int>()
        override suspend fun getAvailablePlatforms() = none<com.elnevia.subscription.data.dto.AvailablePlatformsResponseDto>()
        override suspend fun requestMessagingOTP(phoneNumber: String, platform: String, language: W3WRFC5646Language?) = none<Unit>()
        override suspend fun verifyMessagingOTP(phoneNumber: String, platform: String, otp: String) = none<Unit>()
        override suspend fun getConnectedPlatforms() = none<com.elnevia.subscription.data.dto.ConnectedPlatformsResponseDto>()
        override suspend fun disconnectMessagingPlatform(phoneNumber: String, platform: String) = none<Unit>()
    }

    private lateinit var prefs: AppPrefsManager
    private lateinit var viewModel: PurchaseViewModel
    private lateinit var repository: SubscriptionRepositoryImpl

    @Before
    fun setUp() {
        AndroidKeyStoreProvider.install()
        val app = RuntimeEnvironment.getApplication()
        prefs = AppPrefsManager(app)
        val users = UserManagerImpl(prefs)
        users.saveUser(Gson().fromJson("""{"authToken":"t0k","userId":7,"email":"free@example.com"}""", User::class.java))
        repository = SubscriptionRepositoryImpl(FreeAccountServer, StandInBillingDataSource(), prefs)
        val analytics = AnalyticsEventsImpl()
        val mixpanel = MixpanelDelegate(prefs, users, analytics, app)
        viewModel = PurchaseViewModel(
            users, analytics,
            UpdateUserTierUseCase(repository, mixpanel),
            ObserveUserTierUseCase(repository),
            FetchOfferingUseCase(repository),
            FetchAndSyncSubscriptionUseCase(repository, users, TimberLogger(), mixpanel,
                SyncPurchaseAttributionUseCase(repository, prefs, AirshipChannelIdProvider())),
            TrackProFirstChargeEventUseCase(prefs, analytics),
            TrackProTrialStartEventUseCase(prefs, analytics),
            CheckGooglePlayAccountConflictUseCase(repository),
            SetRevenueCatAttributesUseCase(repository),
        )
    }

    private fun settle(until: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun paywallShowsItsOfferingAndAnUnconfirmedPurchaseLeavesTheUserFree() {
        viewModel.handleAction(PurchaseAction.FetchOffering(OfferingFetchStrategy.BasedOnTrialEligibility))
        viewModel.handleAction(PurchaseAction.Initialize(triggerPlatform = "drawer"))
        settle { viewModel.purchaseState.value.isPaywallVisible }

        val state = viewModel.purchaseState.value
        assertTrue(state.isPaywallVisible)
        assertEquals("pro_annual", state.offering?.identifier)
        assertEquals(2, state.offering?.availablePackages?.size)

        // The store never confirms: the paywall reports an error, not a completed purchase.
        viewModel.handleAction(PurchaseAction.OnPurchaseStarted)
        assertTrue(viewModel.purchaseState.value.isPurchasing)
        viewModel.handleAction(PurchaseAction.OnPurchaseError)
        settle { false }

        assertFalse(viewModel.purchaseState.value.isPurchasing)
        assertFalse(viewModel.purchaseState.value.isPro)
        assertFalse(prefs.isProUser())
        assertTrue(viewModel.purchaseState.value.isPaywallVisible)
    }
}
