package com.elnevia.android.utils

/**
 * This build is not the China edition (like the other edition flags, fixed false).
 */
fun isChinaApp() = false
