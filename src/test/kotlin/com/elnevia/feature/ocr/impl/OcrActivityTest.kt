package com.elnevia.feature.ocr.impl

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.core.data.datasource.BillingDataSource
import com.elnevia.core.data.datasource.W3WMLKitImageDataSourceFactoryImpl
import com.elnevia.core.data.repository.ElneViaRepositoryImpl
import com.elnevia.core.data.repository.FeatureFlagRepository
import com.elnevia.core.data.repository.HybridOcrImageRepository
import com.elnevia.core.data.repository.SubscriptionRepositoryImpl
import com.elnevia.core.data.util.ConnectionLinkHostProvider
import com.elnevia.core.logging.impl.TimberLogger
import com.elnevia.datasource.text.W3WSDKTextDataSource
import com.elnevia.domain.usecase.CheckSavedLocationExceedLimitUseCase
import com.elnevia.domain.usecase.ObserveUserTierUseCase
import com.elnevia.feature.connectedplatforms.api.ConnectedPlatformsActivityProvider
import com.elnevia.feature.ocr.impl.qr.QrCodeImageScanner
import com.elnevia.java.ocr.datasource.W3WTesseractImageDataSource
import com.elnevia.java.ocr.wrapper.ShadowOCREngineImp
import com.elnevia.ocr.components.ui.OcrScannerState
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.W3wRealmConfiguration
import com.elnevia.realmmodule.dagger.RealmModule
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sdkwrapper.utils.SdkModuleCrashlyticsLogger
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.subscription.data.datasource.ProAccountNetworkDataSource
import com.elnevia.usermanagement.AccountTestApp
import com.google.mlkit.vision.text.TextImages
import io.realm.Realm
import java.io.File
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The scan screen as MainActivity opens it (OcrActivityProvider → OcrActivity): a Pro user imports
 * a photo from the gallery and the three-word address it holds is found.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    sdk = [35],
    application = AccountTestApp::class,
    shadows = [ShadowOCREngineImp::class],
    instrumentedPackages = ["com.elnevia.java.ocr.wrapper"],
)
class OcrActivityTest {

    private inline fun <reified T> nothingDoing(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as T

    @Test
    fun anImportedPhotoHoldingAnAddressFindsIt() {
        val app = RuntimeEnvironment.getApplication() as AccountTestApp
        AndroidKeyStoreProvider.install()
        W3wSDKModel.init(app, object : DefaultsProvider {
            override fun getDefaultSdkDialectId() = "en-GB"
            override fun getDefaultSdkLanguage() = "en"
            override fun isDefaultCoordinates(latitude: Double, longitude: Double) = false
            override fun getDefaultLatitude() = 51.5f
            override fun getDefaultLongitude() = -0.12f
        }, object : SdkModuleCrashlyticsLogger {
            override fun logEvent(event: String) {}
            override fun setString(key: String, value: String) {}
            override fun recordException(throwable: Throwable) {}
        })
        W3wSDKModel.currentDialect = W3wSDKModel.currentConfig?.dialects?.find { it.dialectId == "en-GB" }
        File(W3wSDKModel.tesseractDir).mkdirs()
        Realm.init(app)
        Realm.setDefaultConfiguration(W3wRealmConfiguration.getConfiguration())
        val prefs = AppPrefsManager.getInstance(app)
        // Photo import is a Pro feature.
        prefs.userTier = AppPrefsManager.UserTier.PRO_ANNUAL.ordinal
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val realm = RealmModule()
        val locations = realm.provideRealmService(realm.provideRealmRepository(), realm.provideLocationsListsRealmRepository())
        app.viewModels[OcrViewModel::class.java] = {
            OcrViewModel(
                nothingDoing<AnalyticsEvents>(),
                prefs,
                locations,
                W3wSdk.getInstance(),
                nothingDoing<FeatureFlagRepository>(),
                HybridOcrImageRepository(
                    W3WMLKitImageDataSourceFactoryImpl(app),
                    W3WTesseractImageDataSource.create(W3wSDKModel.tesseractDir),
                    Dispatchers.Unconfined,
                ),
                QrCodeImageScanner(),
                ElneViaRepositoryImpl(W3WSDKTextDataSource.create(app), Dispatchers.Unconfined),
                ObserveUserTierUseCase(SubscriptionRepositoryImpl(nothingDoing<ProAccountNetworkDataSource>(), nothingDoing<BillingDataSource>(), prefs)),
                CheckSavedLocationExceedLimitUseCase(locations, prefs),
                ConnectionLinkHostProvider(prefs),
                TimberLogger(),
            )
        }

        app.members[ConnectedPlatformsActivityProvider::class.java] = { nothingDoing<ConnectedPlatformsActivityProvider>() }
        val activity = Robolectric.buildActivity(OcrActivity::class.java, OcrActivityProviderImpl().createIntent(app, null)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val viewModel = ViewModelProvider(activity)[OcrViewModel::class.java]

        // The import button: the gallery opens for an image.
        viewModel.onAction(OcrAction.ImportClicked)
        shadowOf(Looper.getMainLooper()).idle()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)

        val words = W3wSdk.getInstance().reverseGeocode(51.520847, -0.195521, "en")!!
        val photo = File(app.cacheDir, "photo.png")
        photo.outputStream().use { TextImages.bitmapOf("Meet me at ///$words at noon", width = 1280).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        repeat(300) {
            if (viewModel.ocrScannerState.value.state != OcrScannerState.State.Found) {
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
                Thread.sleep(10)
            }
        }

        val state = viewModel.ocrScannerState.value
        assertEquals(OcrScannerState.State.Found, state.state)
        assertEquals(listOf(words), state.foundItems.map { it.w3wAddress.words })
    }
}
