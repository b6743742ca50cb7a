package com.elnevia.feature.connectedplatforms.model

import androidx.compose.runtime.Composable
import com.elnevia.core.data.model.AutomotiveType
import com.elnevia.core.designsystem.utils.UiImage
import com.elnevia.core.designsystem.utils.UiText
import com.fenrera.resources.R

/**
 * Fallback [AutomotivePlatformUiModel] for a platform that is not otherwise known. Shows its raw
 * display name and renders with a generic car icon.
 */
internal class UnknownAutoPlatform(
    override val id: String,
    internal val displayName: String,
    override val createdAt: Long? = null,
    override val deviceCode: String? = null,
    override val deviceName: String? = null,
    override val automotiveType: AutomotiveType? = null,
    override val carBrand: String? = null,
    override val carModel: String? = null,
    override val oem: String? = null,
) : AutomotivePlatformUiModel() {
    /**
     * Built once at construction from displayName, so later reads always return this same text.
     */
    override val formattedDisplayName: UiText = UiText.DynamicString(displayName)
    override val iconRes: UiImage = UiImage.Drawable(drawableRes = R.drawable.ic_auto_24)

    /**
     * The label is the raw display name, not wrapped in any resource string, so it shows exactly
     * as received.
     */
    @Composable
    override fun getLabelRes(): UiText = UiText.DynamicString(this.displayName)
}
