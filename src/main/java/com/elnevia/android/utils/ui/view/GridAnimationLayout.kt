/*
 * Wraps an inflated grid whose children are all cast to GridAnimationView. A caller can blink one
 * cell by index or stop every cell at once.
 */
package com.elnevia.android.utils.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout

import androidx.core.view.children

import com.elnevia.android.databinding.GridAnimationLayoutBinding

class GridAnimationLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding =
        GridAnimationLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    fun runFadeAnimation(index: Int): AlphaAnimation {
        // An index out of range makes getChildAt return null, and the cast then throws. The
        // animation is returned so the caller can attach listeners or time later steps.
        return (binding.root.getChildAt(index) as GridAnimationView).animateFade()
    }

    fun cancelAnimation() {
        // Force stop each animation
        for (view in binding.root.children) {
            (view as GridAnimationView).forceHide()
        }
    }


}
