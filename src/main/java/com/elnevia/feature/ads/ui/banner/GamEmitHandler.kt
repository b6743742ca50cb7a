package com.elnevia.feature.ads.ui.banner

/** Forwards a banner action to the controller's [BannerPlacementController.emit]. */
internal fun gamEmitHandler(controller: BannerPlacementController): (W3WAdsBannerAction) -> Unit =
    { controller.emit(it) }
