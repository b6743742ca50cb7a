/*
 * Builds the fixed list of twelve style presets, in display order, that the style adapter shows.
 * Each preset is a private AnnotationUiModel subclass that sets only the flags it needs and reads
 * its accessibility description from resources. The list holds pairs without and with the location
 * line, and the adapter turns each preset's flags into a view type.
 */
package com.elnevia.photos.android.preview.annotation

import android.content.res.Resources
import com.elnevia.movabletagview.AnnotationUiModel
import com.elnevia.movabletagview.CalloutStyle
import com.elnevia.photos.android.R

object AnnotationStyleBuilder {

    fun getAnnotationModels(resources: Resources): List<AnnotationUiModel> {
        // A new list is built on every call. Each pair starts at an even index, which the item
        // decoration treats as the first column. For example, Callout is at 0 and CalloutLoc at 1.
        return arrayListOf(
            CalloutAnnotation(resources),
            CalloutLocAnnotation(resources),
            BgAnnotation(resources),
            BgLocAnnotation(resources),
            ClearAnnotation(resources),
            ClearLocAnnotation(resources),
            BlurAnnotation(resources),
            BlurLocAnnotation(resources),
            UnderlineAnnotation(resources),
            UnderlineLocAnnotation(resources),
            CaptionAnnotation(resources),
            CaptionRTLAnnotation(resources),
        )
    }

    /**
     * It has a background and a NORMAL callout style, so the adapter gives it the background
     * layout.
     */
    private class CalloutAnnotation(resources: Resources) : AnnotationUiModel(
        isLocationVisible = false,
        hasBackground = true,
        calloutStyle = CalloutStyle.NORMAL,
        contentDescription = resources.getString(R.string.acc_annotation_style_i)
    )

    private class CalloutLocAnnotation(resources: Resources) : AnnotationUiModel(
        isLocationVisible = true,
        hasBackground = true,
        calloutStyle = CalloutStyle.NORMAL,
        contentDescription = resources.getString(R.string.acc_annotation_style_j)
    )

    /**
     * Like BgLocAnnotation below, it sets no calloutStyle and relies on the model's default.
     */
    private class BgAnnotation(resources: Resources) : AnnotationUiModel(
        isLocationVisible = false,
        hasBackground = true,
        contentDescription = resources.getString(R.string.acc_annotation_style_g)
    )

    private class BgLocAnnotation(resources: Resources) : AnnotationUiModel(
        isLocationVisible = true,
        hasBackground = true,
        contentDescription = resources.getString(R.string.acc_annotation_style_h)
    )

    private class ClearAnnotation(resources: Resources) : AnnotationUiModel(
        isLocationVisible = false,
        hasBackground = false,
        contentDescription = resources.getString(R.string.acc_annotation_style_c)
    )

    private class ClearLocAnnotation(resources: Resources) : AnnotationUiModel(
        isLocationVisible = true,
        hasBackground = false,
        contentDescription = resources.getString(R.string.acc_annotation_style_d)
    )

    /**
     * No background is set, but isBlurredBackground still sends it to the background layout in the
     * adapter.
     */
    private class BlurAnnotation(resources: Resources) : AnnotationUiModel(
        isBlurredBackground = true,
        isLocationVisible = false,
        hasBackground = false,
        contentDescription = resources.getString(R.string.acc_annotation_style_e)
    )

    private class BlurLocAnnotation(resources: Resources) : AnnotationUiModel(
        isBlurredBackground = true,
        isLocationVisible = true,
        hasBackground = false,
        contentDescription = resources.getString(R.string.acc_annotation_style_f)
    )

    /**
     * Its UNDERLINE calloutStyle is checked first in the adapter, so the other flags do not affect
     * its layout.
     */
    private class UnderlineAnnotation(resources: Resources) : AnnotationUiModel(
        isLocationVisible = false,
        hasBackground = false,
        calloutStyle = CalloutStyle.UNDERLINE,
        contentDescription = resources.getString(R.string.acc_annotation_style_a)
    )

    private class UnderlineLocAnnotation(resources: Resources) : AnnotationUiModel(
        isLocationVisible = true,
        hasBackground = false,
        calloutStyle = CalloutStyle.UNDERLINE,
        contentDescription = resources.getString(R.string.acc_annotation_style_b)
    )

    /**
     * The caption flag outranks hasBackground in the adapter, so this preset uses the caption
     * holder.
     */
    private class CaptionAnnotation(resources: Resources) : AnnotationUiModel(
        isLocationVisible = false,
        hasBackground = true,
        isCaption = true,
        contentDescription = resources.getString(R.string.acc_annotation_style_g)
    )

    /**
     * isCaptionRTL picks the caption layout as well, and the caption holder uses the flag to
     * choose which side the container sits on.
     */
    private class CaptionRTLAnnotation(resources: Resources) : AnnotationUiModel(
        isLocationVisible = false,
        hasBackground = true,
        isCaptionRTL = true,
        contentDescription = resources.getString(R.string.acc_annotation_style_g)
    )


}
