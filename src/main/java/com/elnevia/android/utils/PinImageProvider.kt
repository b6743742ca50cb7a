/*
 * Supplies prepared marker views keyed by integer pin image key.
 */
package com.elnevia.android.utils

import com.elnevia.pinhandler.PinViewHolder

interface PinImageProvider {
  fun getMarkersViewHolders(): HashMap<Int, PinViewHolder>
}
