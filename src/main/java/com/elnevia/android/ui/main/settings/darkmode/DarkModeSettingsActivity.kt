/*
 * Shows the dark mode settings screen. One switch forces dark mode, and on Android 10 and later a
 * second one follows the device setting. On open it writes the theme currently on screen into the
 * preferences and sets the switches to match. Listeners store every change, but only a user's
 * touch applies the theme through DarkModeThemeHelper.
 */
package com.elnevia.android.ui.main.settings.darkmode

import android.app.UiModeManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elnevia.android.R
import com.elnevia.android.databinding.ActivityDarkModeSettingsBinding
import com.elnevia.preferences.AppPrefsManager
import com.fenrera.resources.base.BaseActivity

class DarkModeSettingsActivity : BaseActivity() {

    private val prefsManager: AppPrefsManager by lazy { AppPrefsManager.getInstance(this) }

    private lateinit var binding: ActivityDarkModeSettingsBinding
    private lateinit var uiModeManager: UiModeManager


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDarkModeSettingsBinding.inflate(layoutInflater)
        uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        setContentView(binding.root)

        setToolbar()
        setInitialState()
        setListeners()

    }

    private fun setToolbar() {
        findViewById<TextView>(R.id.toolbar_title)!!.text = getString(R.string.dark_mode)
        findViewById<ImageView>(R.id.toolbarBackIcon)!!.setOnClickListener {
            finish()
        }
    }

    private fun setInitialState() {
        // Reads the active configuration, so the stored preference matches what is shown even when
        // the system setting chose it.
        val isDarkMode = DarkModeThemeHelper.isDarkTheme(resources)
        prefsManager.isDarkModeOn = isDarkMode
        binding.darkModeSwitch.isChecked = isDarkMode

        // The device option is only offered from Android 10; below that the option and its details
        // are hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.darkModeDeviceSettings.isChecked = prefsManager.isDarkModeSystemOn
        } else {
            binding.darkModeDeviceSettings.visibility = View.GONE
            binding.deviceSettingsDetails.visibility = View.GONE
        }
    }

    private fun setListeners() {
        binding.darkModeSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            prefsManager.isDarkModeOn = isChecked
            // isPressed tells a tap apart from changes made in code, which only store the value.
            // Setting the device switch to false runs its listener first, which stores
            // isDarkModeSystemOn as false. That happens before updateAppTheme reads the
            // preferences.
            if (buttonView.isPressed){
                binding.darkModeDeviceSettings.isChecked = false
                DarkModeThemeHelper.updateAppTheme(prefsManager, uiModeManager)
            }
        }
        binding.darkModeDeviceSettings.setOnCheckedChangeListener { buttonView, isChecked ->
            prefsManager.isDarkModeSystemOn = isChecked
            if (buttonView.isPressed) {
                DarkModeThemeHelper.updateAppTheme(prefsManager, uiModeManager)
            }
        }
    }


}
