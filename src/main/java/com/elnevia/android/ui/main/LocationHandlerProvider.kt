/*
 * Exposes a mutable LocationHandler that implementers hold and callers may replace.
 */
package com.elnevia.android.ui.main

import com.elnevia.android.ui.map.handlers.LocationHandler

interface LocationHandlerProvider {
    var locationHandler: LocationHandler
}
