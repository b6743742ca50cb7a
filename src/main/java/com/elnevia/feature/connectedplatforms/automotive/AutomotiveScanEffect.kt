/*
 * Scan outcomes: either parsed automotive parameters, or a short-link code still to be resolved.
 */
package com.elnevia.feature.connectedplatforms.automotive

import com.elnevia.core.data.model.AutomotiveParams

sealed class AutomotiveScanEffect {
    data class ScanSuccess(val params: AutomotiveParams) : AutomotiveScanEffect()
    data class ResolveBranchShortLink(val code: String) : AutomotiveScanEffect()
}
