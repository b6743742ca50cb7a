/*
 * Tracks the recording permission, including a state that still needs a request.
 */
package com.elnevia.feature.aichat.ui

enum class RecordPermissionState {
    Unknown,
    Granted,
    Denied,
    RequiresRequest,
}
