/*
 * Kinds of SDK pack, each carrying the file suffix for its type.
 */
package com.elnevia.sdkwrapper.model

enum class W3wSDKPackType(val suffix: String) {
    WORDLIST(".wordlist"), VOICE(".voice"), OCR(".ocr")
}
