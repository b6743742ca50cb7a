/*
 * Shows a photo settings screen with one switch bound to the saveOriginalPhoto preference. The
 * stored value is copied onto the switch first, and only then is the listener attached that writes
 * each toggle back.
 */
package com.elnevia.android.ui.main.settings.photo

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.elnevia.android.R
import com.elnevia.android.databinding.ActivityPhotosSettingsBinding
import com.elnevia.preferences.AppPrefsManager
import com.fenrera.resources.base.BaseActivity

class PhotosSettingsActivity : BaseActivity() {

    private lateinit var binding: ActivityPhotosSettingsBinding

    /**
     * Created on first use, which is setInitialState, after super.onCreate has run.
     */
    private val prefsManager by lazy {
        AppPrefsManager.getInstance(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhotosSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setToolbar()
        // Runs before the listener is set, so the initial assignment does not write the value
        // back.
        setInitialState()
        setOnSaveOriginalPhotoCheckedChanged()
    }

    private fun setToolbar(){
        findViewById<TextView>(R.id.toolbar_title)!!.text = getString(R.string.photos_name)
        findViewById<ImageView>(R.id.toolbarBackIcon)!!.setOnClickListener { finish() }
    }

    private fun setInitialState() {
        binding.saveOriginalPhotoSwitch.isChecked = prefsManager.saveOriginalPhoto
    }

    private fun setOnSaveOriginalPhotoCheckedChanged() {
        binding.saveOriginalPhotoSwitch.setOnCheckedChangeListener { _, isChecked ->
            prefsManager.saveOriginalPhoto = isChecked
        }
    }
}
