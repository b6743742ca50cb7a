/*
 * Resolves the device's default locale to a W3WRFC5646Language by turning its language tag into
 * lowercase underscore form and looking it up in a fixed table of keys and aliases. The full tag
 * is tried first, then only the bare language code, and en-GB is returned when both miss. Several
 * keys map to the same enum value, so one language can be reached through more than one spelling.
 */
package com.elnevia.feature.connectedplatforms.util

import com.elnevia.core.types.language.W3WRFC5646Language

import java.util.Locale

/**
 * Keys must be lowercase and use underscores, since lookups normalise tags that way. Region or
 * script keys such as en_us match only a full tag, while bare keys also catch any locale of that
 * language. English has no bare en key, so en-NZ misses both lookups and falls to EN_GB.
 */
val dialectLanguageMapping: Map<String, W3WRFC5646Language> = mapOf(
    "af" to W3WRFC5646Language.AF,
    "am" to W3WRFC5646Language.AM,
    "ar" to W3WRFC5646Language.AR,
    "bg" to W3WRFC5646Language.BG,
    "bn" to W3WRFC5646Language.BN,
    "bs" to W3WRFC5646Language.BS_LATN,
    "bs_oo_la" to W3WRFC5646Language.BS_LATN, // alias of bs
    "bs_ba" to W3WRFC5646Language.BS_CYRL,
    "bs_oo_cy" to W3WRFC5646Language.BS_CYRL, // alias of bs_ba
    "ca" to W3WRFC5646Language.CA,
    "cs" to W3WRFC5646Language.CS,
    "cy" to W3WRFC5646Language.CY,
    "da" to W3WRFC5646Language.DA,
    "de" to W3WRFC5646Language.DE,
    "el" to W3WRFC5646Language.EL,
    "en_au" to W3WRFC5646Language.EN_AU,
    "en_ca" to W3WRFC5646Language.EN_CA,
    "en_gb" to W3WRFC5646Language.EN_GB,
    "en_in" to W3WRFC5646Language.EN_IN,
    "en_us" to W3WRFC5646Language.EN_US,
    "es_es" to W3WRFC5646Language.ES_ES,
    "es_mx" to W3WRFC5646Language.ES_MX,
    "et" to W3WRFC5646Language.ET,
    "fa" to W3WRFC5646Language.FA,
    "fi" to W3WRFC5646Language.FI,
    "fr_ca" to W3WRFC5646Language.FR_CA,
    "fr_fr" to W3WRFC5646Language.FR_FR,
    "gu" to W3WRFC5646Language.GU,
    "he" to W3WRFC5646Language.HE,
    "hi" to W3WRFC5646Language.HI,
    "hr" to W3WRFC5646Language.HR,
    "hr_oo_la" to W3WRFC5646Language.HR, // alias of hr
    "hu" to W3WRFC5646Language.HU,
    "id" to W3WRFC5646Language.ID,
    "it" to W3WRFC5646Language.IT,
    "ja" to W3WRFC5646Language.JA,
    "kk_cyrl" to W3WRFC5646Language.KK_CYRL,
    "kk_cy" to W3WRFC5646Language.KK_CYRL, // alias of kk_cyrl
    "kk_latn" to W3WRFC5646Language.KK_LATN,
    "kk_la" to W3WRFC5646Language.KK_LATN, // alias of kk_latn
    "km" to W3WRFC5646Language.KM,
    "kn" to W3WRFC5646Language.KN,
    "ko" to W3WRFC5646Language.KO,
    "lo" to W3WRFC5646Language.LO,
    "ml" to W3WRFC5646Language.ML,
    "me_oo_cy" to W3WRFC5646Language.SR_CYRL_ME,
    "sr_cyrl_me" to W3WRFC5646Language.SR_CYRL_ME, // alias of me_oo_cy
    "me_oo_la" to W3WRFC5646Language.SR_LATN_ME,
    "sr_latn_me" to W3WRFC5646Language.SR_LATN_ME, // alias of me_oo_la
    "mn" to W3WRFC5646Language.MN_CYRL,
    "mn_cy" to W3WRFC5646Language.MN_CYRL, // alias of mn
    "mn_latin" to W3WRFC5646Language.MN_LATN,
    "mn_la" to W3WRFC5646Language.MN_LATN, // alias of mn_latin
    "mr" to W3WRFC5646Language.MR,
    "ms" to W3WRFC5646Language.MS,
    "ne" to W3WRFC5646Language.NE,
    "nl" to W3WRFC5646Language.NL,
    "no" to W3WRFC5646Language.NO,
    "or" to W3WRFC5646Language.OR,
    "pa" to W3WRFC5646Language.PA,
    "pl" to W3WRFC5646Language.PL,
    "pt_br" to W3WRFC5646Language.PT_BR,
    "pt_pt" to W3WRFC5646Language.PT_PT,
    "ro" to W3WRFC5646Language.RO,
    "ru" to W3WRFC5646Language.RU,
    "si" to W3WRFC5646Language.SI,
    "sk" to W3WRFC5646Language.SK,
    "sl" to W3WRFC5646Language.SL,
    "sr" to W3WRFC5646Language.SR_LATN_RS, // Default to Latin for 'sr'
    "sr_ba" to W3WRFC5646Language.SR_CYRL_RS,
    "sr_oo_cy" to W3WRFC5646Language.SR_CYRL_RS, // alias of sr_ba
    "sr_latn_me" to W3WRFC5646Language.SR_LATN_ME,
    "sr_oo_la" to W3WRFC5646Language.SR_LATN_ME, // alias of sr_latn_me
    "sr_me" to W3WRFC5646Language.SR_CYRL_ME,
    "sv" to W3WRFC5646Language.SV,
    "sw" to W3WRFC5646Language.SW,
    "ta" to W3WRFC5646Language.TA,
    "te" to W3WRFC5646Language.TE,
    "th" to W3WRFC5646Language.TH,
    "tr" to W3WRFC5646Language.TR,
    "uk" to W3WRFC5646Language.UK,
    "ur" to W3WRFC5646Language.UR,
    "vi" to W3WRFC5646Language.VI,
    "xh" to W3WRFC5646Language.XH,
    "zh_cn" to W3WRFC5646Language.ZH_HANS,
    "zh_si" to W3WRFC5646Language.ZH_HANS, // alias of zh_cn
    "zh_hk" to W3WRFC5646Language.ZH_HANT_HK,
    "zh_tw" to W3WRFC5646Language.ZH_HANT_TW,
    "zh_tr" to W3WRFC5646Language.ZH_HANT_HK, // alias of zh_hk
    "zu" to W3WRFC5646Language.ZU
)

// Default to `en-GB` if unable to determine a matching language
fun getCurrentW3WRFC5646Language(): W3WRFC5646Language {
    // The default locale is read on every call, so a change to it shows up on the next call.
    val locale = Locale.getDefault()
    // toLanguageTag includes script and region subtags, so sr-Latn-ME becomes sr_latn_me and hits
    // its key directly.
    val key = locale.toLanguageTag().replace("-", "_").lowercase()

    // Fallback trace: de-AT gives de_at, which misses, and then de hits DE; zh-Hans-CN misses both
    // zh_hans_cn and zh, so EN_GB is returned.
    return dialectLanguageMapping[key]
        ?: dialectLanguageMapping[locale.language.lowercase()]
        ?: W3WRFC5646Language.EN_GB
}
