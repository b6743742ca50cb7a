package com.elnevia.threewordaddressview

/**
 * Reduced contract holding only setAddress, implemented by ThreeWordAddressLayoutCompass.
 */
interface ThreeWordAddressViewCompass {
    /**
     * Sets the address string on this view.
     *
     * @param threeWordAddress address should contain the leading "///" characters.
     */
    fun setAddress(threeWordAddress: String)
}
