/*
 * Shows and edits the distance unit and separator preferences. On creation it reads stored values
 * from AppPrefsManager into radio buttons and a bound DistanceModel, then writes changes back as
 * the user picks options. onCreate must inflate the binding before the other setup steps, since
 * each of them reads it. Initial state is applied before listeners are attached, so restoring the
 * checked buttons sends no analytics events. When the language-changed flag is set, the language's
 * default unit and separator string resources replace the stored values, and the flag is cleared.
 */
package com.elnevia.android.ui.main.settings.distance

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.R
import com.elnevia.android.databinding.ActivityDistanceSettingsBinding
import com.elnevia.preferences.AppPrefsManager
import com.fenrera.resources.base.BaseActivity
import java.util.Locale

class DistanceSettingsActivity : BaseActivity() {

    private lateinit var binding: ActivityDistanceSettingsBinding
    /**
     * Resolved on first access, which happens in onCreate once the activity can serve as a
     * context.
     */
    private val prefsManager by lazy { AppPrefsManager.getInstance(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_distance_settings)
        binding.lifecycleOwner = this
        setToolbarTitle()
        setInitialState()
        setClickListeners()
    }

    private fun setToolbarTitle() {
        // The toolbar views are looked up outside the binding, and `!!` throws if the layout lacks
        // them.
        val toolbarTitle: TextView = findViewById(R.id.toolbar_title)!!
        toolbarTitle.text = getString(R.string.menu_distance_units)
        findViewById<ImageView>(R.id.toolbarBackIcon)!!.setOnClickListener { finish() }
    }

    private fun setInitialState() {
        // A fresh model starts at miles and is overwritten just below from the stored preference.
        binding.model = DistanceModel()
        if (prefsManager.isMetricUnits) {
            binding.kmRadioButton.isChecked = true
            binding.model?.defaultUnit = AppPrefsManager.UNITS.KM.name.lowercase(Locale.getDefault())
        } else {
            binding.milesRadioButton.isChecked = true
            binding.model?.defaultUnit = AppPrefsManager.UNITS.MI.name.lowercase(Locale.getDefault())
        }
        // This also writes the value back to prefs, and a stored value outside 1..6 leaves every
        // separator button unchecked.
        setSeparators(prefsManager.separatorOption)
        // After a language change, fall back to the language's default unit and separator
        if (prefsManager.hasLanguageChanged) {
            binding.model?.apply {
                // Only a resource value equal to the lowercased miles name selects miles; any
                // other text selects kilometres and stores metric.
                if (getString(R.string.menu_distance_units_default_unit) == AppPrefsManager.UNITS.MI.name.lowercase(Locale.getDefault())) {
                    binding.milesRadioButton.isChecked = true
                    prefsManager.isMetricUnits = false
                    defaultUnit = AppPrefsManager.UNITS.MI.name.lowercase(Locale.getDefault())
                } else {
                    binding.kmRadioButton.isChecked = true
                    prefsManager.isMetricUnits = true
                    defaultUnit = AppPrefsManager.UNITS.KM.name.lowercase(Locale.getDefault())
                }
            }
            // toInt throws NumberFormatException if this resource is not an integer string.
            setSeparators(getString(R.string.menu_distance_units_display_option).toInt())
            // Clearing the flag makes the language fallback run once, so later visits show the
            // user's stored choices again.
            prefsManager.hasLanguageChanged = false
        }
    }

    /**
     * Persists the option and checks its button. For example, 3 stores 3 and checks separator3,
     * while 0 or 7 matches no branch and changes nothing.
     */
    private fun setSeparators(separatorOption: Int) {
        when (separatorOption) {
            1 -> {
                prefsManager.separatorOption = 1
                binding.separator1.isChecked = true
            }
            2 -> {
                prefsManager.separatorOption = 2
                binding.separator2.isChecked = true
            }
            3 -> {
                prefsManager.separatorOption = 3
                binding.separator3.isChecked = true
            }
            4 -> {
                prefsManager.separatorOption = 4
                binding.separator4.isChecked = true
            }
            5 -> {
                prefsManager.separatorOption = 5
                binding.separator5.isChecked = true
            }
            6 -> {
                prefsManager.separatorOption = 6
                binding.separator6.isChecked = true
            }
        }
    }

    private fun setClickListeners() {
        // Only user-driven changes reach here, because the initial checks were made before this
        // listener was attached.
        binding.unitsRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.kmRadioButton -> selectMetricUnits()
                R.id.milesRadioButton -> selectImperialUnits()
            }
        }

        binding.separatorsRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            val separatorOption = when (checkedId) {
                R.id.separator1 -> {
                    prefsManager.separatorOption = 1
                    1
                }
                R.id.separator2 -> {
                    prefsManager.separatorOption = 2
                    2
                }
                R.id.separator3 -> {
                    prefsManager.separatorOption = 3
                    3
                }
                R.id.separator4 -> {
                    prefsManager.separatorOption = 4
                    4
                }
                R.id.separator5 -> {
                    prefsManager.separatorOption = 5
                    5
                }
                R.id.separator6 -> {
                    prefsManager.separatorOption = 6
                    6
                }
                else -> 0
            }
            AnalyticsEventsFactory.getInstance().separatorPreferenceChangedEvent(separatorOption)
        }
    }

    private fun selectMetricUnits() {
        AnalyticsEventsFactory.getInstance().metricSelectedEvent()
        prefsManager.isMetricUnits = true
        binding.model?.defaultUnit = AppPrefsManager.UNITS.KM.name.lowercase(Locale.getDefault())
        // DistanceModel has no observable fields, so the binding is invalidated to make views
        // re-read defaultUnit.
        binding.invalidateAll()
    }

    private fun selectImperialUnits() {
        AnalyticsEventsFactory.getInstance().imperialSelectedEvent()
        prefsManager.isMetricUnits = false
        // This mirrors selectMetricUnits with the miles values.
        binding.model?.defaultUnit = AppPrefsManager.UNITS.MI.name.lowercase(Locale.getDefault())
        binding.invalidateAll()
    }
}
