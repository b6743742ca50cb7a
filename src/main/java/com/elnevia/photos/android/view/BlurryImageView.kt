/*
 * Shows a blurred copy of any bitmap it is given. setImageBitmap registers a one-shot global
 * layout listener; once the view has a nonzero measured size, the listener blurs the bitmap with
 * BlurBuilder and shows the result through the parent's setter.
 */
package com.elnevia.photos.android.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.ViewTreeObserver

import androidx.appcompat.widget.AppCompatImageView

import com.elnevia.photos.android.utils.BlurBuilder

class BlurryImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Ownership of the bitmap passes to this view: it may be recycled once blurred, so callers
     * must not draw or reuse it after this call.
     */
    override fun setImageBitmap(bitmap: Bitmap) {
        // Blur once the view has been measured, then stop listening
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (measuredWidth > 0 && measuredHeight > 0) {
                    // A null blur result leaves the view's current image unchanged.
                    BlurBuilder.blur(context, bitmap)?.let {
                        // The input is recycled only when the blur returned a different object;
                        // recycling the same object would free the bitmap about to be shown.
                        if (bitmap != it) {
                            bitmap.recycle()
                        }
                        super@BlurryImageView.setImageBitmap(it)
                    }
                }
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

}
