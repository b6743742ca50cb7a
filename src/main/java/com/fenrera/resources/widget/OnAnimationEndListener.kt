/*
 * Declares a callback interface whose single method takes no arguments and returns nothing.
 */
package com.fenrera.resources.widget

interface OnAnimationEndListener {
    fun onAnimationEnd()
}
