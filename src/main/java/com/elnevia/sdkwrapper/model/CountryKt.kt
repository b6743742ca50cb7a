/*
 * Converts a Country to a W3WCountry by passing only its countryCode.
 */
package com.elnevia.sdkwrapper.model

import com.elnevia.core.types.domain.W3WCountry

fun Country.toW3WCountry() : W3WCountry{
    return W3WCountry(this.countryCode)
}
