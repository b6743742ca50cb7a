/*
 * Declares one shared banner timeout constant, 15_000 as a Long.
 */
package com.elnevia.android.ui.main.banners

const val BANNER_TIMEOUT = 15_000L
