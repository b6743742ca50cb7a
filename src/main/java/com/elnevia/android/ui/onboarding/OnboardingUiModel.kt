/*
 * Holds optional string resource IDs for an onboarding screen's titles, subtitles and button. Each
 * defaults to null.
 */
package com.elnevia.android.ui.onboarding

import androidx.annotation.StringRes

data class OnboardingUiModel(
    @StringRes val titleRes: Int? = null,
    @StringRes val subtitleRes: Int? = null,
    @StringRes val bottomTitleRes: Int? = null,
    @StringRes val bottomSubtitleRes: Int? = null,
    @StringRes val buttonTextRes: Int? = null
)
