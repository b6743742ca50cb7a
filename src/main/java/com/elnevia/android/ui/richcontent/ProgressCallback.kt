/*
 * Closed set of progress signals: no timeout, a timed pause, or an end.
 */
package com.elnevia.android.ui.richcontent

sealed class ProgressCallback {
    object NoTimeout : ProgressCallback()
    data class OnPause(val duration: Long) : ProgressCallback()
    data class OnEnd(val isLastItem: Boolean) : ProgressCallback()
}
