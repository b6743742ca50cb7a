/*
 * Builds the list of language entries for the language selector from the SDK's current dialect
 * configuration and resolves display names through a nested name table. The table is keyed first
 * by a language code and then by the lowercased code of the language the name is written in. The
 * list is rebuilt from scratch on each read of mapLanguages: each dialect gets its pending pack
 * size, update flag, download status and selection flag. It is then sorted by display name, and
 * for users flagged by the preferences, reordered to put the Indian language list first.
 */
package com.elnevia.sharingsettings.language

import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.model.W3wSDKDialect
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sharingsettings.interfaces.LanguageUiModelProvider
import com.elnevia.sharingsettings.model.DownloadStatus
import com.elnevia.sharingsettings.model.LanguageUiModel
import com.fenrera.resources.AppConstants
import java.util.Locale
import kotlin.comparisons.nullsLast

class LanguageProviderImpl(
    private val languageNameMap: LanguageNamesModel,
    private val prefsManager: AppPrefsManager
) : LanguageUiModelProvider {

    companion object {
        private const val ENGLISH_DEFAULT_CODE = "en-gb"
    }

    /**
     * A getter, not a stored value, so every access calls into the SDK model again and returns a
     * freshly sorted list.
     */
    override val mapLanguages: List<LanguageUiModel> get() {
        return createLanguagesList()
    }

    override fun languageNameForWatch(selectedLang: String, nativeLang: String): String {
        return createLangNameForWatch(selectedLang, nativeLang)
    }

    /**
     * The arguments are passed to selectedLanguageStringWatch in swapped order to match its
     * parameter order, so nativeLang picks the outer table entry.
     */
    private fun createLangNameForWatch(selectedLang: String, nativeLang: String): String =
        selectedLanguageStringWatch(nativeLang, selectedLang)

    private fun selectedLanguageStringWatch(nativeLang: String, selectedLanguage: String): String {
        // Returns an empty string when either the outer code or the lowercased inner code has no
        // entry.
        return languageNameMap[nativeLang]?.get(selectedLanguage.lowercase(Locale.ROOT)).orEmpty()
    }

    private fun createLanguagesList(): List<LanguageUiModel> {
        val dialects = W3wSDKModel.currentConfig?.dialects ?: emptyList()
        val dialectList = dialects.toMutableList()
        val currentDialect = W3wSDKModel.currentDialect

        val list = arrayListOf<LanguageUiModel>()
        var status: DownloadStatus
        dialectList.forEach {
            // Packs returned here are treated as still needing download, so their sizes add up to
            // totalPackSize and any single pack needing an update flags the whole dialect.
            val packs = W3wSDKModel.getDownloadingPacksForDialect(it.id)
            var totalPackSize = 0
            var isAvailableForUpdate = false
            packs.forEach { pack ->
                if (pack.pack.needsUpdate) isAvailableForUpdate = true
                totalPackSize += pack.pack.size
            }
            // A dialect with no pending packs counts as downloaded; one or more pending packs
            // means not downloaded.
            status = if (packs.isEmpty()) {
                DownloadStatus.DOWNLOADED
            } else {
                DownloadStatus.NOT_DOWNLOADED
            }

            list.add(
                LanguageUiModel(
                    it.id,
                    it.dialectId,
                    totalPackSize,
                    currentLanguageString(it),
                    selectedLanguageString(it, currentDialect),
                    status,
                    currentDialect?.dialectId == it.dialectId,
                    isAvailableForUpdate,
                    languageCode = it.localeLanguageCode()
                )
            )
        }
        // Both sortBy and sortWith on a mutable list are stable, so the second sort keeps the
        // alphabetical order among languages with equal keys.
        if (list.size > 1) {
            list.sortBy {
                it.localDisplayName.lowercase(Locale.getDefault()) }
        }

        if (prefsManager.isIndianIpAddress) {
            // Maps each Indian language code to its position, for example the third code in the
            // constant list gets key 2 and sorts ahead of one with key 5.
            val listOfCode = AppConstants.LanguageCode.INDIAN_LANGUAGES.mapIndexed { index, language -> language to index }.toMap()
            // Languages not in the Indian list go to the end
            list.sortWith(compareBy(nullsLast<Int>()) {
                listOfCode[it.id]
            })
        }

        return list

    }

    /**
     * Looks up the dialect's language name using that same language as the inner key, with the
     * inner key falling back to en-gb.
     */
    private fun currentLanguageString(dialect: W3wSDKDialect): String {
        val languageCode = languageIdForDialect(dialect)
        val displayName =
            languageCode.ifEmpty {  ENGLISH_DEFAULT_CODE }
        return languageNameMap[languageCode]?.get(displayName.lowercase(Locale.ROOT)).orEmpty()
    }

    /**
     * Looks up the dialect's language name written in the currently selected dialect's language,
     * or in en-gb when nothing is selected.
     */
    private fun selectedLanguageString(dialect: W3wSDKDialect, selectedLanguage: W3wSDKDialect?): String {
        val languageCode = languageIdForDialect(dialect)
        val displayName =
            selectedLanguage?.let { local -> languageIdForDialect(local).ifEmpty { ENGLISH_DEFAULT_CODE } }
                ?: ENGLISH_DEFAULT_CODE
        return languageNameMap[languageCode]?.get(displayName.lowercase(Locale.ROOT)).orEmpty()
    }

    /**
     * Script and region variants get explicit codes so they match the name table's keys, while
     * other dialects use their id. Lowercasing with Locale.ROOT keeps results such as zh-cn
     * independent of the device locale's casing rules.
     */
    private fun languageIdForDialect(dialect: W3wSDKDialect): String =
        when (dialect.dialectId) {
            "zh_si" -> "zh-CN"
            "zh_tr" -> "zh-TW"
            "zh_hk" -> "zh-HK"
            "mn_cy" -> "mn" // Mongolian Cyrillic
            "mn_la" -> "mn-latin" // Mongolian Latin
            "kk_cy" -> "kk-cyrl" // Kazak Cyrillic
            "kk_la" -> "kk-latn" // Kazak Latin
            "bs_oo_la" -> "bs" // Bosnian Latin
            "bs_oo_cy" -> "bs-ba" // Bosnian Cyrillic
            "hr_oo_la" -> "hr" // Croatian Latin
            "me_oo_la" -> "sr-latn-me" // Montenegrin Latin
            "me_oo_cy" -> "sr-me" // Montenegrin Cyrillic
            "sr_oo_la" -> "sr" // Serbian Latin
            "sr_oo_cy" -> "sr-ba" // Serbian Cyrillic
            else -> dialect.id
        }.lowercase(Locale.ROOT)
}
