/*
 * Notifies when a permission view's reveal or hide animation ends.
 */
package com.elnevia.android.ui.search

interface PermissionViewAnimationListener {
    fun onRevealAnimationEnd()
    fun onHideAnimationEnd(askLater: Boolean)
}
