/*
 * A settings screen that lets the user pick the default map type, either normal or satellite. On
 * creation it sets up the toolbar, checks the radio button that matches the stored preference, and
 * then attaches the change listener. Each later selection logs an analytics event and writes the
 * choice back to AppPrefsManager.
 */
package com.elnevia.android.ui.main.settings.maptype

import android.os.Bundle
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.R
import com.elnevia.preferences.AppPrefsManager
import com.fenrera.resources.base.BaseActivity

class MapTypeSettingsActivity : BaseActivity() {

    /**
     * Created on first access, so it is never built before the activity is usable as a context.
     */
    private val prefsManager: AppPrefsManager by lazy { AppPrefsManager(this)}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maptype_settings)
        setToolbar()
        // This must run before setClickListeners; checking a button programmatically fires the
        // group's listener, which would log a spurious selection event.
        setInitialState()
        setClickListeners()
    }

    private fun setToolbar() {
        findViewById<TextView>(R.id.toolbar_title)!!.text = getString(R.string.menu_default_map_type)
        findViewById<ImageView>(R.id.toolbarBackIcon)!!.setOnClickListener { finish() }
    }

    private fun setInitialState() {
        if (prefsManager.isNormalMap) {
            findViewById<RadioButton>(R.id.normalRadioButton)!!.isChecked = true
        } else {
            findViewById<RadioButton>(R.id.satteliteRadioButton)!!.isChecked = true
        }
    }

    private fun setClickListeners() {
        // Any other checked id, including -1 when the selection is cleared, is ignored.
        findViewById<RadioGroup>(R.id.radioGroup)!!.setOnCheckedChangeListener { radioGroup, checkedId ->
            when (checkedId) {
                R.id.normalRadioButton -> selectNormalMap()
                R.id.satteliteRadioButton -> selectSatelliteMap()
            }
        }
    }

    private fun selectNormalMap() {
        AnalyticsEventsFactory.getInstance().normalMapPrefSelectedEvent()
        prefsManager.isNormalMap = true
    }

    private fun selectSatelliteMap() {
        AnalyticsEventsFactory.getInstance().satelliteMapPrefSelectedEvent()
        prefsManager.isNormalMap = false
    }
}
