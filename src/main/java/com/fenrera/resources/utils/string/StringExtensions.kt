/*
 * Suffix checks on nullable action strings, each returning false for null, plus checks of a
 * language code against fixed lists of codes.
 */
package com.fenrera.resources.utils.string

import com.fenrera.resources.AppConstants

/**
 * Matches by suffix only, so any prefix before the fixed ending passes, and a null receiver yields
 * false rather than throwing.
 */
fun String?.isShareAddressAction() = this?.endsWith("_ACTION_SHARE_3WA") ?: false

fun String?.isShareAppLinkAction() = this?.endsWith("_ACTION_SHARE_APP_LINK") ?: false

fun String?.isShareListAction() = this?.endsWith("_ACTION_SHARE_LIST") ?: false

fun String?.isForwardPublicListAction() =
    this?.endsWith("_ACTION_FORWARD_PUBLIC_LIST") ?: false

fun String?.isSendListCopyAction() = this?.endsWith("_ACTION_SEND_LIST_COPY") ?: false

fun String?.isSendLocateLink() = this?.endsWith("_ACTION_SEND_LOCATE_LINK") ?: false

fun String.isRightToLeftLanguage() =
    listOf(
        "ar",
        "he",
        "ur"
    ).contains(this)

fun String.isEnglishLanguage() =
    "en".contains(this)

fun String.isNonLatinLanguage() = AppConstants.LanguageCode.NonLatin.NON_LATIN_LANGUAGES.contains(this)

fun String.hasLanguageRegion() = AppConstants.LanguageCode.LanguageRegion.REGION_LANGUAGES.contains(this)
