/*
 * String constants for the stored flag layout and for joining share text.
 */
package com.elnevia.sharingsettings

object SharingSettingsConstants {
    const val NEW_ROW = "\n"
    const val ONE = "1"
    const val SHARE_SETTINGS_DEFAULT = "1:1:0:0:0:0:0:0:0:0:1"
    const val TWO_POINT = ":"
    const val SPACE = " "
}
