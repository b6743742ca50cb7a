package com.elnevia.sdkwrapper.model

/**
 * The country of a square, by its two-letter code.
 */
data class Country(val countryCode: String)
