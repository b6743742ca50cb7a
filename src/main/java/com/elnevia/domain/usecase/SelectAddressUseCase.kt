/*
 * Stores the chosen address as the current selection. Then, only for addresses whose center lies
 * in China, it makes sure the map type is Google. The selection always happens first, even when
 * the address has no center.
 */
package com.elnevia.domain.usecase

import com.elnevia.core.data.repository.MapRepository
import com.elnevia.core.data.repository.SelectedAddressRepository
import com.elnevia.core.data.util.chinashift.ChinaCoordinateUtil
import com.elnevia.core.types.domain.W3WAddress
import com.elnevia.preferences.AppPrefsManager
import javax.inject.Inject
import kotlinx.coroutines.flow.first

/**
 * Selects a elnevia address; for addresses in China the map type is switched to Google.
 */
class SelectAddressUseCase @Inject constructor(
    private val selectedAddressRepository: SelectedAddressRepository,
    private val mapRepository: MapRepository
) {
    suspend operator fun invoke(address: W3WAddress) {
        selectedAddressRepository.select(address)
        val coords = address.center ?: return
        if (!ChinaCoordinateUtil.isInChina(coords.lat, coords.lng)) return
        // Takes just the current value of the mapType flow, so the setter is called only when the
        // type actually differs.
        val currentMapType = mapRepository.mapType.first()
        if (currentMapType != AppPrefsManager.MapType.GOOGLE) {
            mapRepository.setMapType(AppPrefsManager.MapType.GOOGLE)
        }
    }
}
