package com.elnevia.feature.search.phone.impl.ui.component

import androidx.compose.ui.graphics.Color

/** The light grey of the reference text after the "/// " prefix in the search bar header. */
internal val Grey25 = Color(0xFFBFBFBF)
