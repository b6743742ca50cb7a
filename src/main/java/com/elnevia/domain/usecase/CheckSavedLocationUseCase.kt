/*
 * Reports whether any stored location has the given three-word address, as matched by the location
 * service.
 */
package com.elnevia.domain.usecase

import com.elnevia.realmmodule.LocationRealmService
import javax.inject.Inject

class CheckSavedLocationUseCase @Inject constructor(private val locationRealmService: LocationRealmService) {
    operator fun invoke(words: String): Boolean {
        return locationRealmService.getAllLocationsByThreeWordsAddress(words).isNotEmpty()
    }
}
