/*
 * Recognises automotive connection links by their URI host and turns them into AutomotiveParams.
 * parseOrNull is the entry point and relies on isAutomotiveConnectionUri. isBranchShortLink is a
 * separate check for whether an http or https link points at a given host.
 */
package com.elnevia.core.data.util

import android.net.Uri
import com.elnevia.core.model.AutomotiveParams
import com.elnevia.core.model.AutomotiveType
import java.util.Locale

/**
 * Parses automotive connection links (AAOS / GAS).
 */
object AutomotiveDeepLinkParser {
    private const val PARAM_ID = "id"
    private const val PARAM_BRAND = "make"
    private const val PARAM_MODEL = "model"
    private const val PARAM_OEM = "oem"

    const val AAOS_LOGIN_HOST = "aaos_login"
    const val GAS_LOGIN_HOST = "gas_login"
    private const val HTTP_SCHEME = "http"
    private const val HTTPS_SCHEME = "https"

    fun isBranchShortLink(uri: Uri, expectedHost: String): Boolean {
        val scheme = uri.scheme.orEmpty()
        val isWebScheme = scheme.equals(HTTP_SCHEME, ignoreCase = true) ||
                scheme.equals(HTTPS_SCHEME, ignoreCase = true)

        // Both hosts are lowercased with Locale.ROOT, so the match ignores case and device locale;
        // a null host never matches.
        return isWebScheme && uri.host?.lowercase(Locale.ROOT) == expectedHost.lowercase(Locale.ROOT)
    }

    fun isAutomotiveConnectionUri(uri: Uri): Boolean {
        // This match is exact and case-sensitive, and the scheme is not checked.
        return uri.host == AAOS_LOGIN_HOST || uri.host == GAS_LOGIN_HOST
    }

    fun parseOrNull(uri: Uri): AutomotiveParams? {
        if (!isAutomotiveConnectionUri(uri)) return null

        // A missing, empty or whitespace-only id rejects the whole link.
        val id = uri.getQueryParameter(PARAM_ID)?.takeIf { it.isNotBlank() } ?: return null

        return AutomotiveParams(
            deviceCode = id,
            carBrand = uri.getQueryParameter(PARAM_BRAND),
            carModel = uri.getQueryParameter(PARAM_MODEL),
            oem = uri.getQueryParameter(PARAM_OEM),
            automotiveType = if (uri.host == AAOS_LOGIN_HOST) AutomotiveType.AAOS else AutomotiveType.GAS
        )
    }
}
