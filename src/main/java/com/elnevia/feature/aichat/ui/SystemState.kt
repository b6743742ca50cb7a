/*
 * Flags for remaining quota and feature availability; both default to true.
 */
package com.elnevia.feature.aichat.ui

data class SystemState(
    val hasQuota: Boolean = true,
    val featureAvailable: Boolean = true
)
