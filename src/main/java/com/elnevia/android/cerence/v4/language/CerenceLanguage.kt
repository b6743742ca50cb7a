/*
 * Defines a fixed set of language entries, each holding the lowercase form of its own name as
 * code, and translates between them and W3WLanguage values. A raw code string is resolved to an
 * entry by cerenceLanguageFor. cerenceLanguageMap goes from a W3WLanguage to a single entry, and
 * w3wLanguageMap goes back from an entry to every W3WLanguage that points at it. Both maps are
 * written out by hand and have to agree with each other. For example, EN_US and EN_CA both map to
 * ENU, so the reverse list for ENU holds both of them.
 */
package com.elnevia.android.cerence.v4.language

import com.elnevia.core.domain.language.W3WLanguage

/**
 * code always equals the lowercase entry name, but cerenceLanguageFor never reads this field: it
 * upper-cases its input and matches the entry name instead, so renaming an entry changes which
 * strings resolve.
 */
enum class CerenceLanguage(val code: String) {
    ARG("arg"),
    BGB("bgb"),
    CZC("czc"),
    DAD("dad"),
    DUN("dun"),
    ENA("ena"),
    /**
     * ENU is the only entry reached from two W3WLanguage values, EN_CA and EN_US, which is why it
     * is the only one with a two-element list in w3wLanguageMap.
     */
    ENU("enu"),
    ENG("eng"),
    ENI("eni"),
    FIF("fif"),
    FRC("frc"),
    FRF("frf"),
    GED("ged"),
    GRG("grg"),
    HEI("hei"),
    HII("hii"),
    HUH("huh"),
    IDI("idi"),
    ITI("iti"),
    JPJ("jpj"),
    KOK("kok"),
    MNC("mnc"),
    NON("non"),
    PLP("plp"),
    PTB("ptb"),
    PTP("ptp"),
    RUR("rur"),
    SPE("spe"),
    SPM("spm"),
    SWS("sws"),
    THT("tht"),
    TRT("trt");

    companion object {
        // Returns null when the code matches no entry.
        fun cerenceLanguageFor(code: String): CerenceLanguage? {
            // valueOf throws IllegalArgumentException for a name with no entry, and the catch
            // turns that into null. For example, "enu" becomes "ENU" and returns ENU, while "xyz"
            // returns null.
            return try {
                // uppercase() is locale-independent, so "enu", "Enu" and "ENU" all resolve to the
                // same entry whatever the device locale.
                valueOf(code.uppercase())
            } catch (iae: IllegalArgumentException) {
                null
            }
        }

        /**
         * Keys are W3WLanguage values, so each key yields at most one entry; a W3WLanguage missing
         * from this map gives null on lookup. Adding an enum entry needs a matching line here and
         * in w3wLanguageMap.
         */
        val cerenceLanguageMap = mapOf(
            W3WLanguage.AR to CerenceLanguage.ARG,
            W3WLanguage.BG to CerenceLanguage.BGB,
            W3WLanguage.CS to CerenceLanguage.CZC,
            W3WLanguage.DA to CerenceLanguage.DAD,
            W3WLanguage.NL to CerenceLanguage.DUN,
            W3WLanguage.EN_AU to CerenceLanguage.ENA,
            W3WLanguage.EN_CA to CerenceLanguage.ENU,
            W3WLanguage.EN_GB to CerenceLanguage.ENG,
            W3WLanguage.EN_IN to CerenceLanguage.ENI,
            W3WLanguage.EN_US to CerenceLanguage.ENU,
            W3WLanguage.FI to CerenceLanguage.FIF,
            W3WLanguage.FR_CA to CerenceLanguage.FRC,
            W3WLanguage.FR_FR to CerenceLanguage.FRF,
            W3WLanguage.DE to CerenceLanguage.GED,
            W3WLanguage.EL to CerenceLanguage.GRG,
            W3WLanguage.HE to CerenceLanguage.HEI,
            W3WLanguage.HI to CerenceLanguage.HII,
            W3WLanguage.HU to CerenceLanguage.HUH,
            W3WLanguage.ID to CerenceLanguage.IDI,
            W3WLanguage.IT to CerenceLanguage.ITI,
            W3WLanguage.JA to CerenceLanguage.JPJ,
            W3WLanguage.KO to CerenceLanguage.KOK,
            W3WLanguage.ZH_HANS to CerenceLanguage.MNC,
            W3WLanguage.NO to CerenceLanguage.NON,
            W3WLanguage.PL to CerenceLanguage.PLP,
            W3WLanguage.PT_BR to CerenceLanguage.PTB,
            W3WLanguage.PT_PT to CerenceLanguage.PTP,
            W3WLanguage.RU to CerenceLanguage.RUR,
            W3WLanguage.ES_ES to CerenceLanguage.SPE,
            W3WLanguage.ES_MX to CerenceLanguage.SPM,
            W3WLanguage.SW to CerenceLanguage.SWS,
            W3WLanguage.TH to CerenceLanguage.THT,
            W3WLanguage.TR to CerenceLanguage.TRT,
        )

        /**
         * This is the inverse of cerenceLanguageMap, with each entry listing all W3WLanguage keys
         * that map to it. List order is fixed by this source, so ENU's list starts with EN_US even
         * though EN_CA comes first above.
         */
        val w3wLanguageMap = mapOf(
            CerenceLanguage.ARG to listOf(W3WLanguage.AR),
            CerenceLanguage.BGB to listOf(W3WLanguage.BG),
            CerenceLanguage.CZC to listOf(W3WLanguage.CS),
            CerenceLanguage.DAD to listOf(W3WLanguage.DA),
            CerenceLanguage.DUN to listOf(W3WLanguage.NL),
            CerenceLanguage.ENA to listOf(W3WLanguage.EN_AU),
            CerenceLanguage.ENG to listOf(W3WLanguage.EN_GB),
            CerenceLanguage.ENI to listOf(W3WLanguage.EN_IN),
            CerenceLanguage.ENU to listOf(W3WLanguage.EN_US, W3WLanguage.EN_CA),
            CerenceLanguage.FIF to listOf(W3WLanguage.FI),
            CerenceLanguage.FRC to listOf(W3WLanguage.FR_CA),
            CerenceLanguage.FRF to listOf(W3WLanguage.FR_FR),
            CerenceLanguage.GED to listOf(W3WLanguage.DE),
            CerenceLanguage.GRG to listOf(W3WLanguage.EL),
            CerenceLanguage.HEI to listOf(W3WLanguage.HE),
            CerenceLanguage.HII to listOf(W3WLanguage.HI),
            CerenceLanguage.HUH to listOf(W3WLanguage.HU),
            CerenceLanguage.IDI to listOf(W3WLanguage.ID),
            CerenceLanguage.ITI to listOf(W3WLanguage.IT),
            CerenceLanguage.JPJ to listOf(W3WLanguage.JA),
            CerenceLanguage.KOK to listOf(W3WLanguage.KO),
            CerenceLanguage.MNC to listOf(W3WLanguage.ZH_HANS),
            CerenceLanguage.NON to listOf(W3WLanguage.NO),
            CerenceLanguage.PLP to listOf(W3WLanguage.PL),
            CerenceLanguage.PTB to listOf(W3WLanguage.PT_BR),
            CerenceLanguage.PTP to listOf(W3WLanguage.PT_PT),
            CerenceLanguage.RUR to listOf(W3WLanguage.RU),
            CerenceLanguage.SPE to listOf(W3WLanguage.ES_ES),
            CerenceLanguage.SPM to listOf(W3WLanguage.ES_MX),
            CerenceLanguage.SWS to listOf(W3WLanguage.SW),
            CerenceLanguage.THT to listOf(W3WLanguage.TH),
            CerenceLanguage.TRT to listOf(W3WLanguage.TR),
        )
    }
}
