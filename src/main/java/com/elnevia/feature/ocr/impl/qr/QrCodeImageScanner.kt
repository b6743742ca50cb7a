package com.elnevia.feature.ocr.impl.qr

import android.graphics.Bitmap
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class QrCodeImageScanner @Inject constructor() {
    private val barcodeScanner: BarcodeScanner by lazy {
        BarcodeScanning.getClient(
            BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build(),
        )
    }

    /**
     * Decodes the first QR code in the image with ZXing; null when it holds none.
     */
    fun decodeQrCode(image: Bitmap): String? {
        val pixels = IntArray(image.width * image.height)
        image.getPixels(pixels, 0, image.width, 0, 0, image.width, image.height)
        val source = RGBLuminanceSource(image.width, image.height, pixels)
        return try {
            QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: ReaderException) {
            null
        }
    }

    /**
     * Scans an image and returns the raw string value of the first QR code found,
     * or null if none is detected or scanning fails. The bitmap is recycled afterwards.
     */
    suspend fun scan(bitmap: Bitmap): String? = suspendCancellableCoroutine { continuation ->
        val image = InputImage.fromBitmap(bitmap, 0)
        // The complete listener runs after either success or failure, so the bitmap is recycled on
        // both paths and must not be used by the caller after scan returns.
        barcodeScanner.process(image)
            .addOnSuccessListener { barcodes ->
                continuation.resume(barcodes.firstOrNull()?.rawValue)
            }
            .addOnFailureListener {
                // A failure returns null, the same as an image with no QR code, so callers cannot
                // tell the two apart.
                continuation.resume(null)
            }
            .addOnCompleteListener {
                bitmap.recycle()
            }
    }

    /**
     * Releases the ML Kit client; call it once this scanner is no longer needed.
     */
    fun close() {
        barcodeScanner.close()
    }
}
