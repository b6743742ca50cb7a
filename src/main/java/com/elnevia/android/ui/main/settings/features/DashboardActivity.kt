/*
 * Builds the discover-features picker once in onCreate. Injection fills the lateinit fields first.
 * The enum entries are then narrowed by fixed rules and feature flags, and each remaining entry is
 * drawn as a full-width clickable Compose text row. A tap ends the screen with an OK result. The
 * list is not recomputed while the screen is open, so a flag that changes after onCreate shows up
 * only the next time the activity is created.
 */
package com.elnevia.android.ui.main.settings.features

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.elnevia.android.R
import com.elnevia.android.di.AppInjectHelper
import com.elnevia.android.di.components.DaggerGeneralComponent
import com.elnevia.core.data.repository.FeatureFlagRepository
import com.elnevia.core.ui.base.BaseActivityCompose
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.preferences.AppPrefsManager

import javax.inject.Inject

/**
 * The discover-features dashboard: lists the features and returns the picked one to the caller
 * as its [DiscoverFeature] ordinal under the key `DiscoverFeature::class.java.name`.
 */
class DashboardActivity : BaseActivityCompose(), ApplicationProvider {

    @Inject
    lateinit var featureFlagRepository: FeatureFlagRepository

    @Inject
    lateinit var prefsManager: AppPrefsManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to come before the filter below, because it reads featureFlagRepository, a
        // lateinit field that throws if it is read before it is set.
        DaggerGeneralComponent.builder().plus(AppInjectHelper.provideSubComponent(this)).build()
            .inject(this)
        super.onCreate(savedInstanceState)

        // OFF is never offered. OCR_SCAN_3WA and NAVIGATE appear only when their flag is on, and
        // every other entry is always listed, in declaration order.
        val features = DiscoverFeature.entries.filter {
            when (it) {
                DiscoverFeature.OFF -> false
                DiscoverFeature.OCR_SCAN_3WA -> featureFlagRepository.isOcrAvailable()
                DiscoverFeature.NAVIGATE -> featureFlagRepository.isNavigationAvailable()
                else -> true
            }
        }

        setContentWithTheme {
            LazyColumn {
                items(features) { feature ->
                    Text(
                        text = stringResource(feature.titleRes()),
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { pick(feature) }
                            .padding(16.dp)
                    )
                }
            }
        }
    }

    private fun pick(feature: DiscoverFeature) {
        // The extra carries the enum position rather than a name, so reordering DiscoverFeature's
        // entries changes which feature a caller decodes from the same number.
        setResult(Activity.RESULT_OK, Intent().putExtra(DiscoverFeature::class.java.name, feature.ordinal))
        finish()
    }

    /**
     * The when has no else branch, so a new DiscoverFeature entry will not compile until it gets a
     * title here. OFF shares the search title, but the filter above keeps it off screen.
     */
    private fun DiscoverFeature.titleRes(): Int = when (this) {
        DiscoverFeature.DISCOVER_3WA -> R.string.home_discover_3wa
        DiscoverFeature.SHARE_3WA -> R.string.home_discover_share
        DiscoverFeature.NAVIGATE -> R.string.home_discover_navigate
        DiscoverFeature.SHARE_PHOTO -> R.string.home_discover_share_photo
        DiscoverFeature.OCR_SCAN_3WA -> R.string.home_discover_ocr
        DiscoverFeature.SAVE_3WA -> R.string.home_discover_save
        DiscoverFeature.SEARCH_3WA, DiscoverFeature.OFF -> R.string.home_discover_search
    }

    override fun provideApp(): Context = applicationContext
}
