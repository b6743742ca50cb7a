/*
 * Mutable holder of six key strings; only shareListKey may be null.
 */
package com.elnevia.android.utils.deeplinks

data class DeepLinksKeys(
    var namedLocationsKey: String,
    var myAccountKey: String,
    var loginKey: String,
    var signUpKey: String,
    var showKey: String,
    var shareListKey: String?
)
