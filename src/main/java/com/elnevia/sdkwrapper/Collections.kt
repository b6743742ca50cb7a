/*
 * Linear lookups over language pack lists. Each one matches on id, dialectId, languageCode, or on
 * the id and dialectId pair together.
 */
package com.elnevia.sdkwrapper

import com.elnevia.sdkwrapper.model.W3wSDKLanguagePack

fun List<W3wSDKLanguagePack>.containsPackId(packId: String): Boolean{
    return any { it.id == packId }
}
fun List<W3wSDKLanguagePack>.containsDialectId(dialectId: String): Boolean{
    return any { it.dialectId == dialectId }
}
fun List<W3wSDKLanguagePack>.containsLanguageCode(languageCode: String): Boolean{
    return any { it.languageCode == languageCode }
}
fun List<W3wSDKLanguagePack>.containsPack(pack: W3wSDKLanguagePack): Boolean{
    return any { it.id == pack.id && it.dialectId == pack.dialectId }
}
fun List<W3wSDKLanguagePack>.findPack(pack: W3wSDKLanguagePack): W3wSDKLanguagePack?{
    return firstOrNull { it.id == pack.id && it.dialectId == pack.dialectId }
}

fun List<W3wSDKLanguagePack>.findPackById(packId: String): W3wSDKLanguagePack?{
    return firstOrNull { it.id == packId}
}

/**
 * Matches on id alone, so it drops every pack with that id across all dialects, unlike
 * containsPack and findPack, which also compare dialectId.
 */
fun MutableList<W3wSDKLanguagePack>.removePack(pack: W3wSDKLanguagePack){
    removeAll { it.id == pack.id }
}
