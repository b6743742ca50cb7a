package com.elnevia.core.types.image

import android.graphics.Bitmap

/**
 * An image to be scanned for three-word addresses.
 */
class W3WImage(val bitmap: Bitmap)
