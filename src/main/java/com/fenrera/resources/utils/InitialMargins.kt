/*
 * Holds a view's top and bottom baseline, taken from either its padding or its margins.
 */
package com.fenrera.resources.utils

data class InitialMargins(val top: Int, val bottom: Int)
