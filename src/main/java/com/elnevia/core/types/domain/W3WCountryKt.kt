package com.elnevia.core.types.domain

/**
 * Squares at sea have the country code "ZZ"; every other code is land.
 */
fun W3WCountry.isLand(): Boolean = twoLetterCode != "ZZ"
