/*
 * Bundles one pin's views. Only the centered pin image is required, and rootView is what gets
 * rendered into marker bitmaps.
 */
package com.elnevia.pinhandler

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

data class PinViewHolder(
    val rootView: View?,
    val mLlMarker: ViewGroup?,
    val mIvLogo: ImageView?,
    val mIvCenteredPin: ImageView,
    val mTvThreeWordAddress: TextView? = null
)
