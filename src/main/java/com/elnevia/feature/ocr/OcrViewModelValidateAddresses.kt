/*
 * Validates each address in order with a direct lookup first, then, if that fails and
 * shouldEnhance is set, with an enhanced attempt. mapNotNull drops every address that both paths
 * leave as null, so the result can be shorter than the input, but it keeps the input order.
 */
package com.elnevia.feature.ocr

import com.elnevia.core.types.domain.W3WSuggestion

private suspend fun OcrViewModel.validateAddresses(
    addresses: List<String>,
    shouldEnhance: Boolean,
): List<W3WSuggestion> = addresses.mapNotNull { address ->
    logger.d(OcrViewModel.TAG, "OCR: Validating address: $address")
    val directResult = validateSingleAddress(address)
    when {
        directResult != null -> {
            logger.d(OcrViewModel.TAG, "OCR: Direct validation successful for: $address")
            directResult
        }
        // This branch is reached only when the direct result is null, and the enhanced result is
        // returned as is, which may also be null.
        shouldEnhance -> {
            logger.d(OcrViewModel.TAG, "OCR: Direct validation failed for: $address, attempting enhancement")
            tryEnhancedValidation(address)
        }
        else -> {
            logger.d(OcrViewModel.TAG, "OCR: Validation failed for: $address (enhancement disabled)")
            null
        }
    }
}
