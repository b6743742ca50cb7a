/*
 * Single-method functional interface, implementable as a lambda, that returns a nullable country
 * string.
 */
package com.elnevia.feature.ads.policy

fun interface MobileCountryProvider {
    fun countryIso2(): String?
}
