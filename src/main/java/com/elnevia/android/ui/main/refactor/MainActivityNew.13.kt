package com.elnevia.android.ui.main.refactor

import android.Manifest
import android.graphics.PointF
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.android.gms.wearable.CapabilityClient
import com.elnevia.android.R
import com.elnevia.android.databinding.ActivityMainNewBinding
import com.elnevia.android.ui.main.locations.BundleCreator
import com.elnevia.android.ui.main.refactor.actionPanel.ActionPanelFragment
import com.elnevia.android.ui.map.MapFragmentNew
import com.elnevia.android.ui.map.handlers.MapCompassMarginProvider
import com.elnevia.android.ui.map.handlers.MapViewPortProvider
import com.elnevia.android.ui.onboarding.v4.SelectLocationUiModel
import com.elnevia.android.ui.voicesearch.VoiceSearchFragment
import com.elnevia.android.ui.voicesearch.W3WVoiceSearchProviderResult
import com.elnevia.android.utils.CrashlyticsLogger
import com.elnevia.android.utils.extensions.findClosestVertex
import com.elnevia.android.utils.extensions.getLowerLeftPoint
import com.elnevia.android.utils.extensions.getLowerRightPoint
import com.elnevia.android.utils.scheduler.AccuracyBannerScheduler
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.mapconnector.model.GridScreenCell
import com.elnevia.sdkwrapper.W3wData
import com.elnevia.sdkwrapper.W3wSdk
import com.fenrera.resources.base.BaseActivity
import com.fenrera.resources.utils.permission.isPermissionGranted
import javax.inject.Inject

class MainActivityNew : BaseActivity(), ApplicationProvider,
    MapCompassMarginProvider, MapViewPortProvider, VoiceSearchFragment.OnVoiceResultCallback,
    CapabilityClient.OnCapabilityChangedListener {

    private lateinit var binding: ActivityMainNewBinding
    private lateinit var viewModel: MainViewModelNew

    private var isBackFromLoginScreen = false

    @Inject
    lateinit var userManager: UserManager

    private val notificationsPermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        }

    //region Functions to (re)draw callout/underline
    private fun checkNotificationsPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so it is
        // requested only on those versions and only when it is not already granted.
        if (!isPermissionGranted(this, Manifest.permission.POST_NOTIFICATIONS) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationsPermissionRequest.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }
    
    private fun drawSelectedCellCallout(
        selectedCell: GridScreenCell,
        @ColorInt lineColor: Int
    ) {
        val searchCardView = binding.searchBoxCardView
        // The card's position is valid only after a finished layout pass. Otherwise the drawing
        // waits for the next layout change, so the line is not anchored to stale or zero
        // coordinates.
        if(searchCardView.isLaidOut && !searchCardView.isLayoutRequested) {
            val searchBarPoint = searchCardView.getLowerLeftPoint(binding.animatedPathView.strokeWidth)
            val closestPoint = searchBarPoint.findClosestVertex(selectedCell)
            // Any running callout animation is cancelled before a new one starts, so two lines
            // never animate at once.
            hideCalloutLine()
            binding.animatedPathView.alpha = 1.0f
            binding.underlineAnimatedPathView.alpha = 1.0f
            // Raises the underline above sibling views so the card does not hide it.
            ViewCompat.setTranslationZ(binding.underlineAnimatedPathView, 50f)
            setLineColor(lineColor)
            drawAnimatedLine(closestPoint, searchBarPoint)
            
        }else{
            searchCardView.addOnLayoutChangeListener (object : View.OnLayoutChangeListener{
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Removing the listener first makes it fire once. Otherwise every later layout
                    // change would redraw the callout.
                    view.removeOnLayoutChangeListener(this)
                    val extractFourVerticesFromGrid = selectedCell
                    val searchBarPoint = binding.searchBoxCardView.getLowerLeftPoint(binding.animatedPathView.strokeWidth)
                    val closestPoint = searchBarPoint.findClosestVertex(extractFourVerticesFromGrid)
                    hideCalloutLine()
                    binding.animatedPathView.alpha = 1.0f
                    binding.underlineAnimatedPathView.alpha = 1.0f
                    ViewCompat.setTranslationZ(binding.underlineAnimatedPathView, 50f)
                    setLineColor(lineColor)
                    drawAnimatedLine(closestPoint, searchBarPoint)
                }
            })
        }
    }
    
    /**
     * The callout, the animated underline and the search bar underline always share one colour.
     */
    private fun setLineColor(@ColorInt lineColor: Int) {
        binding.animatedPathView.setLineColor(lineColor)
        binding.underlineAnimatedPathView.setLineColor(lineColor)
        binding.searchBarLayout.setSearchUnderlineColor(lineColor)
    }
    
    private fun drawAnimatedLine(fromPoint: PointF, toPoint: PointF) {
        // The stroke is reset only after the line finishes. The view model then learns whether the
        // underline is showing.
        binding.animatedPathView.drawAnimatedLine(fromPoint, toPoint) {
            binding.animatedPathView.resetToDefaultStroke()
            viewModel.onCalloutAnimationFinished(binding.searchBarLayout.isUnderlineVisible)
        }
    }
    
    private fun drawUnderline() {
        // An underline already animating is left to finish rather than restarted.
        if (binding.underlineAnimatedPathView.isAnimationRunning) return
        val searchBarPoint = binding.searchBoxCardView.getLowerLeftPoint(binding.animatedPathView.strokeWidth)
        val endPoint = binding.searchBoxCardView.getLowerRightPoint()
        binding.underlineAnimatedPathView.drawAnimatedLine(
            searchBarPoint,
            endPoint
        ) {
            // When the animation ends, the search bar's own underline is shown at full alpha and
            // the animated path is removed, so only one underline stays on screen.
            viewModel.onUnderlineAnimationFinished()
            binding.searchBarLayout.setSearchUnderlineAlpha(1.0f)
            binding.underlineAnimatedPathView.delete()
        }
    }
    
    private fun hideCalloutLine() {
        binding.animatedPathView.cancelAnimation()
    }
    
    /**
     * A visible callout path counts as one that needs redrawing.
     */
    private fun isRedrawCallout(): Boolean {
        return binding.animatedPathView.visibility == View.VISIBLE
    }
    
    private fun hideUnderline() {
        binding.searchBarLayout.setSearchUnderlineAlpha(0f)
        binding.underlineAnimatedPathView.delete()
    }
    //endregion
    
    private fun popFragment(): Fragment? {
        // Returns the last fragment in the manager's list, or null when there is none. Nothing is
        // removed from the back stack.
        val backStackList = supportFragmentManager.fragments
        return if(backStackList.isNotEmpty()) {
            backStackList[backStackList.size - 1]
        }else{
            null
        }
    }
    
    private fun getMapFragment(): MapFragmentNew?
        = supportFragmentManager.findFragmentById(R.id.map_fragment) as MapFragmentNew?
        
    private fun getActionPanelFragment(): ActionPanelFragment?
        = supportFragmentManager.findFragmentById(R.id.actionPanelFragment) as ActionPanelFragment?

    private fun openVoiceSearchScreen() {
        val bundle = BundleCreator.createVoiceSearchFragmentBundle(
            getLastKnownLocation(),
            true,
            prefsManager.getClippedCountries()?.toCollection(ArrayList<String>()),
            0.0
        )

        // Adding to the back stack lets Back remove the voice search screen. The container is
        // shown only after the transaction is committed.
        supportFragmentManager.beginTransaction()
            .add(R.id.fragmentContainerLayout, VoiceSearchFragment::class.java, bundle)
            .addToBackStack(null)
            .commit()
        binding.fragmentContainerLayout.visibility = View.VISIBLE
    }

    override fun onVoiceResult(jsonResult: String) {
        toggleAccessibility(true)
        openSearchScreen(jsonResult)
    }

    override fun onVoiceResult(result: W3WVoiceSearchProviderResult) {
        toggleAccessibility(true)
        openSearchScreen(result.voiceData)
    }

    private fun handlePhotosFlowAddressChange(threeWordAddress: String) {
        photosFlowManager.onAddressSelected(
            threeWordAddress,
            onValidAddress = {
                binding.selectLocationDoneButton.isEnabled = true
            },
            onInvalidAddress = {
                binding.selectLocationLayout.updateUi(SelectLocationUiModel(R.string.photos_no_location_prompt))
            })
    }

    private fun setInitialCrashlyticsEvents() {
        // userManager is an injected lateinit, so it is read only once injection has set it.
        // Reading it earlier would throw.
        if (::userManager.isInitialized) {
            CrashlyticsLogger.setUserLoggedIn(userManager.isUserLoggedIn())
        }

        // Concatenating with "" keeps a null action or data as the text "null", e.g.
        // "android.intent.action.VIEW: null".
        val startupInfo = if (intent == null) {
            "STARTUP_NO_INTENT_DATA"
        } else {
            "" + intent.action + ": " + intent.data
        }
        CrashlyticsLogger.setStartupInfo("MainActivity $startupInfo")
        CrashlyticsLogger.setInitialSelectedLanguage()
        CrashlyticsLogger.setAvailableLanguages(W3wSdk.getInstance().availableLanguagesString)
        CrashlyticsLogger.setCurrentW3wData(W3wData.getW3WDataFileSubFilesString(this))
    }
    
    //region lifecycle

    override fun onDestroy() {
        // Cancels the scheduled accuracy banner task so it does not run after this activity is
        // gone.
        AccuracyBannerScheduler.cancelTask()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Any restore of this flag must read the same key string.
        super.onSaveInstanceState(outState)
        outState.putBoolean(
            "KEY_IS_BACK_FROM_LOGIN",
            isBackFromLoginScreen
        )
    }

    private fun handleSelectPhotoLocation(
        previewUri: Uri?,
        isEditPhotoMode: Boolean,
        threeWordAddress: String
    ) {
        photosFlowManager.handleSelectPhotoLocation(
            isEditPhotoMode,
            threeWordAddress,
            onPhotoDetailsRepositoryEmpty = { latLng ->
                viewModel.handleSelectAndMoveToPosition(latLng)
            },
            onPhotoDetailsRepositoryNotEmpty = {
                showPreviewImage(previewUri)
            })
    }

    private fun showPreviewImage(previewUri: Uri?) {
        val viewToHide = binding.selectLocationPreviewImageView
        // The preview is loaded only when both the URI and the image view exist. With either one
        // null nothing is shown.
        if (previewUri != null && viewToHide != null) {
            binding.selectLocationPreviewImageView.visibility = View.VISIBLE
            Glide.with(applicationContext)
                .asBitmap()
                .load(previewUri)
                .into(viewToHide)
        }
    }
    //endregion
}
