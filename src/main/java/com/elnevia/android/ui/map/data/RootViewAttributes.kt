/*
 * Holds a height and width, given directly or read from a View.
 */
package com.elnevia.android.ui.map.data

import android.view.View

data class RootViewAttributes(val height: Int, val width: Int) {
    /**
     * Both values are zero if the view has not been laid out yet.
     */
    constructor(view: View) : this(view.height, view.width)
}
