/*
 * Help-and-support or privacy-and-terms menu screen. One layout serves both, and
 * EXTRA_IS_HELP_AND_SUPPORT chooses the title. The data-bound layout routes clicks to
 * handleOnItemClicked, which logs an event through NavigationMenuViewModel and then opens a
 * browser tab, an email, or WhatsApp. getDeviceInfo builds the diagnostic text attached to support
 * messages.
 */
package com.elnevia.android.ui.main.settings.navigation

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.elnevia.android.R
import com.elnevia.android.databinding.ActivityNavigationMenuBinding
import com.elnevia.android.di.AppInjectHelper
import com.elnevia.android.di.components.DaggerGeneralComponent
import com.elnevia.android.ui.main.settings.interfaces.NavigationClickHandler
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.fenrera.resources.base.BaseActivity
import com.fenrera.resources.customTabs.CustomTabActivity
import com.fenrera.resources.utils.LocaleWrapper
import java.util.Locale
import javax.inject.Inject

class NavigationMenuActivity : BaseActivity(), NavigationClickHandler, ApplicationProvider {

    /**
     * Filled in by provideDaggerSubComponent; initViewModel reads it, so injection must come
     * first.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: ActivityNavigationMenuBinding
    private lateinit var viewModel: NavigationMenuViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and initViewModel, and setupBinding runs before
        // handleIntent and setupToolbar because both read binding.
        provideDaggerSubComponent()
        super.onCreate(savedInstanceState)
        initViewModel()
        setupBinding()
        handleIntent()
        setupToolbar()
    }

    private fun provideDaggerSubComponent() {
        val daggerSubComponent = DaggerGeneralComponent.builder().plus(AppInjectHelper.provideSubComponent(this)).build()
        daggerSubComponent.inject(this)
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(NavigationMenuViewModel::class.java)
    }

    private fun setupBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_navigation_menu)
        binding.handler = this
    }

    private fun handleIntent() {
        // Defaults to true, so a launch without the extra shows the help-and-support variant.
        intent.let { binding.isHelpAndSupport = it.getBooleanExtra(EXTRA_IS_HELP_AND_SUPPORT, true) }
    }

    private fun setupToolbar() {
        findViewById<TextView>(R.id.toolbar_title)!!.apply {
            text = getString(if (binding.isHelpAndSupport) R.string.help_and_support_title else R.string.menu_privacy_and_terms)
        }
        findViewById<ImageView>(R.id.toolbarBackIcon)!!.setOnClickListener { finish() }
    }

    /**
     * Opens the URL in CustomTabActivity via the EXTRA_URL extra and returns the started Intent.
     */
    private fun openBrowser(url: String) = Intent().apply {
        setClass(this@NavigationMenuActivity, CustomTabActivity::class.java)
        putExtra("EXTRA_URL", url)
        startActivity(this)
    }

    /**
     * Concatenates formatted resource lines. The first character of the manufacturer is
     * title-cased, so "samsung" becomes "Samsung" while "HTC" is unchanged. An empty manufacturer
     * is passed through as is.
     */
    private fun getDeviceInfo(): String {
        var deviceInfo = getString(R.string.info_header)
        deviceInfo += getString(R.string.info_os, Build.VERSION.RELEASE)
        var manufacturer = Build.MANUFACTURER
        if (manufacturer.isNotEmpty()) {
            manufacturer = manufacturer[0].let { char ->
                if (char.isLowerCase()) char.titlecase(Locale.ENGLISH) else char.toString()
            } + manufacturer.substring(1)
        }
        deviceInfo += getString(R.string.info_device, manufacturer, Build.MODEL)
        val app_wrapper = "5.11"
        deviceInfo += getString(R.string.info_app, app_wrapper)
        deviceInfo += getString(R.string.info_locale, LocaleWrapper.deviceLocale)
        // currentDialect is force-unwrapped, so this throws when no primary dialect is set.
        deviceInfo += getString(
            R.string.info_first_3wa,
            W3wSDKModel.currentDialect!!.languageCode
        )
        // The second-language line is added only when a secondary dialect exists.
        if (W3wSDKModel.secondaryDialect != null) {
            deviceInfo += getString(
                R.string.info_second_3wa,
                W3wSDKModel.secondaryDialect!!.languageCode
            )
        }
        return deviceInfo
    }

    override fun provideApp() = applicationContext

    /**
     * Dispatches by identity against the bound views, and clicks from any other view are ignored.
     * Each branch logs its analytics event before acting.
     */
    override fun handleOnItemClicked(view: View) {
        when (view) {
            binding.faq -> {
                viewModel.logFAQEvent()
                // Hindi has its own FAQ URL, while de, ja and ko are formatted into a locale URL.
                // Every other language uses the default FAQ page.
                when (W3wSdk.getInstance().getMapLanguage()) {
                    "hi" -> {
                        openBrowser(getString(R.string.hindi_faq_url))
                    }
                    "de", "ja", "ko" -> {
                        val locale = W3wSdk.getInstance().getMapLanguage()
                        openBrowser(getString(R.string.faq_url_locale, locale))
                    }
                    else -> {
                        openBrowser(getString(R.string.faq_url))
                    }
                }
            }
            binding.support -> {
                viewModel.logSupportEvent()
                // Uses the mail_to URI for SENDTO, addresses the support_url resource, and puts
                // the device info in the body.
                Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse(getString(R.string.mail_to))
                    putExtra(Intent.EXTRA_EMAIL,
                        arrayOf(getString(R.string.support_url)))
                    putExtra(Intent.EXTRA_TEXT, getDeviceInfo())
                    startActivity(this)
                }
            }
            binding.privacy -> {
                viewModel.logPrivacyEvent()
                val locale = W3wSdk.getInstance().getMapLanguage()
                // The privacy URL is formatted with the map language for every language, unlike
                // the FAQ branch.
                openBrowser(getString(R.string.privacy_policy_url, locale))
            }
            binding.terms -> {
                viewModel.logTermsEvent()
                openBrowser(getString(R.string.terms_and_conditions_link))
            }
            binding.supportViaWhatsApp -> {
                viewModel.logSupportWhatsappEvent()
                openSupportWhatsApp()
            }
        }
    }

    /**
     * Builds the WhatsApp URI from the support phone followed by "&text=" and the device info. Any
     * exception, such as no app handling the URI, is printed and otherwise ignored.
     */
    private fun openSupportWhatsApp() {
        try {
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(
                    String.format(getString(R.string.whatsapp_url), getString(R.string.support_phone) + "&text=" + getDeviceInfo())
                )
                startActivity(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Boolean extra key that selects the help-and-support title when true and the
         * privacy-and-terms title when false.
         */
        const val EXTRA_IS_HELP_AND_SUPPORT = "NavigationMenuActivity.EXTRA_IS_HELP_AND_SUPPORT"
    }
}
