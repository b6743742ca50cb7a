/*
 * Lowercases an id's enum name under English casing rules, so VEHICLE becomes "vehicle".
 */
@file:JvmName("WaysToUseBuilderKt")

package com.elnevia.android.ui.main.settings.waystouse

import java.util.Locale

fun WaysToUseIds.toLowerCaseString(): String {
    return this.name.lowercase(Locale.ENGLISH)
}
