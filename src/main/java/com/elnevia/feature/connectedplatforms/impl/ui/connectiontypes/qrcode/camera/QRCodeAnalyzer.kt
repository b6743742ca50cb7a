/*
 * Runs each CameraX analysis frame through an ML Kit scanner limited to QR codes. The first
 * decoded text goes to onQRCodesDetected, and scan errors go to onQRCodesFailure. A positive
 * scanThrottleDelay holds back reports until that many milliseconds have passed since the last
 * one.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode.camera

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

class QRCodeAnalyzer(
    private val onQRCodesDetected: (String) -> Unit,
    private val onQRCodesFailure: (Exception) -> Unit,
    private val scanThrottleDelay: Long = 0L
) : ImageAnalysis.Analyzer {

    private val barcodeScanner: BarcodeScanner = BarcodeScanning.getClient(
        BarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
            .build()
    )

    private var lastBarcodeDetectedTime: Long = 0L

    override fun analyze(imageProxy: ImageProxy) {
        // A frame with no underlying image is closed at once so the next frame can be delivered.
        val mediaImage = imageProxy.image ?: run {
            imageProxy.close()
            return
        }

        val inputImage = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
        barcodeScanner.process(inputImage)
            .addOnSuccessListener { barcodes ->
                handleBarcodeSuccess(barcodes)
            }
            .addOnFailureListener {
                onQRCodesFailure(it)
            }
            .addOnCompleteListener {
                // The frame is closed here, after success or failure, because the scan reads the
                // image after analyze has returned.
                imageProxy.close()
            }
    }

    private fun handleBarcodeSuccess(barcodes: List<Barcode>) {
        if (shouldThrottle())
            return

        barcodes.firstOrNull()?.rawValue?.let {
            // The timestamp is set only when a value is reported, so empty frames don't restart
            // the throttle window.
            lastBarcodeDetectedTime = System.currentTimeMillis()
            onQRCodesDetected(it)
        }
    }

    private fun shouldThrottle(): Boolean {
        if (scanThrottleDelay <= 0)
            return false
        val currentTime = System.currentTimeMillis()
        // With a delay of 1000 and a report at t=5000, reports are blocked until t=6000; the
        // initial zero lets the first detection through.
        return (currentTime - lastBarcodeDetectedTime) < scanThrottleDelay
    }
}
