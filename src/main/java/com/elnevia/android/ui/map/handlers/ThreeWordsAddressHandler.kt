/*
 * Wraps a SearchBarView to read its current three-word address, set its hint and drive its loading
 * state, and resolves an address's language through the W3wSdk singleton.
 */
package com.elnevia.android.ui.map.handlers

import android.view.View
import androidx.annotation.StringRes
import com.elnevia.android.utils.ui.view.SearchBarView
import com.elnevia.sdkwrapper.W3wSdk

class ThreeWordsAddressHandler(threeWordAddressRootView: View) {
    private val w3wSdk: W3wSdk = W3wSdk.getInstance()

    /**
     * Unchecked cast: passing any other View type throws ClassCastException at construction.
     */
    private val searchBarView: SearchBarView = threeWordAddressRootView as SearchBarView

    val threeWordAddress: String
        get() {
            return searchBarView.getCurrentThreeWordAddress()
        }

    fun setThreeWordAddressHint(@StringRes hintResId: Int) {
        searchBarView.setHintText(hintResId)
    }

    private fun startLoadingAnimation() {
        with(searchBarView) {
            setLoadingAnimation()
            setLoadingVisibility(View.VISIBLE)
            setThreeWordAddressVisibility(View.INVISIBLE)
            setHintVisibility(View.INVISIBLE)
            setThreeWordAddressVisibility(View.GONE)
        }
    }

    /**
     * Falls back to the SDK's map language when languageCode gives null or empty, then to "en" if
     * that is null; e.g. an empty code with a null map language yields "en".
     */
    private fun getThreeWordAddressLanguage(threeWordAddress: String): String =
        w3wSdk.languageCode(threeWordAddress).let {
            (if (it.isNullOrEmpty()) w3wSdk.getMapLanguage() else it) ?: "en"
        }

    companion object {
        const val FAILED_ROMANISED_ADDRESS = ".."
    }
}
