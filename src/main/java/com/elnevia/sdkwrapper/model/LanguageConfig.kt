/*
 * Plain mutable data for a language setup: a version, the wordlist, voice and OCR download URLs, a
 * bucket name, the core file lists and the dialect entries.
 */
package com.elnevia.sdkwrapper.model

data class LanguageConfig(
    var version: String,
    var wordlist_download_url: String,
    var voice_download_url: String,
    var ocr_download_url: String,
    var bucket_name: String,
    var core_wordlists: List<String>,
    var core_voice: List<String>,
    var core_ocr: List<String>,
    var dialects: List<Dialect>
) {

    /**
     * Each dialect always carries a wordlist size, checksum and suffix, while its voice and OCR
     * checksums and suffixes are nullable next to the has_voice and has_ocr flags.
     */
    data class Dialect(
        var id: String,
        var has_voice: Boolean,
        var has_ocr: Boolean,
        var size_wordlist: Int,
        var size_voice: Int,
        var size_ocr: Int,
        var md5_wordlist: String,
        var md5_voice: String?,
        var md5_ocr: String?,
        var wordlist_suffix: String,
        var voice_suffix: String?,
        var ocr_suffix: String?,
        var w3w_language_code: String,
        var vocon_language_code: String?,
        var locales: List<String>?,
        var locale: String?
    )
}
