/*
 * Scroll callback carrying the same five values NestedScrollView reports.
 */
package com.elnevia.android.utils.ui

import android.view.View

interface OnScrollChangeListenerCompat {

    fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int)
}
