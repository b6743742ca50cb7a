package com.elnevia.android.utils

import java.util.Locale

/**
 * The same as [getLocale] with the locale as receiver.
 */
fun Locale.getLocale(): Locale = getLocale(this)
