/*
 * Builds the rows for the invalidation list from the SDK's downloaded dialects, leaving out any
 * dialect whose packs are still downloading.
 */
package com.elnevia.sharingsettings.language.invalidate

import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sharingsettings.interfaces.InvalidateUiModelProvider
import com.elnevia.sharingsettings.model.InvalidateUiModel

internal class InvalidateProviderImpl : InvalidateUiModelProvider {

    /**
     * Rebuilt on each read, so callers get the SDK's state at that moment.
     */
    override val mapLanguages: List<InvalidateUiModel> get() {
        return createLanguagesList()
    }

    private fun createLanguagesList(): List<InvalidateUiModel> {
        val downloadedLanguages = W3wSDKModel.getDownloadedDialects()

        // Skip dialects that still have packs downloading
        val distinctForYouLanguages: MutableSet<InvalidateUiModel> = mutableSetOf()
        downloadedLanguages.forEach {
            if (W3wSDKModel.getDownloadingPacksForDialect(it.id).isEmpty()) {
                distinctForYouLanguages.add(InvalidateUiModel(it.id, it.nativeName,false))
            }
        }

        return distinctForYouLanguages.toList()
    }
}
