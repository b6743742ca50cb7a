/*
 * Maps stored list color keys to the names of their accessibility string resources, then turns
 * those names into localized text at runtime through getIdentifier. getColorContentDesc does the
 * key-to-name mapping, and both public lookups build on it. getContentDescRes resolves a single
 * description. createContentDescList builds one model per color in the fixed order of
 * contentDescList. The adapter pairs this list with the color list by index, so the two orders
 * must match.
 */
package com.elnevia.android.ui.main.locations.listcolor

import android.content.Context

object ListColorAccProvider {
    private val COLOR_00 = "list_color_00"
    private val COLOR_00_ACC = "acc_list_color_red"
    private val COLOR_01 = "list_color_01"
    private val COLOR_01_ACC = "acc_list_color_yellow"
    private val COLOR_02 = "list_color_02"
    private val COLOR_02_ACC = "acc_list_color_orange"
    private val COLOR_03 = "list_color_03"
    private val COLOR_03_ACC = "acc_list_color_coral"
    private val COLOR_04 = "list_color_04"
    private val COLOR_04_ACC = "acc_list_color_turquoise"
    private val COLOR_05 = "list_color_05"
    private val COLOR_05_ACC = "acc_list_color_green"
    private val COLOR_06 = "list_color_06"
    private val COLOR_06_ACC = "acc_list_color_light_blue"
    private val COLOR_07 = "list_color_07"
    private val COLOR_07_ACC = "acc_list_color_royal_blue"
    private val COLOR_08 = "list_color_08"
    private val COLOR_08_ACC = "acc_list_color_pink"
    private val COLOR_09 = "list_color_09"
    private val COLOR_09_ACC = "acc_list_color_purple"

    /**
     * Order fixes each description's index. Every name must exist as a string resource, or
     * getIdentifier returns 0 and getString throws Resources.NotFoundException.
     */
    private val contentDescList = listOf(
        COLOR_00_ACC,
        COLOR_01_ACC,
        COLOR_02_ACC,
        COLOR_03_ACC,
        COLOR_04_ACC,
        COLOR_05_ACC,
        COLOR_06_ACC,
        COLOR_07_ACC,
        COLOR_08_ACC,
        COLOR_09_ACC
    )

    fun getFirstColor() : String {
        return COLOR_00_ACC
    }

    /**
     * An empty selectedColor resolves to the first color's description; any other key goes through
     * getColorContentDesc.
     */
    fun getContentDescRes(context: Context, selectedColor: String) =
            context.getString(context.resources.getIdentifier(
                if (selectedColor.isEmpty())
                    getFirstColor()
                else
                    getColorContentDesc(selectedColor),
                "string",
                context.packageName
            ))

    /**
     * Any unrecognized key falls back to COLOR_00_ACC, so a key such as "list_color_42" is read
     * out as the first color.
     */
    private fun getColorContentDesc(color: String): String {
        return when (color) {
            COLOR_00 -> COLOR_00_ACC
            COLOR_01 -> COLOR_01_ACC
            COLOR_02 -> COLOR_02_ACC
            COLOR_03 -> COLOR_03_ACC
            COLOR_04 -> COLOR_04_ACC
            COLOR_05 -> COLOR_05_ACC
            COLOR_06 -> COLOR_06_ACC
            COLOR_07 -> COLOR_07_ACC
            COLOR_08 -> COLOR_08_ACC
            COLOR_09 -> COLOR_09_ACC
            else -> COLOR_00_ACC
        }

    }

    fun createContentDescList(context: Context, selectedColor: String): List<ListColorAccModel> {
        val resources = context.resources
        return contentDescList.map { colorName ->
            val contentDesc = context.getString(resources.getIdentifier(colorName, "string", context.packageName))
            // The names are distinct, so exactly one entry is marked selected per call. An unknown
            // or empty selectedColor maps to COLOR_00_ACC, which marks index 0.
            val isSelected = (getColorContentDesc(selectedColor) == colorName)

            ListColorAccModel(contentDesc, isSelected)
        }
    }
}
