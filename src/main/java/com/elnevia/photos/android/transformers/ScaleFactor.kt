package com.elnevia.photos.android.transformers

/**
 * Aspect ratio (long side : short side) a camera picture is cropped to before it is saved.
 * Passed to SaveImageService as a Serializable extra.
 */
enum class ScaleFactor(val longSide: Int, val shortSide: Int) {
  RATIO_4_3(4, 3),
  RATIO_16_9(16, 9),
  RATIO_1_1(1, 1)
}
