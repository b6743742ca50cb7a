package com.elnevia.feature.subscription.ui.planmanagement

import android.os.Looper
import com.elnevia.analytics.main.AnalyticsEventsImpl
import com.elnevia.core.data.datasource.BillingDataSourceImpl
import com.elnevia.core.data.repository.SubscriptionRepositoryImpl
import com.elnevia.corecomponent.usermanager.UserManagerImpl
import com.elnevia.domain.usecase.UpdateUserTierUseCase
import com.elnevia.mixpaneldelegate.MixpanelDelegate
import com.elnevia.networkmodule.model.User
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.subscription.data.datasource.ProAccountNetworkDataSource
import com.google.gson.Gson
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Plan management for a signed-in free user: the activity's gate (logged in, not Pro) sends the
 * user to the paywall, and the plan screen itself finds no Play purchase to manage.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PlanManagementTest {

    companion object {
        /** The Android keystore that the encrypted preferences use is a device part: its stand-in is there before the app starts. */
        @BeforeClass
        @JvmStatic
        fun installKeystore() = AndroidKeyStoreProvider.install()
    }

    @Test
    fun freeUserIsSentToThePaywallAndHasNoPlanToManage() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = AppPrefsManager(app)
        val users = UserManagerImpl(prefs)
        users.saveUser(Gson().fromJson("""{"authToken":"t0k","userId":7,"email":"free@example.com"}""", User::class.java))
        // Plan management never calls the account server on this path.
        val noServer = Proxy.newProxyInstance(
            javaClass.classLoader, arrayOf(ProAccountNetworkDataSource::class.java),
        ) { _, method, _ -> throw UnsupportedOperationException(method.name) } as ProAccountNetworkDataSource
        val repository = SubscriptionRepositoryImpl(noServer, BillingDataSourceImpl(app), prefs)
        val viewModel = PlanManagementViewModel(
            repository, prefs, users,
            UpdateUserTierUseCase(repository, MixpanelDelegate(prefs, users, AnalyticsEventsImpl(), app)),
        )

        // PlanManagementActivity opens PurchaseActivity when the user is logged in but not Pro.
        assertTrue(viewModel.isUserLoggedIn())
        assertFalse(viewModel.isProUser())

        viewModel.handleAction(PlanManagementAction.Init)
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.state.value.error != null) return@repeat
            Thread.sleep(10)
        }
        // No Google Play purchase on record: there is nothing to change here.
        assertEquals(PlanManagementError.PlatformMismatch, viewModel.state.value.error)
        assertTrue(viewModel.state.value.plans.availablePlans.isEmpty())
        assertFalse(prefs.isProUser())
    }
}
