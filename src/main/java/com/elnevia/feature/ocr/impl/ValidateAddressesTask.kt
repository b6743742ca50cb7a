/*
 * Validates OCR-read addresses one at a time, in list order, and keeps each suggestion that
 * validation returns. When direct validation returns null and shouldEnhance is set, it tries the
 * view model's enhanced validation for that address instead.
 */
package com.elnevia.feature.ocr.impl

import com.elnevia.core.types.domain.W3WSuggestion

private class ValidateAddressesTask(
    private val model: OcrViewModel,
    private val addresses: List<String>,
    private val shouldEnhance: Boolean
) {
    suspend fun run(): List<W3WSuggestion> {
        val validated = mutableListOf<W3WSuggestion>()
        addresses.forEach { address ->
            model.logger.d("OcrViewModel", "OCR: Validating address: $address")
            val result = model.validateSingleAddress(address)
            if (result != null) {
                model.logger.d("OcrViewModel", "OCR: Direct validation successful for: $address")
                validated.add(result)
            } else if (shouldEnhance) {
                model.logger.d("OcrViewModel", "OCR: Direct validation failed for: $address, attempting enhancement")
                val enhanced = model.tryEnhancedValidation(address)
                // An address whose enhancement also returns null is dropped, so the result can be
                // shorter than the input or even empty.
                if (enhanced != null) validated.add(enhanced)
            } else {
                model.logger.d("OcrViewModel", "OCR: Validation failed for: $address (enhancement disabled)")
            }
        }
        return validated
    }
}
