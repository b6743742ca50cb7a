package com.elnevia.feature.savedlists.phone.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.elnevia.core.types.domain.W3WAddress
import com.elnevia.core.ui.base.BaseActivityCompose
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@AndroidEntryPoint
class BulkAddToListActivity : BaseActivityCompose() {

    companion object {
        fun createIntent(context: Context, addressList: List<W3WAddress>): Intent {
            return Intent(context, BulkAddToListActivity::class.java).apply {
                // The list travels as one JSON string under ADDRESS_LIST.
                // extractAddressListFromIntent must decode it with the same key and element type.
                putExtra(ADDRESS_LIST, Json.encodeToString(addressList))
            }
        }
        const val ADDRESS_LIST: String = "ADDRESS_LIST"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val addressList = extractAddressListFromIntent()

        setContentWithTheme {
            BulkAddToListScreen(
                addressList = addressList,
                onComplete = { finish() },
                onCancel = { finish() }
            )
        }
    }

    /**
     * A missing extra or JSON that fails to decode gives an empty list, so the screen opens with
     * nothing to add instead of crashing.
     */
    private fun extractAddressListFromIntent(): List<W3WAddress> {
        return try {
            intent.getStringExtra(ADDRESS_LIST)?.let { json ->
                Json.decodeFromString<List<W3WAddress>>(json)
            } ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }
}
