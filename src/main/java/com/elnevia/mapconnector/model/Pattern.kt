/*
 * Pairs a size with a dash or gap kind to form one immutable pattern element.
 */
package com.elnevia.mapconnector.model

data class Pattern (val size: Float, val type: PatternType)
