/*
 * Shows the post-update "what's new" screen. It inflates the view binding, aligns the first bullet
 * icon with its text, and pushes the text down in proportion to screen height. It also logs a view
 * event once per instance. The confirm button clears the app-updated flag in preferences, returns
 * RESULT_OK to the caller, and closes without a transition animation.
 */
package com.elnevia.android.ui.update

import android.os.Bundle
import android.util.DisplayMetrics
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.databinding.ActivityWhatsNewBinding
import com.elnevia.preferences.AppPrefsManager
import com.fenrera.resources.base.BaseActivity

class WhatsNewActivity : BaseActivity() {
    private val prefsManager by lazy { AppPrefsManager.getInstance(this) }

    private lateinit var binding: ActivityWhatsNewBinding
    /**
     * Keeps the event from being logged again when onStart runs after the activity returns to the
     * foreground.
     */
    private var isWhatsNewEventLogged: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWhatsNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    override fun onStart() {
        super.onStart()

        logWhatsNewEvent()
    }

    private fun logWhatsNewEvent() {
        if (!isWhatsNewEventLogged) {
            isWhatsNewEventLogged = true
            AnalyticsEventsFactory.getInstance().logEvent("whats_new")
        }
    }

    private fun initViews() {
        with (binding) {
            setBulletIconBias(firstLineTextView, line1Bullet)

            val displayMetrics = DisplayMetrics()
            windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            // The top margin is the screen height divided by 2.25, so a display 1800 px tall gives
            // 800 px. If the display is unavailable, the metrics stay zero and the margin becomes
            // 0.
            setTextTopMargin(displayMetrics.heightPixels / WHATS_NEW_TEXT_HEIGHT_RATIO)
        }

        // Set proceed CTA
        binding.confirmButton.setOnClickListener {
            AnalyticsEventsFactory.getInstance().logEvent("whats_new_dismiss")

            // Cleared before finishing, so isAppUpdated no longer reads true after the screen is
            // dismissed.
            prefsManager.isAppUpdated = false
            setResult(RESULT_OK)
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
            finish()
        }
    }

    private fun setBulletIconBias(textView: TextView, bulletIcon: ImageView) =
        // Calculate ratio of icon positions to aligning with the text
        textView.post {
            val params = bulletIcon.layoutParams as ConstraintLayout.LayoutParams
            params.verticalBias = (
                    (1f / textView.lineCount) / 2
                    )
            bulletIcon.layoutParams = params
        }

    private fun setTextTopMargin(newMargin: Double): ConstraintLayout.LayoutParams {
        val params: ConstraintLayout.LayoutParams =
            binding.whatsNewTextView.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = newMargin.toInt()
        binding.whatsNewTextView.layoutParams = params
        return params
    }

    companion object {
        private const val WHATS_NEW_TEXT_HEIGHT_RATIO: Double = 2.25
    }
}
