/*
 * Shows the read-aloud accessibility setting as a switch above an action panel list, and both are
 * seeded from the stored preference. onCreate runs these steps in order: inject, inflate, build
 * the view model, wire the toolbar, set the switch, attach the listener, then build the panel.
 * Each toggle saves the preference, rebuilds the panel data, logs the change when an app locale is
 * known, and rechecks the panel offset. The listener uses the adapter that setupActionPanelView
 * creates later in onCreate, but it only runs on later user toggles.
 */
package com.elnevia.android.ui.main.settings.accessibility

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.elnevia.android.R
import com.elnevia.android.databinding.ActivityAccessibilitySettingsBinding
import com.elnevia.android.di.AppInjectHelper
import com.elnevia.android.di.components.DaggerGeneralComponent
import com.elnevia.android.ui.main.locations.ListAccessibilityDelegate
import com.elnevia.android.ui.main.locations.ListAccessibilityDelegateImpl
import com.elnevia.android.ui.map.ActionPanelWidthComputer
import com.elnevia.android.ui.map.adapters.ActionPanelAdapter
import com.elnevia.android.ui.map.adapters.ActionPanelItemDecoration
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.preferences.AppPrefsManager
import com.fenrera.resources.base.BaseActivity
import com.fenrera.resources.utils.LocaleWrapper
import javax.inject.Inject

class AccessibilitySettingsActivity : BaseActivity(), ApplicationProvider {
    lateinit var viewModel: AccessibilityViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var actionPanelWidthComputer: ActionPanelWidthComputer

    private lateinit var actionPanelAdapter: ActionPanelAdapter
    private lateinit var binding: ActivityAccessibilitySettingsBinding

    private val prefsManager: AppPrefsManager by lazy { AppPrefsManager.getInstance(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before initViewModel, because viewModelFactory is a lateinit field
        // filled only by inject.
        provideDaggerSubComponent()
        binding = ActivityAccessibilitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initViewModel()
        setToolbar()
        // The switch is seeded before its listener is attached, so the initial value does not
        // trigger a save, a log call or an adapter update.
        setInitialState()
        setOnReadAloudChanged()
        setupActionPanelView()
    }

    private fun provideDaggerSubComponent() {
        // Builds the component from the subcomponent AppInjectHelper provides for this activity,
        // which is passed as an ApplicationProvider, then fills the @Inject fields.
        DaggerGeneralComponent
            .builder()
            .plus(AppInjectHelper.provideSubComponent(this))
            .build()
            .inject(this)
    }

    private fun initViewModel() {
        // ViewModelProvider keeps one instance per activity scope, so the same view model survives
        // configuration changes.
        viewModel = ViewModelProvider(this, viewModelFactory).get(AccessibilityViewModel::class.java)
    }

    private fun setToolbar() {
        // Both views come from the toolbar in the layout, and the !! throws at startup if either
        // is missing.
        findViewById<TextView>(R.id.toolbar_title)!!.text = getString(R.string.accessibility)
        findViewById<ImageView>(R.id.toolbarBackIcon)!!.setOnClickListener { finish() }
    }

    private fun setInitialState() {
        binding.accessibilityReadAloud.isChecked = prefsManager.accessibilityReadAloud
    }

    private fun setOnReadAloudChanged() {
        binding.accessibilityReadAloud.setOnCheckedChangeListener { _, isChecked ->
            prefsManager.accessibilityReadAloud = isChecked
            actionPanelAdapter.setData(isChecked)
            // When no app locale is set, logging is skipped, but the preference and panel have
            // already been updated.
            LocaleWrapper.appLocale?.language?.let { language ->
                viewModel.logReadAloud(isChecked, language)
            }
            checkActionPanelPadding()
        }
    }

    private fun setupActionPanelView() {
        val margin = resources.getDimensionPixelSize(R.dimen.margin_default)
        // The width uses the whole device screen from system resources, minus one margin per side:
        // a 1080 px screen with a 16 px margin gives 1048 px.
        val recyclerViewWidth = Resources.getSystem().displayMetrics.widthPixels - 2 * margin
        val listDelegate: ListAccessibilityDelegate = ListAccessibilityDelegateImpl()

        actionPanelAdapter = ActionPanelAdapter(listDelegate, screenWidth = recyclerViewWidth)

        with(binding) {
            actionsScrollView.addItemDecoration(ActionPanelItemDecoration())
            actionsScrollView.adapter = actionPanelAdapter
            actionPanelAdapter.setData(prefsManager.accessibilityReadAloud)
            listDelegate.setCollection(actionsScrollView)
        }

        // Runs once here so the initial panel data also gets its offset check.
        checkActionPanelPadding()
    }

    private fun checkActionPanelPadding() {
        // Posting waits for the pending layout pass, so the measured button widths reflect the
        // data just set.
        binding.actionsScrollView.post {
            val totalButtonsWidth =
                actionPanelWidthComputer.computeTotalButtonsWidth(binding.actionsScrollView)
            actionPanelAdapter.checkShouldApplyOffset(totalButtonsWidth)
        }
    }

    /**
     * Supplies the application context that the ApplicationProvider contract asks for, as used
     * during injection.
     */
    override fun provideApp(): Context = applicationContext
}
