/*
 * Closed set of top toast kinds, each mapped to a message.
 */
package com.elnevia.android.ui.main.banners

sealed class TopToastType {

    data object CopyToClipboard: TopToastType()

}
