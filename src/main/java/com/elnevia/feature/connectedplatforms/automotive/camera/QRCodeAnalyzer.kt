/*
 * Runs camera frames through an ML Kit scanner limited to QR codes and passes the first decoded
 * string to onQRCodesDetected, or a scanning error to onQRCodesFailure. Scanning is asynchronous,
 * and each frame stays open until the scanner's task finishes. Successful results go through a
 * time throttle that reads and resets lastBarcodeDetectedTime.
 */
package com.elnevia.feature.connectedplatforms.automotive.camera

import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

internal class QRCodeAnalyzer(
    private val onQRCodesDetected: (String) -> Unit,
    private val onQRCodesFailure: (Exception) -> Unit,
    private val scanThrottleDelay: Long = 0
) : ImageAnalysis.Analyzer {

    private val barcodeScanner: BarcodeScanner = BarcodeScanning.getClient(
        BarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
            .build()
    )

    private var lastBarcodeDetectedTime = 0L

    @OptIn(ExperimentalGetImage::class)
    override fun analyze(imageProxy: ImageProxy) {
        val mediaImage = imageProxy.image
        // A frame with no backing image is closed at once, since CameraX sends no more frames
        // while one stays open.
        if (mediaImage == null) {
            imageProxy.close()
            return
        }

        val image =
            InputImage.fromMediaImage(
                mediaImage,
                imageProxy.imageInfo.rotationDegrees
            )

        barcodeScanner.process(image)
            .addOnSuccessListener(::handleBarcodeSuccess)
            .addOnFailureListener(onQRCodesFailure)
            .addOnCompleteListener {
                // Runs after both success and failure, so every scanned frame is released.
                imageProxy.close()
            }
    }

    /** Handles barcode detection logic */
    private fun handleBarcodeSuccess(barcodes: List<Barcode>) {
        if (!shouldThrottle()) {
            // Only the first barcode counts. If its raw value is null, nothing is reported and the
            // throttle timer keeps its old value.
            barcodes.firstOrNull()?.rawValue?.let {
                lastBarcodeDetectedTime = System.currentTimeMillis()
                onQRCodesDetected(it)
            }
        }
    }

    private fun shouldThrottle(): Boolean {
        if (scanThrottleDelay <= 0) return false
        // With a 2000 ms delay and a detection at 10000 ms, a result at 11500 ms is dropped
        // because 1500 < 2000.
        return System.currentTimeMillis() - lastBarcodeDetectedTime < scanThrottleDelay
    }
}
