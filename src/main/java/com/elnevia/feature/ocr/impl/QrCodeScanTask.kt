/*
 * Scans one bitmap with the view model's QR scanner, turning a null or blank result into null.
 */
package com.elnevia.feature.ocr.impl

import android.graphics.Bitmap

private class QrCodeScanTask(
    private val model: OcrViewModel,
    private val qrBitmap: Bitmap
) {
    suspend fun scan(): String? {
        val frag = model.qrCodeImageScanner.scan(qrBitmap)
        return frag?.takeIf { it.isNotBlank() }
    }
}
