package com.elnevia.feature.connectedplatforms.api

/**
 * Defines how the user entered the device link flow.
 */
enum class DeviceLinkEntryPoint {
    /**
     * Default entry point, from the scanner.
     */
    SCANNER,

    /**
     * Entry point from OCR.
     */
    OCR
}
