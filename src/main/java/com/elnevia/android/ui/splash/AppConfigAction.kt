/*
 * Three outcomes, of which only the download case carries data, a key.
 */
package com.elnevia.android.ui.splash

sealed class AppConfigAction {
    object None : AppConfigAction()
    object CoreUpdate : AppConfigAction()
    class DownloadW3wData(val downloadKey: String) : AppConfigAction()
}
