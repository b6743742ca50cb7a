/*
 * Names each bundled w3w-data zip variant by its asset file name. valueForFileName does an exact
 * linear match over all entries and returns null when no name matches.
 */
package com.elnevia.sdkwrapper

enum class W3wDataFile(val fileName: String) {

    ONE("1. w3w-data-dl-without-fif-voice-mobile.zip"),
    TWO("2. w3w-data-d27.7.3-3-mobile.zip"),
    THREE("3. w3w-data-dl-updated-en-es-fr-mobile.zip"),
    FOUR("4. w3w-data-dl-updated-chinese-voice-mobile.zip"),
    FIVE("5. w3w-data-dl-additional-language-mobile.zip"),
    SIX("6. w3w-data-d27.7.3-4-mobile.zip"),
    SEVEN("7. w3w-data-dl-new-core-language-mobile.zip"),
    DEFAULT("w3w-data.zip");

    companion object {
        fun valueForFileName(fileName: String): W3wDataFile? {
            for (option in W3wDataFile.values()) {
                if (option.fileName == fileName) {
                    return option
                }
            }
            return null
        }
    }
}
