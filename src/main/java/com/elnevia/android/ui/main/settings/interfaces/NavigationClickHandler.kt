/*
 * Contract for one click callback that receives the clicked view.
 */
package com.elnevia.android.ui.main.settings.interfaces

import android.view.View

interface NavigationClickHandler {
    fun handleOnItemClicked(view: View)
}
