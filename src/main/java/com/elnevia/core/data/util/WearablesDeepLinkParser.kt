/*
 * Recognises deep links whose host is wearables_login and turns their query parameters into
 * WearableParams. id and platform are required and must not be blank, and platform is upper-cased
 * with Locale.ROOT so the result does not depend on device locale. make and model are optional and
 * passed through unchanged, possibly null.
 */
package com.elnevia.core.data.util

import android.net.Uri
import com.elnevia.core.model.WearableParams
import java.util.Locale

/**
 * Parses mobile deep links from the elnevia wearables connection flow.
 */
object WearablesDeepLinkParser {
    const val WEARABLES_LOGIN_HOST = "wearables_login"

    private const val PARAM_ID = "id"
    private const val PARAM_PLATFORM = "platform"
    private const val PARAM_BRAND = "make"
    private const val PARAM_MODEL = "model"

    fun isWearablesConnectionUri(uri: Uri): Boolean =
        uri.host == WEARABLES_LOGIN_HOST

    fun parseOrNull(uri: Uri): WearableParams? {
        if (!isWearablesConnectionUri(uri)) return null

        // A missing or blank id or platform returns null rather than partial params.
        val id = uri.getQueryParameter(PARAM_ID)?.takeIf { it.isNotBlank() } ?: return null
        val platform = uri.getQueryParameter(PARAM_PLATFORM)?.takeIf { it.isNotBlank() } ?: return null

        return WearableParams(
            deviceCode = id,
            platform = platform.uppercase(Locale.ROOT),
            brand = uri.getQueryParameter(PARAM_BRAND),
            model = uri.getQueryParameter(PARAM_MODEL),
        )
    }
}
