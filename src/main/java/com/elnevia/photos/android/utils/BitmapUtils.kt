/*
 * Rotates bitmaps, stamps a rendered view over a photo, and writes raw bytes to a cache file.
 * drawLabelOnBitmap copies the photo, then getScaledLabelBitmap renders the view into a bitmap
 * with getBitmapFromLayout and stretches it with getScaledBitmap by the photo-to-view size ratios.
 * The result is drawn at the photo's top-left corner. tempImageFileToUri writes to one fixed file
 * name, so each call overwrites the previous file.
 */
package com.elnevia.photos.android.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import android.util.Log
import android.view.View

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

/** name of the temporary jpg file */
private const val TEMPORARY_IMAGE_FILE = "W3w_Temp_File.jpg"

object BitmapUtils {

    /**
     * Returns a new bitmap sized to the rotated bounds, so a 90 degree turn of a 400x300 bitmap
     * yields 300x400; filtering smooths non-right angles.
     */
    fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    fun drawLabelOnBitmap(originalBitmap: Bitmap, resizableLayout: View): Bitmap {
        // A Canvas can only draw into a mutable bitmap, so the photo is copied as ARGB_8888 and
        // the input bitmap is left unchanged.
        val mutableBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true)
        Canvas(mutableBitmap)
            .apply {
                drawBitmap(mutableBitmap, Matrix(), null)
                drawBitmap(
                    getScaledLabelBitmap(originalBitmap, resizableLayout),
                    0f,
                    0f,
                    Paint(Paint.FILTER_BITMAP_FLAG)
                )
                return mutableBitmap
            }
    }

    private fun getScaledLabelBitmap(bitmap: Bitmap, resizeableLayout: View): Bitmap {
        // The view must already be laid out, because Bitmap.createBitmap throws for a zero width
        // or height.
        val labelBitmap =
            getBitmapFromLayout(resizeableLayout, resizeableLayout.width, resizeableLayout.height)

        val labelLayoutWidth = labelBitmap.width.toFloat()
        val labelLayoutHeight =
            labelBitmap.height.toFloat() * (labelLayoutWidth / labelBitmap.width.toFloat())
        // The label bitmap has the view's size, so scaling by photo/view ratios makes it match the
        // photo: a 540x960 view over a 1080x1920 photo gives a 1080x1920 label.
        val scaledLabelLayoutWidth =
            labelLayoutWidth * (bitmap.width.toFloat() / resizeableLayout.width.toFloat())
        val scaledLabelLayoutHeight =
            labelLayoutHeight * (bitmap.height.toFloat() / resizeableLayout.height.toFloat())

        return getScaledBitmap(
            labelBitmap,
            scaledLabelLayoutWidth.toInt(),
            scaledLabelLayoutHeight.toInt()
        )
    }

    private fun getBitmapFromLayout(view: View, width: Int, height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Starting from transparent pixels lets the photo show through wherever the view draws
        // nothing.
        canvas.drawColor(Color.TRANSPARENT)
        view.draw(canvas)
        return bitmap
    }

    private fun getScaledBitmap(labelBitmap: Bitmap, newWidth: Int, newHeight: Int): Bitmap {

        // Passing true applies bilinear filtering while resizing.
        return Bitmap.createScaledBitmap(
            labelBitmap,
            newWidth,
            newHeight,
            true
        )
    }

    @Throws(FileNotFoundException::class)
    fun tempImageFileToUri(context: Context, data: ByteArray): Uri {
        val file = File(context.cacheDir, TEMPORARY_IMAGE_FILE)
        // Passing false truncates any earlier file; a FileNotFoundException here propagates to the
        // caller.
        val outputStream = FileOutputStream(file, false)
        try {
            with(outputStream) {
                write(data)
                flush()
                close()
            }
        } catch (e: Exception) {
            // Write errors are only logged, and the Uri is still returned for a file that may be
            // incomplete.
            Log.e(context.javaClass.simpleName, "Error writing file", e)
        }

        return Uri.fromFile(file)
    }
}
