/*
 * Blurs a bitmap with RenderScript's intrinsic blur. The image is first shrunk to 75 percent of
 * its size, blurred at radius 25 into a second bitmap, and then scaled back to the input's size.
 * Both intermediate bitmaps are recycled, and the input bitmap is never modified.
 */
package com.elnevia.photos.android.utils

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

import kotlin.math.roundToInt

/**
 * Class to build a blur effect
 */
object BlurBuilder {

    /**
     * A 1000x800 image is blurred at 750x600, which widens the visible blur and cuts the pixel
     * count.
     */
    private const val BITMAP_SCALE = 0.75f
    private const val BLUR_RADIUS: Float = 25f

    fun blur(context: Context, image: Bitmap): Bitmap? {
        // A recycled bitmap has no pixels to read, so null is returned.
        if (image.isRecycled) {
            return null
        }


        val width = (image.width * BITMAP_SCALE).roundToInt()
        val height = (image.height * BITMAP_SCALE).roundToInt()

        val inputBitmap = Bitmap.createScaledBitmap(image, width, height, false)
        val outputBitmap = Bitmap.createBitmap(inputBitmap)

        val rs: RenderScript = RenderScript.create(context)
        val theIntrinsic: ScriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        val tmpIn: Allocation = Allocation.createFromBitmap(rs, inputBitmap)
        val tmpOut: Allocation = Allocation.createFromBitmap(rs, outputBitmap)
        // 25 is the largest radius the blur intrinsic accepts.
        theIntrinsic.setRadius(BLUR_RADIUS)
        theIntrinsic.setInput(tmpIn)
        theIntrinsic.forEach(tmpOut)
        tmpOut.copyTo(outputBitmap)
        inputBitmap.recycle()

        // Filtering is off, which keeps the upscale cheap; the blur already hides scaling
        // artefacts.
        val returnBitmap = Bitmap.createScaledBitmap(outputBitmap, image.width, image.height, false)
        outputBitmap.recycle()

        return returnBitmap
    }
}
