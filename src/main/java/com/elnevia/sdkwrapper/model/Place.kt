package com.elnevia.sdkwrapper.model

/**
 * The nearest place to a square; the name is empty when there is none.
 */
data class Place(val name: String)
