/*
 * Exposes the repository's selected address as a stream of SelectedSquare values, converting each
 * emission and passing on a value only when it differs from the previous one.
 */
package com.elnevia.feature.aichat.domain

import com.elnevia.android.ai.core.model.SelectedSquare
import com.elnevia.core.data.repository.SelectedAddressRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Use case to observe changes in the selected address, mapped to a [SelectedSquare]
 */
class ObserveSelectedSquareUseCase @Inject constructor(
    private val selectedAddressRepository: SelectedAddressRepository
) {

    operator fun invoke(): Flow<SelectedSquare?> {
        // A null address, or one without a center, maps to null, so repeated nulls are also
        // collapsed.
        return selectedAddressRepository.selected.map { address ->
            address?.toSelectedSquare()
        }.distinctUntilChanged()
    }

}
