package com.elnevia.core.data.repository

import com.elnevia.core.types.domain.W3WAddress
import kotlinx.coroutines.flow.StateFlow

/**
 * Owns the app-wide "currently selected address".
 */
interface SelectedAddressRepository {

    /** Latest selected address, or null when nothing is selected. */
    val selected: StateFlow<W3WAddress?>

    /** Marks [address] as the selected address. */
    suspend fun select(address: W3WAddress)

    /** Clears the current selection. */
    suspend fun clear()
}
