/*
 * The three flash settings that the camera screen's flash button cycles through.
 */
package com.elnevia.photos.android.camera.data

enum class FlashMode {
    FLASH_MODE_AUTO, FLASH_MODE_ON, FLASH_MODE_OFF
}
