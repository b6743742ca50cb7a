/*
 * Holds location ids as a single concatenated string, empty by default.
 */
package com.elnevia.android.ui.main.uimodels

data class W3wLocationsIds(val listIdsConcat: String = "")
