/*
 * Decides which OCR languages can be served and which ML Kit text recognizer option number each
 * one maps to. Languages are split into script groups. A group counts as supported only if its ML
 * Kit recognizer options class can be loaded at runtime, so a recognizer library missing from the
 * build drops that group's languages without any error. supportsLanguage answers whether a
 * language can be used, and getMkKitTextRecognizerOptions gives the option number for its group.
 * All matching compares w3wCode values rather than object identity.
 */
package com.elnevia.core.data.datasource

import com.elnevia.core.types.language.W3WLanguage
import com.elnevia.core.types.language.W3WRFC5646Language
import com.elnevia.ocr.components.datasource.W3WMLKitImageDataSource

interface W3WMLKitImageDataSourceFactory {
    /**
     * The implementation in this package throws it through require when supportsLanguage is false
     * for the language.
     */
    @Throws(IllegalArgumentException::class)
    fun create(language: W3WLanguage): W3WMLKitImageDataSource

    companion object {
        private val LATIN_LANGUAGES = listOf(
            W3WRFC5646Language.EN_GB, W3WRFC5646Language.EN_AU, W3WRFC5646Language.EN_CA,
            W3WRFC5646Language.EN_IN, W3WRFC5646Language.EN_US, W3WRFC5646Language.DE,
            W3WRFC5646Language.PT_BR, W3WRFC5646Language.PT_PT, W3WRFC5646Language.HU,
            W3WRFC5646Language.ID, W3WRFC5646Language.AF, W3WRFC5646Language.MS,
            W3WRFC5646Language.IT, W3WRFC5646Language.ES_ES, W3WRFC5646Language.ES_MX,
            W3WRFC5646Language.ET, W3WRFC5646Language.ZU, W3WRFC5646Language.RO,
            W3WRFC5646Language.NL, W3WRFC5646Language.NO, W3WRFC5646Language.FI,
            W3WRFC5646Language.FR_FR, W3WRFC5646Language.FR_CA, W3WRFC5646Language.SK,
            W3WRFC5646Language.CA, W3WRFC5646Language.SV, W3WRFC5646Language.SW,
            W3WRFC5646Language.CS, W3WRFC5646Language.XH, W3WRFC5646Language.CY,
            W3WRFC5646Language.PL, W3WRFC5646Language.DA, W3WRFC5646Language.TR,
        )
        private val CHINESE_LANGUAGES = listOf(
            W3WRFC5646Language.ZH_HANS, W3WRFC5646Language.ZH_HANT_HK, W3WRFC5646Language.ZH_HANT_TW
        )
        private val JAPANESE_LANGUAGES = listOf(W3WRFC5646Language.JA)
        private val KOREAN_LANGUAGES = listOf(W3WRFC5646Language.KO)
        private val DEVANAGARI_LANGUAGES =
            listOf(W3WRFC5646Language.MR, W3WRFC5646Language.HI, W3WRFC5646Language.NE)

        // Language groups and the text recognizer option passed to W3WMLKitImageDataSource
        private val languageGroups = mapOf(
            LATIN_LANGUAGES to 1,
            CHINESE_LANGUAGES to 2,
            JAPANESE_LANGUAGES to 4,
            KOREAN_LANGUAGES to 5,
            DEVANAGARI_LANGUAGES to 3,
        )

        /**
         * Lazy, so the five class lookups run on the first supportsLanguage call and the resulting
         * list is reused after that.
         */
        private val supportedLanguages: List<W3WLanguage> by lazy { createSupportedLanguages() }
        /**
         * flatten merges only the groups whose class loaded. For example, if only the Latin and
         * Chinese classes are present, the list holds just those 36 languages.
         */
        private fun createSupportedLanguages(): List<W3WLanguage> =
            listOf(
                checkSupportedLanguages(
                    "com.google.mlkit.vision.text.latin.TextRecognizerOptions",
                    LATIN_LANGUAGES
                ),
                checkSupportedLanguages(
                    "com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions",
                    CHINESE_LANGUAGES
                ),
                checkSupportedLanguages(
                    "com.google.mlkit.vision.text.japanese.JapaneseTextRecognizerOptions",
                    JAPANESE_LANGUAGES
                ),
                checkSupportedLanguages(
                    "com.google.mlkit.vision.text.korean.KoreanTextRecognizerOptions",
                    KOREAN_LANGUAGES
                ),
                checkSupportedLanguages(
                    "com.google.mlkit.vision.text.devanagari.DevanagariTextRecognizerOptions",
                    DEVANAGARI_LANGUAGES
                ),
            ).flatten()

        private fun checkSupportedLanguages(
            className: String,
            languages: List<W3WLanguage>
        ): List<W3WLanguage> = try {
            // The lookup only proves the class is on the classpath. A failed lookup lands in the
            // catch, which drops the whole group.
            Class.forName(className)
            languages
        } catch (e: Exception) {
            emptyList()
        }

        /**
         * Returns the value of the first group whose list contains the code. For example, HI is in
         * DEVANAGARI_LANGUAGES and yields 3, while an unlisted code yields null. It does not check
         * whether the group's recognizer class is present.
         */
        fun getMkKitTextRecognizerOptions(language: W3WLanguage): Int? =
            languageGroups.entries.find { (languages, _) ->
                languages.any { it.w3wCode == language.w3wCode }
            }?.value

        /**
         * True only when the code belongs to a group whose recognizer options class loaded.
         */
        fun supportsLanguage(language: W3WLanguage) =
            supportedLanguages.any { it.w3wCode == language.w3wCode }
    }
}
