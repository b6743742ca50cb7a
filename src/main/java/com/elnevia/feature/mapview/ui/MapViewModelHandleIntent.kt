package com.elnevia.feature.mapview.ui

// Forwards each intent to the view model's handleIntent.
internal class MapViewModelHandleIntent(private val viewModel: MapViewViewModel) : (MapViewViewModel.Intent) -> Unit {
    /**
     * Usable wherever an (Intent) -> Unit callback such as onAction is expected.
     */
    override fun invoke(intent: MapViewViewModel.Intent) { viewModel.handleIntent(intent) }
}
