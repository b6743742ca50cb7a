/*
 * Runs camera frames or bitmaps through a native OCR engine until a three-word address is found,
 * then reports it once through OCRResultListener. startEngines must be called first, because it
 * stores the overlay whose areaOfInterest sets the crop region, creates the engine and attaches
 * the listener. Preview frames follow a fixed path: NV21 bytes are compressed to JPEG, decoded to
 * a bitmap, rotated 90 degrees, cropped and queued in the engine. The engine reference is the
 * shared on/off switch, and after the first non-empty result it becomes null so later input is
 * dropped.
 */
package com.elnevia.android.ocr_wrapper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.hardware.Camera
import com.elnevia.java_wrapper.OCREngine
import com.elnevia.java_wrapper.W3WOCREngine
import com.elnevia.sdkwrapper.model.W3wSDKModel
import java.io.ByteArrayOutputStream

class OCRManager(private val ocrResultListener : OCRResultListener) {

    private var w3wOCREngine: OCREngine? = null
    private var surfaceViewWithOverlay: OCRSelectedArea? = null

    /**
     * Reads the preview size from the camera's current parameters for every frame, and skips the
     * frame if the camera or its size is unavailable.
     */
    val previewCallback = Camera.PreviewCallback { data, camera ->
        camera?.parameters?.previewSize?.let {
            processPreviewFrame(data, it.width, it.height)
        }
    }

    fun startEngines(surfaceViewWithOverlay : OCRSelectedArea) {
        this.surfaceViewWithOverlay = surfaceViewWithOverlay
        // The language code comes from the current dialect and is null when no dialect is set.
        w3wOCREngine = W3WOCREngine.newOcrEngine(W3wSDKModel.currentDialect?.let {
            it.languageCode
        }, DATA_PATH)
        w3wOCREngine?.addListener { words ->
            words?.let {
                if (words.isNotEmpty()) {
                    // Clearing the engine here makes every later addVideoBuffer call a no-op, so
                    // the listener fires at most once per startEngines call.
                    w3wOCREngine = null
                    ocrResultListener.onThreeWordAddressDetected(words)
                }
            }
        }
    }

    fun processBitmap(bitmap : Bitmap) {
        w3wOCREngine?.let {
            // Unlike preview frames, the bitmap is not rotated, so the area of interest must
            // already be in this bitmap's coordinates.
            val croppedBitmap = cropW3wRegion(bitmap, Rect(surfaceViewWithOverlay?.areaOfInterest))
            w3wOCREngine?.addVideoBuffer(croppedBitmap)
        }
    }

    private fun processPreviewFrame(data: ByteArray, previewWidth : Int, previewHeight : Int) {
        val cameraFrameRect = Rect(surfaceViewWithOverlay?.areaOfInterest)
        // An empty area of interest skips the whole decode path.
        if(cameraFrameRect.width() > 0 && cameraFrameRect.height() > 0){
            val yuvimage = YuvImage(data, ImageFormat.NV21, previewWidth, previewHeight, null)
            val baos = ByteArrayOutputStream()
            // Quality 80 trades size for speed, and the full frame is kept so cropping can happen
            // after rotation.
            yuvimage.compressToJpeg(Rect(0, 0, previewWidth, previewHeight), 80, baos)
            val rawbmp = baos.toByteArray()
            val bitmap = BitmapFactory.decodeByteArray(rawbmp, 0, rawbmp.size)
            // Rotating by 90 degrees swaps the dimensions: a 640x480 preview becomes 480x640, and
            // the area of interest is applied in that rotated space.
            val rotatedBitmap = rotateBitmap(bitmap, 90f)
            val croppedBitmap = cropW3wRegion(rotatedBitmap, cameraFrameRect)
            w3wOCREngine?.addVideoBuffer(croppedBitmap)
            baos.reset()
        }
    }

    /**
     * Bitmap.createBitmap rejects regions outside the source, so the rect must fit inside the
     * bitmap. For example, a rect at (10,20) of size 100x50 yields a 100x50 bitmap.
     */
    private fun cropW3wRegion(bitmap: Bitmap, cameraFrameRect: Rect): Bitmap {
        return Bitmap.createBitmap(
            bitmap,
            cameraFrameRect.left,
            cameraFrameRect.top,
            cameraFrameRect.width(),
            cameraFrameRect.height()
        );
    }

    private fun rotateBitmap(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(
            source,
            0,
            0,
            source.width,
            source.height,
            matrix,
            true
        )
    }

    companion object {
        /**
         * The OCR data directory is built once by appending tessdata to the SDK data directory.
         */
        @JvmStatic private val DATA_PATH = W3wSDKModel.w3wDataDir + "tessdata"
    }
}
