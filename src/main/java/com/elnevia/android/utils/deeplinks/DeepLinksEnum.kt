/*
 * Defines eight fixed constants naming the kinds of deep link.
 */
package com.elnevia.android.utils.deeplinks

enum class DeepLinksEnum {
    NAMED_LOCATIONS, MY_ACCOUNT, LOGIN, SIGN_UP, GO_TO_ADDRESS, GO_TO_BROWSER, GO_TO_MAP, RECEIVED_SHARED_LIST
}
