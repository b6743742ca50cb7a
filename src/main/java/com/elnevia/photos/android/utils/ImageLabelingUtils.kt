/*
 * Loads a photo and a label image and draws the label at the position it had in the preview. The
 * saved preview offsets are rescaled from preview layout pixels to photo pixels, and
 * BitmapUtilsOld draws the label there.
 */
package com.elnevia.photos.android.utils

import android.content.Context
import android.graphics.Bitmap

import com.elnevia.preferences.AppPrefsManager

class ImageLabelingUtils {

    fun getLabeledImage(
        imagePath: String,
        shouldDeleteImage: Boolean,
        labelPath: String,
        context: Context
    ): Bitmap? {
        // shouldDeleteImage is passed through to FileUtils.loadBitmap for the photo only, and the
        // label is always loaded with false.
        val baseBitmap = FileUtils.loadBitmap(imagePath, shouldDeleteImage, false)
        val labelBitmap = FileUtils.loadBitmap(labelPath, false, false)

        val prefs: AppPrefsManager = AppPrefsManager.getInstance(context)

        val previewLabelLeft: Float = prefs.saveLabelLeftValue
        val previewLabelTop: Float = prefs.saveLabelTopValue
        val previewImageLayoutWidth: Int = prefs.savePreviewImageWidth
        val previewImageLayoutHeight: Int = prefs.savePreviewImageHeight
        var pictureLabelLeft: Float? = null
        baseBitmap?.let {
            // Scales by photo width over preview width: a left offset of 100 in a 540-wide preview
            // becomes 400 on a 2160-wide photo.
            pictureLabelLeft = it.width * previewLabelLeft / previewImageLayoutWidth
        }
        var pictureLabelTop: Float? = null
        baseBitmap?.let {
            pictureLabelTop = it.height * previewLabelTop / previewImageLayoutHeight
        }


        // Both offsets are set only when the photo loaded, so a failed load returns null.
        return if (pictureLabelLeft != null && pictureLabelTop != null)
            BitmapUtilsOld().drawLabelOnBitmap(
                baseBitmap,
                labelBitmap,
                pictureLabelLeft!!,
                pictureLabelTop!!
            ) else null
    }

}
