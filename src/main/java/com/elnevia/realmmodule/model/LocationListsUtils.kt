/*
 * Keeps the ten list colours as resource names of the form list_color_NN and converts them to and
 * from hex strings used remotely. It also resolves names to colour ints through the Context's
 * resources, builds the colour picker models and picks the label colour. The order of colorList
 * sets which name an index selects.
 */
package com.elnevia.realmmodule.model

import android.content.Context
import com.elnevia.realmmodule.R

object LocationListsUtils {

    const val COLOR_HEX_00 = "#E11F26"
    const val COLOR_HEX_01 = "#F6D31F"
    const val COLOR_HEX_02 = "#F4A344"
    const val COLOR_HEX_03 = "#F26C50"
    const val COLOR_HEX_04 = "#3CABAA"
    const val COLOR_HEX_05 = "#5FC98F"
    const val COLOR_HEX_06 = "#98D5E5"
    const val COLOR_HEX_07 = "#2E71B8"
    const val COLOR_HEX_08 = "#CD3B72"
    const val COLOR_HEX_09 = "#8B4CA1"
    const val COLOR_00 = "list_color_00"
    const val COLOR_01 = "list_color_01"
    const val COLOR_02 = "list_color_02"
    const val COLOR_03 = "list_color_03"
    const val COLOR_04 = "list_color_04"
    const val COLOR_05 = "list_color_05"
    const val COLOR_06 = "list_color_06"
    const val COLOR_07 = "list_color_07"
    const val COLOR_08 = "list_color_08"
    const val COLOR_09 = "list_color_09"

    /**
     * Order matters: getColor and getNextColor index into this list, so reordering changes which
     * colour a given index yields.
     */
    private val colorList = listOf(
        COLOR_00,
        COLOR_01,
        COLOR_02,
        COLOR_03,
        COLOR_04,
        COLOR_05,
        COLOR_06,
        COLOR_07,
        COLOR_08,
        COLOR_09
    )


    val favouritesColor: String
        get() = COLOR_00

    /**
     * Wraps the index with a remainder, e.g. index 12 gives 12 % 10 = 2 and returns COLOR_02. A
     * negative index gives a negative remainder and fails the lookup.
     */
    fun getColor(index: Int) = colorList[index % colorList.size]

    fun getFirstColor() = COLOR_00

    fun getNextColor(index: Int) = getColor(index)

    /**
     * An empty name falls back to COLOR_00. The name is looked up as a colour resource in the
     * app's package, so it must match a declared colour name.
     */
    fun getColorRes(context: Context, selectedColor: String) =
        context.getColor(
            context.resources.getIdentifier(
                selectedColor.ifEmpty { getFirstColor() },
                "color",
                context.packageName
            )
        )

    //Set true to item with [selectedColor]
    fun createColorList(context: Context, selectedColor: String): List<ListColorUiModel> {
        // Marks only the entry equal to selectedColor as selected. If selectedColor is not one of
        // the ten names, no entry is selected.
        return colorList.map {
            ListColorUiModel(
                it,
                context.getColor(
                    context.resources.getIdentifier(it, "color", context.packageName)
                ),
                selectedColor == it
            )
        }
    }

    /**
     * Five of the ten names get the brand blue label colour; every other name, and null, gets
     * white.
     */
    fun getLabelColorRes(color: String?) =
        when (color) {
            COLOR_01, COLOR_02, COLOR_03, COLOR_05, COLOR_06 -> R.color.brandBlueColor
            else -> android.R.color.white
        }

    /**
     * Matching is exact and case-sensitive, so "#f6d31f" in lower case does not match
     * COLOR_HEX_01. It falls to COLOR_00, as do null and any unknown value.
     */
    fun parseRemoteColor(color: String?) = when (color) {
        COLOR_HEX_00 -> COLOR_00
        COLOR_HEX_01 -> COLOR_01
        COLOR_HEX_02 -> COLOR_02
        COLOR_HEX_03 -> COLOR_03
        COLOR_HEX_04 -> COLOR_04
        COLOR_HEX_05 -> COLOR_05
        COLOR_HEX_06 -> COLOR_06
        COLOR_HEX_07 -> COLOR_07
        COLOR_HEX_08 -> COLOR_08
        COLOR_HEX_09 -> COLOR_09
        else -> COLOR_00
    }

    /**
     * The inverse of parseRemoteColor, so any of the ten names survives a round trip. An unknown
     * name maps to COLOR_HEX_00.
     */
    fun parseToRemoteColor(color: String) = when (color) {
        COLOR_00 -> COLOR_HEX_00
        COLOR_01 -> COLOR_HEX_01
        COLOR_02 -> COLOR_HEX_02
        COLOR_03 -> COLOR_HEX_03
        COLOR_04 -> COLOR_HEX_04
        COLOR_05 -> COLOR_HEX_05
        COLOR_06 -> COLOR_HEX_06
        COLOR_07 -> COLOR_HEX_07
        COLOR_08 -> COLOR_HEX_08
        COLOR_09 -> COLOR_HEX_09
        else -> COLOR_HEX_00
    }
}
