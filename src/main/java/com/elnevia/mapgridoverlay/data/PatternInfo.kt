/*
 * One immutable segment: a size tagged as dash or gap by its type.
 */
package com.elnevia.mapgridoverlay.data

data class PatternInfo(val size: Float, val type: PatternInfoType)
