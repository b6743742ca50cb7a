package com.elnevia.core.data.repository

import com.elnevia.core.types.domain.W3WAddress
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the square selected on the map, shared by the screens that show or act on it.
 */
class SelectedAddressRepositoryImpl @Inject constructor() : SelectedAddressRepository {
    private val _selected = MutableStateFlow<W3WAddress?>(null)

    override val selected: StateFlow<W3WAddress?> = _selected.asStateFlow()

    override suspend fun select(address: W3WAddress) {
        _selected.value = address
    }

    override suspend fun clear() {
        _selected.value = null
    }
}
