package com.elnevia.android.ui.main.refactor

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import com.elnevia.android.R
import com.elnevia.android.databinding.ActivityMainNewBinding
import com.elnevia.android.ui.main.settings.DrawerMenuFragmentNew
import com.elnevia.android.ui.main.settings.LanguageSettingsActivity
import com.elnevia.android.ui.main.settings.waystouse.WaysToUseActivity
import com.elnevia.android.ui.map.handlers.MapCompassMarginProvider
import com.elnevia.android.ui.map.handlers.MapViewPortProvider
import com.elnevia.android.ui.richcontent.RichContentFragment
import com.elnevia.android.ui.shared.ViewSharedListActivity
import com.elnevia.android.ui.voicesearch.VoiceSearchFragment
import com.elnevia.android.utils.IntentUtils
import com.elnevia.android.utils.isLiteOrEnterpriseApp
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.sharingsettings.language.LanguageSelectorActivity
import com.fenrera.resources.base.BaseActivity
import com.fenrera.resources.customTabs.CustomTabActivity
import com.google.android.gms.wearable.CapabilityClient
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainActivityNew : BaseActivity(), ApplicationProvider, MapCompassMarginProvider,
    MapViewPortProvider, VoiceSearchFragment.OnVoiceResultCallback,
    CapabilityClient.OnCapabilityChangedListener {

    private lateinit var binding: ActivityMainNewBinding

    private lateinit var viewModel: MainViewModelNew

    private val viewSharedListActivityContract:
            ActivityResultLauncher<Intent>

    private val waysToUseActivityContract: ActivityResultLauncher<Intent>

    companion object

    private fun observeDrawUnderlineLiveData() {
        viewModel.drawUnderlineLiveData.observe(
            this,
        ) { drawLine ->
            drawLine?.let {
                // Null emissions are ignored and leave the underline as it is.
                if (drawLine) {
                    drawUnderline()
                } else {
                    hideUnderline()
                }
            }
        }
    }

    private fun observeLineColorChangedLiveData() {
        viewModel.lineColorChangedLiveData.observe(
            this,
        ) { lineColor ->
            lineColor?.let {
                setLineColor(lineColor)
                // Forces a redraw so the new colour shows at once.
                binding.animatedPathView.invalidate()
            }
        }
    }

    /**
     * Null when the frame holds no fragment. A fragment of another type throws ClassCastException.
     */
    private fun getDrawerFragment(): DrawerMenuFragmentNew? =
        supportFragmentManager.findFragmentById(R.id.settings_layout_frame) as DrawerMenuFragmentNew?

    private fun openAlertScreen(contentJson: String) {
        Log.d("RichContentDebug", "MainActivityNew > openAlertScreen $contentJson")

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // The four animations are enter, exit, pop-enter and pop-exit, in that order.
        fragmentTransaction.setCustomAnimations(
            R.anim.slide_in_bottom,
            R.anim.slide_out_top,
            R.anim.slide_in_bottom,
            R.anim.slide_out_top
        )
        fragmentTransaction.replace(
            R.id.fragmentContainerLayout,
            RichContentFragment.newInstance(contentJson)
        )
        // Back pops this fragment and plays the last two animations in reverse.
        fragmentTransaction.addToBackStack(null)
        // Commits even after the state has been saved, so this does not throw late in the
        // lifecycle, but the transaction can be lost if the activity is then recreated.
        fragmentTransaction.commitAllowingStateLoss()

        binding.fragmentContainerLayout.visibility = View.VISIBLE

        // Tied to the activity's lifecycle, so the skeleton is not hidden if the activity is
        // destroyed within the 500 ms.
        lifecycleScope.launch {
            delay(500)
            viewModel.setSkeletonAnimationGone()
        }
    }

    private fun goToReceiveSharedList(sharedListId: String) {
        doWhenLocationIsAvailable { location ->
            val bundle = bundleOf(
                Pair("SHARED_LIST_ID_EXTRA", sharedListId),
                Pair("currentLocation", location),
            )
            val intent = Intent(
                this@MainActivityNew,
                ViewSharedListActivity::class.java
            )
            intent.putExtras(bundle)
            intent.action = null
            viewSharedListActivityContract.launch(intent, null)
        }
    }

    private fun goToLanguageSettings() {
        doWhenLocationIsAvailable { location ->
            val address = addressDetailsUtils.getPrimaryThreeWordAddress(location)
            startActivity(
                LanguageSettingsActivity.newIntent(
                    this@MainActivityNew,
                    location?.latitude,
                    location?.longitude,
                    address,
                )
            )
        }
    }

    private fun goToLanguageSelect() {
        doWhenLocationIsAvailable { location ->
            startActivity(
                LanguageSelectorActivity.newPrimaryLanguageSelectionIntent(
                    this@MainActivityNew,
                    addressDetailsUtils.getPrimaryThreeWordAddress(location),
                )
            )
        }
    }

    /**
     * The callback runs in a coroutine on the activity's lifecycle scope and may receive a null
     * location. Callers pass that null on.
     */
    private fun doWhenLocationIsAvailable(callback: (location: LatLngLocation?) -> Unit) =
        lifecycleScope.launch {
            doWhenLocationIsAvailableBlock(callback, this@MainActivityNew)
        }

    private fun openAddressInBrowser(w3wUrl: String) {
        val browserIntent =
            IntentUtils().getDeepLinkBrowserIntentOrNull(w3wUrl, this@MainActivityNew)
        if (browserIntent != null) {
            // Clears the link from this activity's own intent so code reading its data later does
            // not see it again.
            this@MainActivityNew.intent.data = null
            // With no app able to open the link, nothing happens and the user gets no feedback.
            try {
                startActivity(browserIntent)
            } catch (e: ActivityNotFoundException) {
                // do nothing
            }
        }
    }

    private fun goToWaysToUse(type: String) {
        val intent = Intent()
        intent.putExtra("W3W_WAYS_TO_USE_EXTRA", type)
        intent.setClass(this@MainActivityNew, WaysToUseActivity::class.java)
        waysToUseActivityContract.launch(intent)
    }

    private fun goToPushUrl(url: String) {
        val intent = Intent()
        // Lite and enterprise builds hand the URL to any app that handles ACTION_VIEW. Other
        // builds open it in CustomTabActivity.
        if (isLiteOrEnterpriseApp()) {
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(url)
        } else {
            intent.putExtra("EXTRA_URL", url)
            intent.setClass(this, CustomTabActivity::class.java)
        }
        startActivity(intent)
    }

    private val isDrawerOpened: Boolean
        get() = binding.drawerLayout.isDrawerOpen(GravityCompat.START)

    private fun openDrawer() {
        // Guarded so an already open drawer is not opened again.
        if (!isDrawerOpened) {
            binding.drawerLayout.openDrawer(GravityCompat.START)
        }
    }

    private fun closeDrawer() {
        if (isDrawerOpened) {
            // Closes every open drawer, not just the start one.
            binding.drawerLayout.closeDrawers()
        }
    }

    /**
     * The button is disabled as well, so the drawer can be opened neither by tapping nor by
     * swiping.
     */
    private fun lockDrawer() {
        binding.mapHamburgerMenuButton.isEnabled = false
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    private fun unlockDrawer() {
        binding.mapHamburgerMenuButton.isEnabled = true
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    private fun observeOpenSearchScreenLiveData() {
        // Every emission opens the screen. The emitted value is not read.
        viewModel.openSearchScreenLiveData.observe(this) {
            openSearchScreen()
        }
    }

    private fun observeOpenOcrScanScreenLiveData() {
        viewModel.openOcrScanScreenLiveData.observe(this) {
            openOcrScanScreen()
        }
    }

    private fun observeOpenVoiceSearchScreenLiveData() {
        viewModel.openVoiceSearchScreenLiveData.observe(this) {
            openVoiceSearchScreen()
        }
    }

    private fun observeSearchLongTapLiveData() {
        viewModel.searchLongTapLiveData.observe(this) {
            it?.let {
                if (it) {
                    // Shown only for true. False and null show nothing.
                    Toast.makeText(
                        this,
                        getString(R.string.copied_to_clipboard),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    private fun observeSearchLoadingLiveData() {
        viewModel.searchLoadingLiveData.observe(this) {
            it?.let {
                if (it) {
                    // Clears the old address and hides its icon before the loading indicator
                    // appears, so the two never show at once.
                    with(binding.searchBarLayout) {
                        clearThreeWordAddress()
                        setAddressDetailsLoading(false)
                        setThreeWordAddressIconVisibility(View.GONE)
                        setLoadingVisibility(View.VISIBLE)
                        setLoadingAnimation()
                    }
                }
            }
        }
    }
}
