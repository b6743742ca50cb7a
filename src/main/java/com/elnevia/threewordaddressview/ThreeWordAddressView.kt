package com.elnevia.threewordaddressview

/**
 * Contract for a view that shows a primary three word address with its leading "///", an optional
 * secondary address line, an icon and colours. Visibility arguments take the View visibility
 * constants, and gravity arguments take the Gravity constants listed on each method.
 * ThreeWordAddressViewCompass repeats only setAddress from this contract.
 */
interface ThreeWordAddressView {
    /**
     * Sets the address string on this view.
     *
     * @param threeWordAddress address should contain the leading "///" characters.
     */
    fun setAddress(threeWordAddress: String)

    /**
     * Sets the secondary address string on this view.
     *
     * @param secondaryThreeWordAddress secondary address should contain the leading "///" characters.
     */
    fun setAddressDetails(secondaryThreeWordAddress: String)

    /**
     * Set the gravity of secondary 3wa address.
     *
     * @param gravity of secondary 3wa address for alignment. [LEFT, START, CENTER, END, RIGHT]
     */
    fun setAddressDetailsGravity(gravity: Int)

    /**
     * Sets the secondary address visibility.
     *
     * @param secondaryAddressVisibility secondary address visibility. [GONE,VISIBLE,INVISIBLE]
     */
    fun setAddressDetailsVisibility(secondaryAddressVisibility: Int)

    /**
     * Sets visibility of address components
     *
     * @param visibility of address elements. [GONE,VISIBLE]
     */
    fun setAddressVisibility(visibility: Int)

    /**
     * Bulk control of the text colour of address components.
     *
     * @param color int that maps to a color.
     */
    fun setGlobalTextColor(color: Int)

    /**
     * Sets visibility of the icon
     *
     * @param visibility For toggling the visibility of the icon. [GONE,VISIBLE]
     */
    fun setIconVisibility(visibility: Int)

    /**
     * Sets drawable resource for the image view.
     *
     * @param imageResource Sets the drawable resource for the ImageView.
     */
    fun setImageResource(imageResource: Int)

    /**
     * Control the colour of the main address text.
     *
     * @param color int that maps to a color.
     */
    fun setTextColor(color: Int)

    /**
     * Control the colour of the secondary address text.
     *
     * @param color int that maps to a color.
     */
    fun setSecondaryAddressTextColor(color: Int)

    /**
     * Set the secondary drawable to be displayed while the secondary address is loading.
     *
     * @param loadingIcon int that maps to an image.
     */
    fun setLoadingSecondaryDrawable(loadingIcon: Int)

    /**
     * Returns a clean unformatted 3 word address string if the current address was set as non-empty,
     * else it returns null.
     *
     * @return returns a clean unformatted 3 word address string or null if empty.
     */
    fun getCurrentAddress(): String?

    /**
     * Returns the absolute position of the top of the address textview.
     *
     * @return y position.
     */
    fun getAddressTextViewOffset(): Int

    /**
     * Returns the height of the secondary address.
     *
     * @return height of the secondary address.
     */
    fun getSecondaryAddressHeight(): Int

    /**
     * Returns a boolean flag indicating whether the 3 word address is empty or not.
     *
     * @return false if it's not empty, true if it is empty and a clean string can't be provided.
     */
    fun isAddressEmpty(): Boolean

    /**
     * Returns a boolean flag indicating whether the secondary address is visible or not.
     *
     * @return false if it's not and true if it is visible.
     */
    fun isSecondaryAddressVisible(): Boolean

    /**
     * Sets the language of the address.
     *
     * @param language language code of the address.
     */
    fun setAddressLanguage(language: String)

    /**
     * Clears address from the view component.
     */
    fun clearAddress()
}
