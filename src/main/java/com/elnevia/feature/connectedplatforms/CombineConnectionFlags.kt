/*
 * Pairs the sign-in flag with the internet flag, sign-in first.
 */
package com.elnevia.feature.connectedplatforms

fun combineConnectionFlags(
    isSignedIn: Boolean,
    hasInternet: Boolean,
): Pair<Boolean, Boolean> = isSignedIn to hasInternet
