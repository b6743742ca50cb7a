/*
 * Describes a feature as unsupported, or supported with a separate enabled flag.
 */
package com.elnevia.core.data.repository

sealed class FeatureStatus {
    data class SUPPORTED(val enabled: Boolean) : FeatureStatus()
    object UNSUPPORTED : FeatureStatus()
}
