/*
 * Base activity that sets up theme, edge-to-edge display, orientation lock, a locale-wrapped
 * context and configuration overrides for subclasses. onCreate applies the theme and edge-to-edge
 * mode before super.onCreate, then locks portrait unless rotation is allowed. Insets are padded
 * later in onAttachedToWindow, once the window can report them. The setters only flip flags, so
 * setEdgeToEdgeEnabled must run before this onCreate, while the padding setters can run any time
 * before the view attaches.
 */
package com.fenrera.resources.base

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.ContextWrapperDelegate
import androidx.core.view.WindowInsetsCompat
import com.fenrera.resources.R
import com.fenrera.resources.isSamsungDevice
import com.fenrera.resources.isSonyDevice
import com.fenrera.resources.utils.LocaleWrapper
import com.fenrera.resources.utils.applyWindowPaddingInset

abstract class BaseActivity : AppCompatActivity() {

    /**
     * All three flags default to true, and checkAndApplyInsets reads them when the window
     * attaches.
     */
    private var enableEdgeToEdge = true
    private var enableEdgeEdgePadding = true
    private var applyTopEdgeToEdgePadding = true
    /**
     * Cached by getDelegate so every call returns the same wrapper.
     */
    private var contextWrapperDelegate: AppCompatDelegate? = null

    companion object {
        const val EXTRA_ALLOW_ROTATE = "EXTRA_ALLOW_ROTATE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme is called before super.onCreate so the window is built with that theme.
        if (isSonyDevice()) {
            setTheme(R.style.BlueSystemWindowsSony)
        }
        if (enableEdgeToEdge) {
            enableEdgeToEdge()
        }
        super.onCreate(savedInstanceState)

        // Leave the orientation free when rotation was explicitly allowed
        if (savedInstanceState != null) {
            // A saved state holding EXTRA_ALLOW_ROTATE as true skips the portrait lock below, and
            // a missing key reads as false.
            if (savedInstanceState.getBoolean(EXTRA_ALLOW_ROTATE, false)) return
        }

        if (!resources.getBoolean(R.bool.allow_rotate)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    private fun checkAndApplyInsets() {
        if (enableEdgeToEdge && enableEdgeEdgePadding) {
            val toolbarLayout = findViewById<View?>(R.id.toolbarLayout)
            // With a toolbar, the toolbar takes the top inset (if allowed) and the content view
            // only the bottom, so the top inset is not added twice. Without one, the content view
            // takes both.
            if (toolbarLayout != null) {
                applyEdgeToEdgePadding(toolbarLayout, applyTopEdgeToEdgePadding, false)
                applyEdgeToEdgePaddingForRootView(false, true)
            } else {
                applyEdgeToEdgePaddingForRootView(applyTopEdgeToEdgePadding, true)
            }
        }
    }

    override fun onAttachedToWindow() {
        // the view hierarchy has been properly initialized and is ready to obtain
        // the root window insets and apply them to its children views
        checkAndApplyInsets()
        super.onAttachedToWindow()
    }

    fun setTopEdgeToEdgePaddingEnabled(enable: Boolean) {
        applyTopEdgeToEdgePadding = enable
    }

    /**
     * @param enable: true to enable the edge to edge padding, false otherwise.
     * The padding must be called after the super.onCreate, therefore we must call it onAttachedToWindow
     */
    fun setEdgeToEdgePaddingEnabled(enable: Boolean) {
        enableEdgeEdgePadding = enable
    }

    fun setEdgeToEdgeEnabled(isEnable: Boolean) {
        enableEdgeToEdge = isEnable
    }

    fun applyEdgeToEdgePaddingForRootView(isApplyTop: Boolean = true, isApplyBottom: Boolean = true) {
        val contentView = findViewById<View>(android.R.id.content)!!
        contentView.applyWindowPaddingInset(isApplyTop, isApplyBottom)
    }

    fun applyEdgeToEdgePadding(view: View, isApplyTop: Boolean = true, isApplyBottom: Boolean = true) {
        // Nothing happens while the decor view has no root insets, for example before attach.
        // Padding adds to the current values: paddingTop 8 with a 24 top inset gives 32, and a
        // second call would give 56.
        window?.decorView?.rootWindowInsets?.let { windowInsets ->
            val insets = WindowInsetsCompat.toWindowInsetsCompat(windowInsets)
                .getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(
                view.paddingLeft,
                view.paddingTop + if (isApplyTop) insets.top else 0,
                view.paddingRight,
                view.paddingBottom + if (isApplyBottom) insets.bottom else 0
            )
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleWrapper.wrap(newBase))
    }

    override fun getDelegate(): AppCompatDelegate {
        return contextWrapperDelegate ?: ContextWrapperDelegate(super.getDelegate()).also {
            contextWrapperDelegate = it
        }
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        // Only uiMode survives from the requested override, and every other field is reset to the
        // base context's current configuration; for example, a requested font scale is replaced by
        // the base one.
        overrideConfiguration.uiMode.let { uiMode ->
            overrideConfiguration.setTo(baseContext.resources.configuration)
            overrideConfiguration.uiMode = uiMode
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    protected fun fixSamsungDarkModeIssue() {
        if (isSamsungDevice()) {
            // Creating a WebView works around a dark mode issue on Samsung devices
            WebView(this)
        }
    }
}
