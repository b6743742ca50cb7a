/*
 * Shows the URL passed in EXTRA_URL, launching it in a custom tab when the helper reports a
 * connection and loading it in the layout's WebView otherwise. The helper drives the flow through
 * the ConnectionCallback methods, and a failed custom tab launch comes back through openUri as the
 * fallback. Back presses step through WebView history before finishing, and the screen is reported
 * to analytics on create and on destroy.
 */
package com.fenrera.resources.customTabs

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.activity.addCallback
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.elnevia.analyticsconnector.AirshipScreen
import com.elnevia.analyticsfactory.AirshipScreenManager
import com.fenrera.resources.R
import com.fenrera.resources.base.BaseActivity
import com.fenrera.resources.customTabs.extensions.launchWithFallback
import com.fenrera.resources.customTabs.internal.CallbackWebView

//Opens the URL in a custom tab, or in a WebView when custom tabs are unavailable
class CustomTabActivity : BaseActivity(), ConnectionCallback, CustomTabFallback {
    private lateinit var mUrl: String
    private lateinit var mWebAbout: WebView

    /**
     * Created during construction, so the helper gets this activity and its lifecycle before
     * onCreate runs.
     */
    private val customTabActivityHelper = CustomTabActivityHelper(this, lifecycle, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_tab)

        AirshipScreenManager.trackScreen(AirshipScreen.URL)
        getIntentData()
        initViews()
        setupBackButton()
    }

    private fun getIntentData() = intent?.let {
        // EXTRA_URL must be present, because a missing extra throws here before any view is set
        // up.
        mUrl = it.getStringExtra(EXTRA_URL)!!
    }

    override fun onCustomTabsConnected() {
        openCustomTab()
    }

    override fun onCustomTabsDisconnected() {
        finish()
    }

    override fun onCustomTabsUnavailable() {
        openUri()
    }

    private fun openCustomTab() {
        val builder = CustomTabsIntent.Builder(customTabActivityHelper.session)

        val colorCharcoal = ContextCompat.getColor(this, R.color.dark_charcoal)
        val defaultColors = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(colorCharcoal)
            .setSecondaryToolbarColor(colorCharcoal)
            .build()

        builder.apply {
            setDefaultColorSchemeParams(defaultColors)
            setShowTitle(true)
        }

        builder.build().launchWithFallback(this, Uri.parse(mUrl), fallback = this)
    }

    override fun openUri() {
        setupWebView()
    }

    private fun initViews() {
        mWebAbout = findViewById(R.id.web_view)!!
    }

    private fun setupWebView() {
        if (mUrl.contains(PDF_FORMAT)) {
            mWebAbout.loadUrl("$GOOGLE_DOCS_PREFIX${Uri.encode(mUrl, ":/")}")
        } else {
            mWebAbout.loadUrl(mUrl)
        }

        mWebAbout.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
        }

        mWebAbout.webViewClient = CallbackWebView(findViewById<View>(R.id.progress))
    }

    private fun setupBackButton() {
        onBackPressedDispatcher.addCallback(this) {
            if (::mWebAbout.isInitialized && mWebAbout.canGoBack()) {
                mWebAbout.goBack()
            } else {
                finish()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses and resumes the WebView with the activity; mWebAbout is set in onCreate, so it is
        // ready here.
        mWebAbout.onPause()
    }

    override fun onResume() {
        super.onResume()
        mWebAbout.onResume()
    }

    override fun onDestroy() {
        AirshipScreenManager.trackScreen(AirshipScreen.URL, true)
        super.onDestroy()
    }
}
