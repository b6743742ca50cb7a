package com.elnevia.feature.ads.ui.banner

/** Forwards a banner action to the controller's [BannerPlacementController.emit]. */
internal fun opportunityEmitHandler(
    controller: BannerPlacementController,
): (W3WAdsBannerAction) -> Unit = { action ->
    controller.emit(action)
}
