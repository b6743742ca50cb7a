package com.elnevia.feature.ads.ui.banner

// Suspending predicate over the held-cover flag; passes the flag through unchanged.
internal val watchHeldCoverEligible: suspend (Boolean) -> Boolean = { coverHeld -> coverHeld }
