/*
 * Callback through which OCRManager delivers the first non-empty recognized address text.
 */
package com.elnevia.android.ocr_wrapper

interface OCRResultListener {
    fun onThreeWordAddressDetected(threeWordAddress : String)
}
