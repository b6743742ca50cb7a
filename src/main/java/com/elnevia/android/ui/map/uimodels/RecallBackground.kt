/*
 * Links each recall background entry to its drawable resource: ten numbered saved entries and two
 * selected ones.
 */
package com.elnevia.android.ui.map.uimodels

import androidx.annotation.DrawableRes
import com.elnevia.android.R

enum class RecallBackground (@DrawableRes val resId: Int) {
    /**
     * The saved entries are in numeric order, so each one's ordinal equals its number, for example
     * SAVED_03 has ordinal 3.
     */
    SAVED_00(R.drawable.ic_recall_saved_00),
    SAVED_01(R.drawable.ic_recall_saved_01),
    SAVED_02(R.drawable.ic_recall_saved_02),
    SAVED_03(R.drawable.ic_recall_saved_03),
    SAVED_04(R.drawable.ic_recall_saved_04),
    SAVED_05(R.drawable.ic_recall_saved_05),
    SAVED_06(R.drawable.ic_recall_saved_06),
    SAVED_07(R.drawable.ic_recall_saved_07),
    SAVED_08(R.drawable.ic_recall_saved_08),
    SAVED_09(R.drawable.ic_recall_saved_09),
    SELECTED_CART(R.drawable.ic_recall_carto_selected),
    SELECTED_SAT(R.drawable.ic_recall_sat_selected)
}
