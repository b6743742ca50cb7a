package com.elnevia.android.ui.map.delegate

/**
 * Passes the flag through unchanged; used as a predicate when waiting for it to become true.
 */
private suspend fun MapDelegateImpl.awaitGoogleMapFlag(flag: Boolean): Boolean = flag
