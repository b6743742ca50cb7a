package com.elnevia.feature.ads.ui.banner

/** GamManaged: matches while the banner is not collapsed. */
internal val runGamManagedCheck: suspend (BannerVisibilitySignals) -> Boolean =
    { !it.collapsed }
