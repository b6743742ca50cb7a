/*
 * Converts SDK and remote-config data into this wrapper's models. createSearchResult copies a
 * suggestion's fields and adds coordinates and distance from the W3wSdk singleton.
 * createW3wSDKConfig copies the dialect list and expands several entries into one per locale or
 * country. It then builds a dialect entry and its wordlist, voice and OCR packs for each dialect,
 * sorting each pack into core or non-core lists by the config's core_* code lists.
 */
package com.elnevia.sdkwrapper

import com.elnevia.javasdk.Suggestion
import com.elnevia.sdkwrapper.model.LanguageConfig
import com.elnevia.sdkwrapper.model.LatLng
import com.elnevia.sdkwrapper.model.SearchResult
import com.elnevia.sdkwrapper.model.W3wSDKConfig
import com.elnevia.sdkwrapper.model.W3wSDKDialect
import com.elnevia.sdkwrapper.model.W3wSDKLanguagePack
import com.elnevia.sdkwrapper.model.W3wSDKPackType

object ObjectAdapters {

    private const val ENGLISH_US = "en-US"
    private const val ENGLISH_CA = "en-CA"

    fun createSearchResult(suggestion: Suggestion, userLocation: LatLng?): SearchResult {
        val result = SearchResult()
        // nearestPlace is an Optional that may itself be null; placeName keeps its SearchResult
        // default when it is null or empty.
        if (suggestion.nearestPlace != null && suggestion.nearestPlace.isPresent) {
            result.placeName = suggestion.nearestPlace.get()
        }
        result.language = suggestion.language.code
        result.threeWordAddress = suggestion.threeWordAddress
        result.fromSdk = true
        result.countryCode = suggestion.country.code

        // Every call runs a forward geocode through the singleton, so building many results costs
        // one lookup per suggestion.
        val coordinates = W3wSdk.getInstance().forwardGeocode(suggestion.threeWordAddress)
        result.latitude = coordinates.lat
        result.longitude = coordinates.lng

        // -1.0 marks an unknown distance; otherwise getDistance's value is divided by 1000, so
        // 2500 becomes 2.5.
        result.distance =
            if (userLocation == null) -1.0 else W3wSdk.getInstance().getDistance(userLocation, coordinates) / 1000.0


        return result
    }

    fun createW3wSDKConfig(languageConfig: LanguageConfig): W3wSDKConfig {

        val dialects = mutableListOf<W3wSDKDialect>()
        val coreLanguages = mutableListOf<W3wSDKLanguagePack>()
        val nonCoreLanguages = mutableListOf<W3wSDKLanguagePack>()

        val wordListUrl =
            "s3://" + languageConfig.bucket_name + "/"
        val wordListTemplate =
            languageConfig.wordlist_download_url.replace(wordListUrl, "")
        val voiceDownloadUrl =
            languageConfig.voice_download_url.replace(wordListUrl, "")
        val ocrDownloadUrl =
            languageConfig.ocr_download_url.replace(wordListUrl, "")
        // A mutable copy, so the expansions below add and remove entries without touching
        // languageConfig.dialects.
        val configDialects = languageConfig.dialects.toMutableList()

        // replicate dialect for Canada
        val enCa = configDialects.find { it.id == ENGLISH_US }?.copy(id = ENGLISH_CA)
        if (enCa != null)
            configDialects.add(enCa)

        // replicate dialect for Mongolian, one per locale
        val mn = configDialects.find { it.id == "mn" }
        if (mn != null) {
            // The copies differ only in locale. If locales is null, both copies get a null locale;
            // get(1) needs at least two entries.
            val mnMongolian = mn.copy(locale = mn.locales?.get(0))
            val mnCyrillic = mn.copy(locale = mn.locales?.get(1))
            configDialects.remove(mn)
            configDialects.add(mnMongolian)
            configDialects.add(mnCyrillic)
        }
        // replicate dialect for China - Simplified and Traditional Chinese scripts
        val zh = configDialects.find { it.id == "zh" }
        if (zh != null) {
            // The Traditional-script copies turn has_voice off, so the loop below gives them no
            // voice pack.
            val zhHansCn = zh.copy(locale = "zh_si")
            val zhHantTw = zh.copy(has_voice = false, locale = "zh_tr")
            val zhHantHk = zh.copy(has_voice = false, locale = "zh_hk")
            configDialects.remove(zh)
            configDialects.add(zhHansCn)
            configDialects.add(zhHantTw)
            configDialects.add(zhHantHk)
        }
        // replicate dialect for Serbo-Croatian - Croatia, Serbia, Montenegro, and Bosnia & Herzegovina
        val hbs = configDialects.find { it.id == "oo" }
        if (hbs != null) {
            val bsLatn = hbs.copy(id = "bs", locale = hbs.locales?.get(0))
            val bsCyrl = hbs.copy(id = "bs", locale = hbs.locales?.get(1))
            val hrLatn = hbs.copy(id = "hr", locale = hbs.locales?.get(0))
            val meLatn = hbs.copy(id = "me", locale = hbs.locales?.get(0))
            val meCyrl = hbs.copy(id = "me", locale = hbs.locales?.get(1))
            val srLatn = hbs.copy(id = "sr", locale = hbs.locales?.get(0))
            val srCyrl = hbs.copy(id = "sr", locale = hbs.locales?.get(1))
            configDialects.remove(hbs)
            configDialects.add(bsLatn)
            configDialects.add(bsCyrl)
            configDialects.add(hrLatn)
            configDialects.add(meLatn)
            configDialects.add(meCyrl)
            configDialects.add(srLatn)
            configDialects.add(srCyrl)
        }
        // replicate dialect for Kazakh, one per locale
        val kk = configDialects.find { it.id == "kk" }
        if (kk != null){
            val kkCyrl = kk.copy(locale = kk.locales?.get(0))
            val kkLatn = kk.copy(locale = kk.locales?.get(1))
            configDialects.remove(kk)
            configDialects.add(kkCyrl)
            configDialects.add(kkLatn)
        }

        // Each dialect yields one dialect entry and one wordlist pack. It adds a voice pack when
        // has_voice is set, and an OCR pack when has_ocr is set and md5_ocr is non-null.
        // Replicated dialects keep their language codes, so their packs share an id and differ
        // only by dialectId.
        for (dialect in configDialects) {
            dialects.add(createW3wSDKDialect(dialect))

            val w3wSDKLanguagePack = createLanguagePack(dialect, wordListTemplate)
            // A wordlist is core only if its w3w code is in core_wordlists and, for a voice
            // dialect, its vocon code is also in core_voice. A core wordlist paired with a
            // non-core voice therefore puts both packs in nonCoreLanguages.
            if (languageConfig.core_wordlists.contains(dialect.w3w_language_code) && (!dialect.has_voice || dialect.has_voice && languageConfig.core_voice.contains(dialect.vocon_language_code)))
                coreLanguages.add(w3wSDKLanguagePack)
            else {
                nonCoreLanguages.add(w3wSDKLanguagePack)
            }

            if (dialect.has_voice) {
                val w3wSDKDialect = createVoicePack(dialect, voiceDownloadUrl)
                // Voice packs are sorted by vocon code alone, regardless of how the wordlist was
                // sorted.
                if (languageConfig.core_voice.contains(dialect.vocon_language_code)) {
                    coreLanguages.add(w3wSDKDialect)
                } else {
                    nonCoreLanguages.add(w3wSDKDialect)
                }
            }
            if (dialect.has_ocr) {
                if (dialect.md5_ocr != null) {
                    val w3wSDKLanguagePack =
                        createOcrPack(dialect, ocrDownloadUrl)
                    if (languageConfig.core_ocr.contains(dialect.w3w_language_code))
                        coreLanguages.add(w3wSDKLanguagePack)
                    else
                        nonCoreLanguages.add(w3wSDKLanguagePack)
                }
            }
        }

        // The config receives the full original download URLs, not the bucket-relative templates
        // used for the pack keys.
        return W3wSDKConfig(
            languageConfig.bucket_name,
            languageConfig.version,
            dialects,
            coreLanguages,
            nonCoreLanguages,
            languageConfig.wordlist_download_url,
            languageConfig.voice_download_url,
            languageConfig.ocr_download_url
        )
    }

    private fun createW3wSDKDialect(dialect: LanguageConfig.Dialect): W3wSDKDialect {
        return W3wSDKDialect(
            dialect.id,
            dialect.w3w_language_code,
            dialect.vocon_language_code,
            dialect.has_voice,
            dialect.has_ocr,
            dialect.locale
        )
    }

    /**
     * The pack id is languageCode followed by the type's suffix. The first boolean is true only
     * for WORDLIST packs, and the next two always start false.
     */
    private fun createW3wSDKPack(
        type: W3wSDKPackType,
        dialectId: String,
        languageCode: String?,
        md5: String?,
        downloadKey: String,
        downloadPath: String,
        size: Int
    ): W3wSDKLanguagePack {
        return W3wSDKLanguagePack(
            languageCode + type.suffix,
            dialectId,
            type,
            md5,
            downloadKey,
            languageCode,
            downloadPath,
            type == W3wSDKPackType.WORDLIST,
            false,
            false,
            size
        )
    }

    private fun createLanguagePack(
        dialect: LanguageConfig.Dialect,
        wordlistDownloadRoot: String
    ): W3wSDKLanguagePack {
        // The key is the wordlist template plus wordlist_suffix; the on-device path is
        // languages/<w3w code>.
        return createW3wSDKPack(
            W3wSDKPackType.WORDLIST, dialect.id, dialect.w3w_language_code,
            dialect.md5_wordlist, wordlistDownloadRoot + dialect.wordlist_suffix, "languages/" + dialect.w3w_language_code, dialect.size_wordlist
        )
    }

    private fun createVoicePack(
        dialect: LanguageConfig.Dialect,
        voiceDownloadRoot: String
    ): W3wSDKLanguagePack {
        // Voice packs are stored under vocon-data/<vocon code> and keyed by the voice template
        // plus voice_suffix.
        return createW3wSDKPack(
            W3wSDKPackType.VOICE, dialect.id, dialect.vocon_language_code,
            dialect.md5_voice, voiceDownloadRoot + dialect.voice_suffix, "vocon-data/" + dialect.vocon_language_code, dialect.size_voice
        )
    }

    private fun createOcrPack(
        dialect: LanguageConfig.Dialect,
        ocrDownloadRoot: String
    ): W3wSDKLanguagePack {
        // Every OCR pack shares the single tessdata path, unlike the per-language paths of the
        // other pack types.
        return createW3wSDKPack(
            W3wSDKPackType.OCR, dialect.id, dialect.w3w_language_code,
            dialect.md5_ocr, ocrDownloadRoot + dialect.ocr_suffix, "tessdata", dialect.size_ocr
        )
    }
}
