package com.elnevia.feature.ads.ui.banner

/** AppManaged: matches while the banner is not collapsed. */
internal val runAppManagedCheck: suspend (BannerVisibilitySignals) -> Boolean =
    { !it.collapsed }
