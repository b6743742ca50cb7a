/*
 * Hosts the ways-to-use screen and turns the view model's one-shot events into navigation.
 * onCreate injects dependencies, builds the view model through the injected factory and subscribes
 * to its two LiveData streams, and only then sets the Compose content. A dashboard event launches
 * DashboardActivity for a result. A feature chosen there is forwarded as an ordinal extra to
 * whoever started this screen, and this screen then closes. A URL event opens the link through an
 * ACTION_VIEW intent, and the screen's close callback logs the close before finishing.
 */
package com.elnevia.android.ui.main.settings.waystouse

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.elnevia.android.di.AppInjectHelper
import com.elnevia.android.di.components.DaggerGeneralComponent
import com.elnevia.android.ui.main.settings.features.DashboardActivity
import com.elnevia.android.ui.main.settings.features.DiscoverFeature
import com.elnevia.core.ui.base.BaseActivityCompose
import com.elnevia.corecomponent.ApplicationProvider

import javax.inject.Inject

class WaysToUseActivity : BaseActivityCompose(), ApplicationProvider {

    private lateinit var viewModel: WaysToUseViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * This is registered as a field initializer so that it exists before the activity starts,
     * which the Activity Result API requires.
     */
    private val dashboardActivityContract = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Pass a feature picked on the dashboard back to the caller
        if (it.resultCode == Activity.RESULT_OK) {
            val extra = it.data?.getIntExtra(DiscoverFeature::class.java.name, -1)
            val feature =
                if (extra == null || extra == -1) null else DiscoverFeature::class.java.enumConstants?.get(extra)
            if (feature != null) {
                val intent =
                    Intent().putExtra(DiscoverFeature::class.java.name, feature.ordinal)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        // A cancelled dashboard closes this screen as well.
        if (it.resultCode == Activity.RESULT_CANCELED) finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before initViewModel reads the lateinit factory, which would throw
        // if it were still unset.
        DaggerGeneralComponent.builder().plus(AppInjectHelper.provideSubComponent(this)).build()
            .inject(this)

        super.onCreate(savedInstanceState)

        val initialIndex = intent.getStringExtra("W3W_WAYS_TO_USE_EXTRA")

        initViewModel()

        setContentWithTheme {
            WaysToUseScreen(initialIndex, viewModel) {
                viewModel.logCloseWaysToUSe()
                finish()
            }
        }
    }

    private fun initViewModel() {
        viewModel =
            ViewModelProvider(this, viewModelFactory)[WaysToUseViewModel::class.java]
        observeDashboardLiveData()
        observeOpenUrlLiveData()
    }

    private fun observeDashboardLiveData() {
        viewModel.openDashboardLiveData.observe(this, Observer { id ->
            id?.let {
                openDashboardActivity(id)
            }
        })
    }

    private fun observeOpenUrlLiveData() {
        viewModel.openUrlLiveData.observe(this, Observer { url ->
            url?.let {
                goToUrl(it)
            }
        })
    }

    private fun openDashboardActivity(type: WaysToUseIds) {
        val intent = Intent()
        // Uses the same extra key that onCreate reads, and carries the lowercase id, such as
        // "delivery".
        intent.putExtra("W3W_WAYS_TO_USE_EXTRA", type.toLowerCaseString())
        intent.setClass(this, DashboardActivity::class.java)
        dashboardActivityContract.launch(intent)
    }

    private fun goToUrl(url: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    override fun provideApp(): Context {
        return applicationContext
    }

}
