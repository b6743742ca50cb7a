/*
 * Fixed flavour checks; every one returns false, including the combined one.
 */
@file:JvmName("BuildConfigUtilsKt")

package com.elnevia.android.utils.prefs

fun isLiteOrEnterpriseApp() = isLiteApp() || isEnterpriseApp()
fun isLiteApp() = false
fun isBetaApp() = false
fun isEnterpriseApp() = false
