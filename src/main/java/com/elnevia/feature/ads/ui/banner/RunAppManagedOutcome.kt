package com.elnevia.feature.ads.ui.banner

/** Matches when the emitted flag is false. */
internal val runAppManagedOutcome: suspend (Boolean) -> Boolean =
    { !it }
