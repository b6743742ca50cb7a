/*
 * Groups three absolute file paths, one each for the asr, dat and fcf files.
 */
package com.elnevia.android.cerence.v4.data

data class CopyAssetsResult(
    val asrFileAbsolutePath: String,
    val datFileAbsolutePath: String,
    val fcfFileAbsolutePath: String
)
