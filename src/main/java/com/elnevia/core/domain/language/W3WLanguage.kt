package com.elnevia.core.domain.language

import com.elnevia.core.types.language.W3WRFC5646Language

/**
 * The voice code names the standard languages under this name; they are the same entries as
 * [W3WRFC5646Language].
 */
typealias W3WLanguage = W3WRFC5646Language
