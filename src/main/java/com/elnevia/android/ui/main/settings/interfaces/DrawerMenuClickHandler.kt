/*
 * A callback contract with one method that receives the clicked View.
 */
package com.elnevia.android.ui.main.settings.interfaces

import android.view.View

interface DrawerMenuClickHandler {
    fun handleOnItemClicked(view: View)
}
