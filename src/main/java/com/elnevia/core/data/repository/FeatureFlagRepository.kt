/*
 * Declares synchronous checks for OCR, pro OCR, navigation and AI chat availability.
 */
package com.elnevia.core.data.repository

interface FeatureFlagRepository {
    fun isOcrAvailable(): Boolean
    fun isProOcrAvailable(): Boolean
    fun isNavigationAvailable(): Boolean
    fun isAiChatAvailable(): Boolean
}
