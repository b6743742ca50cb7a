/*
 * Lists the keys for pin images: ten saved colours, a selected variant of each, and two selected
 * keys for unsaved places. PinMarkerDrawerImpl turns integer location types into entries by
 * ordinal, so reordering entries changes which key each integer means.
 */
package com.elnevia.pinhandler

enum class PinImageKey {
    SAVED_COLOR_00,
    SAVED_COLOR_01,
    SAVED_COLOR_02,
    SAVED_COLOR_03,
    SAVED_COLOR_04,
    SAVED_COLOR_05,
    SAVED_COLOR_06,
    SAVED_COLOR_07,
    SAVED_COLOR_08,
    SAVED_COLOR_09,
    SELECTED_SAVED_COLOR_00,
    SELECTED_SAVED_COLOR_01,
    SELECTED_SAVED_COLOR_02,
    SELECTED_SAVED_COLOR_03,
    SELECTED_SAVED_COLOR_04,
    SELECTED_SAVED_COLOR_05,
    SELECTED_SAVED_COLOR_06,
    SELECTED_SAVED_COLOR_07,
    SELECTED_SAVED_COLOR_08,
    SELECTED_SAVED_COLOR_09,
    SELECTED_CART,
    SELECTED_SAT;

    companion object {
        val savedColorKeys = listOf(
            SAVED_COLOR_00,
            SAVED_COLOR_01,
            SAVED_COLOR_02,
            SAVED_COLOR_03,
            SAVED_COLOR_04,
            SAVED_COLOR_05,
            SAVED_COLOR_06,
            SAVED_COLOR_07,
            SAVED_COLOR_08,
            SAVED_COLOR_09
        )

        /**
         * A normal map gets SELECTED_CART and any other map gets SELECTED_SAT.
         */
        fun getUnsavedSelected(isMapNormal: Boolean): PinImageKey {
            return if (isMapNormal) SELECTED_CART else SELECTED_SAT
        }
    }
}
