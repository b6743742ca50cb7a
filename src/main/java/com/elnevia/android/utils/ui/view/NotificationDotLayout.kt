/*
 * A MotionLayout banner that shows a pending-items text and can be hidden or shown from a UI
 * model. The first time a visible model is displayed, a stored preference flag lets a one-time
 * chained animation start after one second. That animation passes through an expanded state for
 * three seconds. While the expanded state lasts, taps go to the expanded-view callback. After
 * that, taps go to the default-view callback.
 */
package com.elnevia.android.utils.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.motion.widget.MotionLayout

import com.elnevia.android.R
import com.elnevia.android.databinding.LayoutNotificationDotBinding
import com.elnevia.android.ui.map.uimodels.NotificationDotUiModel
import com.elnevia.android.utils.extensions.addTransition
import com.elnevia.android.utils.extensions.addTransitionListener
import com.elnevia.preferences.AppPrefsManager

class NotificationDotLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr) {
    private val prefsManager = AppPrefsManager.getInstance(context)
    private var onClickExpandedView: (() -> Unit)? = null
    private var onClickDefaultView: (() -> Unit)? = null
    /**
     * The binding inflates with this view as parent, so its views become children of this
     * MotionLayout.
     */
    private val binding =
        LayoutNotificationDotBinding.inflate(LayoutInflater.from(context), this)

    fun setClickListeners(
        onClickExpandedView: () -> Unit,
        onClickDefaultView: () -> Unit,
    ) {
        this.onClickExpandedView = onClickExpandedView
        this.onClickDefaultView = onClickDefaultView
    }

    fun update(
        uiModel: NotificationDotUiModel
    ) {
        // The text is only updated when the model is visible. A hidden banner keeps its previous
        // text.
        if (uiModel.isVisible) {
            visibility = VISIBLE
            display(uiModel)
        } else {
            visibility = GONE
        }
    }

    private fun display(
        uiModel: NotificationDotUiModel
    ) {
        binding.pendingTextView.text = context.getString(uiModel.textId)
        // The flag is set before the delayed start. If the view detaches within that second, the
        // animation is skipped and does not run again later.
        if (!prefsManager.hasShownPendingAnim) {
            prefsManager.hasShownPendingAnim = true
            postDelayed({
                // This guards against running transitions on a view that was removed during the
                // 1000 ms delay.
                if (isAttachedToWindow) {
                    runPendingListsAnimation()
                }
            }, 1000)
        }
    }

    private fun runPendingListsAnimation() = apply {
        /*
        * The transitions are chained: each one is added once the previous state set is reached.
        * On set3 the expanded view stays for 3 seconds before moving on to state3.
        * */

        this.addTransitionListener { startId ->
            when (startId) {
                R.id.set2 -> {
                    this.addTransition(R.id.state2)
                }
                R.id.set3 -> {
                    // The click handler is swapped only at set3 and again after the 3000 ms hold.
                    // Before set3 is reached, the view has no click handler set by this class.
                    this.setOnClickListener { onClickExpandedView?.invoke() }
                    binding.pendingTextView.requestLayout()
                    postDelayed({
                        if (isAttachedToWindow) {
                            this.setOnClickListener { onClickDefaultView?.invoke() }
                            this.addTransition(R.id.state3)
                        }
                    }, 3000)
                }
                R.id.set4 -> {
                    this.addTransition(R.id.state4)
                }
            }
        }
        // This first transition starts the chain. The later ones are added from the listener
        // above.
        this.addTransition(R.id.state1)
    }
}
