/*
 * Asks the UI to open the chat screen through one event.
 */
package com.elnevia.android.ui.main

internal suspend fun MainViewModel.sendOpenAIChatScreen() {
    _uiEvent.send(MainViewModel.UiEvent.OpenAIChatScreen)
}
