/*
 * Converts between Compose's units: dp, sp, float and int pixels, and the size and offset types
 * built on them. Most conversions come in two forms. A Density extension does the arithmetic and
 * works outside composition. A @Composable wrapper reads LocalDensity.current and passes the value
 * to that extension. Unspecified or NaN input becomes Unspecified when the target type has such a
 * value, and zero for Int, IntSize and IntOffset targets. The inline helpers work on values
 * already in pixels, or on equal-sided sizes and offsets, and need no density.
 */
package com.elnevia.design.library.ui.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Dp.Unspecified holds NaN, so the isNaN check also catches Unspecified and maps it to
 * TextUnit.Unspecified.
 */
fun Density.dpToSp(dp: Dp): TextUnit = if (dp.value.isNaN()) {
    TextUnit.Unspecified
} else {
    dp.toSp()
}

fun Density.dpToFloatPx(dp: Dp): Float = if (dp.value.isNaN()) {
    Float.NaN
} else {
    dp.toPx()
}

/**
 * Truncates toward zero. At density 2.0, 1.3.dp is 2.6px, which gives 2 here but 3 from
 * dpRoundToPx.
 */
fun Density.dpToIntPx(dp: Dp): Int = if (dp.value.isNaN()) {
    0
} else {
    dp.toPx().toInt()
}

/**
 * The guard matters here because rounding a NaN pixel value with roundToInt throws, while the
 * truncating path would already give 0.
 */
fun Density.dpRoundToPx(dp: Dp): Int = if (dp.value.isNaN()) {
    0
} else {
    dp.roundToPx()
}

@Composable
fun Dp.toSp(): TextUnit {
    val localDensity = LocalDensity.current
    return localDensity.dpToSp(this)
}

@Composable
fun Dp.toFloatPx(): Float {
    val localDensity = LocalDensity.current
    return localDensity.dpToFloatPx(this)
}

@Composable
fun Dp.toIntPx(): Int {
    val localDensity = LocalDensity.current
    return localDensity.dpToIntPx(this)
}

@Composable
fun Dp.roundToPx(): Int {
    val localDensity = LocalDensity.current
    return localDensity.dpRoundToPx(this)
}

// Square size with both sides equal to this value
inline fun Dp.toRecDpSize(): DpSize =
    if (value.isNaN()) {
        DpSize.Unspecified
    } else {
        DpSize(this, this)
    }

/**
 * Offset with equal x and y. NaN gives DpOffset.Unspecified, the same as the square size above.
 */
inline fun Dp.toRecDpOffset(): DpOffset =
    if (value.isNaN()) {
        DpOffset.Unspecified
    } else {
        DpOffset(this, this)
    }


/**
 * The isSpecified check is false only for TextUnit.Unspecified, which becomes Dp.Unspecified.
 */
fun Density.spToDp(sp: TextUnit): Dp = if (sp.isSpecified) {
    sp.toDp()
} else {
    Dp.Unspecified
}

fun Density.spToFloatPx(sp: TextUnit): Float = if (sp.isSpecified) {
    sp.toPx()
} else {
    Float.NaN
}

/**
 * Truncates like dpToIntPx. Unspecified sp gives 0, so callers cannot tell it from a real zero.
 */
fun Density.spToIntPx(sp: TextUnit): Int = if (sp.isSpecified) {
    sp.toPx().toInt()
} else {
    0
}

fun Density.spRoundToPx(sp: TextUnit): Int = if (sp.isSpecified) {
    sp.roundToPx()
} else {
    0
}

@Composable
fun TextUnit.toDp(): Dp {
    val localDensity = LocalDensity.current
    return localDensity.spToDp(this)
}

@Composable
fun TextUnit.toFloatPx(): Float {
    val localDensity = LocalDensity.current
    return localDensity.spToFloatPx(this)
}

@Composable
fun TextUnit.toIntPx(): Int {
    val localDensity = LocalDensity.current
    return localDensity.spToIntPx(this)
}

@Composable
fun TextUnit.roundToPx(): Int {
    val localDensity = LocalDensity.current
    return localDensity.spRoundToPx(this)
}

/**
 * abs(px) <= Float.MAX_VALUE is false for NaN and for both infinities, so only finite pixel values
 * convert. POSITIVE_INFINITY gives Dp.Unspecified.
 */
fun Density.floatPxToDp(px: Float): Dp = if (abs(px) <= Float.MAX_VALUE) {
    px.toDp()
} else {
    Dp.Unspecified
}

fun Density.floatPxToSp(px: Float): TextUnit = if (abs(px) <= Float.MAX_VALUE) {
    px.toSp()
} else {
    TextUnit.Unspecified
}

@Composable
fun Float.toDp(): Dp {
    val localDensity = LocalDensity.current
    return localDensity.floatPxToDp(this)
}

@Composable
fun Float.toSp(): TextUnit {
    val localDensity = LocalDensity.current
    return localDensity.floatPxToSp(this)
}

/**
 * The value is already in pixels, so no density is needed. NaN and infinities give 0 rather than
 * what plain toInt gives (0 for NaN, Int.MAX_VALUE or Int.MIN_VALUE for infinities).
 */
inline fun Float.toIntPx(): Int =
    if (abs(this) <= Float.MAX_VALUE) {
        this.toInt()
    } else {
        0
    }

/**
 * roundToInt throws on NaN, so the finite check comes first. 2.5f rounds to 3.
 */
inline fun Float.roundToPx(): Int =
    if (abs(this) <= Float.MAX_VALUE) {
        this.roundToInt()
    } else {
        0
    }

/**
 * Square size. Any non-finite value gives Size.Unspecified.
 */
inline fun Float.toRecSize(): Size {
    return if (abs(this) <= Float.MAX_VALUE) {
        Size(this, this)
    } else {
        Size.Unspecified
    }
}

inline fun Float.toRecOffset(): Offset {
    return if (abs(this) <= Float.MAX_VALUE) {
        Offset(this, this)
    } else {
        Offset.Unspecified
    }
}

/**
 * Int pixels are always finite, so these need no guard.
 */
fun Density.intPxToDp(px: Int): Dp = px.toDp()
fun Density.intPxToSp(px: Int): TextUnit = px.toSp()

@Composable
fun Int.toDp(): Dp {
    val localDensity = LocalDensity.current
    return localDensity.intPxToDp(this)
}

@Composable
fun Int.toSp(): TextUnit {
    val localDensity = LocalDensity.current
    return localDensity.intPxToSp(this)
}

/**
 * Only the whole DpSize.Unspecified value is caught and mapped to IntSize.Zero. Each side is
 * truncated on its own.
 */
fun Density.dpSizeToIntSize(dpSize: DpSize): IntSize =
    if (dpSize != DpSize.Unspecified) {
        IntSize(
            width = dpSize.width.toPx().toInt(),
            height = dpSize.height.toPx().toInt()
        )
    } else {
        IntSize.Zero
    }

/**
 * Rounds each side. At density 1.5, 10.4.dp is 15.6px, which becomes 16.
 */
fun Density.dpSizeRoundToIntSize(dpSize: DpSize): IntSize =
    if (dpSize != DpSize.Unspecified) {
        IntSize(
            width = dpSize.width.roundToPx(),
            height = dpSize.height.roundToPx()
        )
    } else {
        IntSize.Zero
    }

fun Density.dpSizeToSize(dpSize: DpSize): Size =
    if (dpSize != DpSize.Unspecified) {
        Size(
            width = dpSize.width.toPx(),
            height = dpSize.height.toPx()
        )
    } else {
        Size.Unspecified
    }


@Composable
fun DpSize.toIntSize(): IntSize {
    val localDensity = LocalDensity.current
    return localDensity.dpSizeToIntSize(this)
}

@Composable
fun DpSize.roundToIntSize(): IntSize {
    val localDensity = LocalDensity.current
    return localDensity.dpSizeRoundToIntSize(this)
}

@Composable
fun DpSize.toSize(): Size {
    val localDensity = LocalDensity.current
    return localDensity.dpSizeToSize(this)
}

/**
 * True only when both sides are strictly positive. A zero-width or negative size counts as not
 * spaced.
 */
inline fun DpSize.isSpaced(): Boolean =
    this != DpSize.Unspecified && width > 0.dp && height > 0.dp

fun Density.sizeToDpSize(size: Size): DpSize =
    if (size != Size.Unspecified) {
        DpSize(
            width = size.width.toDp(),
            height = size.height.toDp()
        )
    } else {
        DpSize.Unspecified
    }

/**
 * Returns Unspecified before reading LocalDensity, so no density is read for it.
 */
@Composable
fun Size.toDpSize(): DpSize {
    return if (this != Size.Unspecified) {
        val localDensity = LocalDensity.current
        localDensity.sizeToDpSize(this)
    } else {
        DpSize.Unspecified
    }
}

/**
 * Truncates each side. Unspecified becomes IntSize.Zero, the same as an empty size.
 */
inline fun Size.toIntSize(): IntSize =
    if (this != Size.Unspecified) {
        IntSize(
            width = width.toInt(),
            height = height.toInt()
        )
    } else {
        IntSize.Zero
    }

fun Density.intSizeToDpSize(intSize: IntSize): DpSize =
    DpSize(
        width = intSize.width.toDp(),
        height = intSize.height.toDp()
    )

@Composable
fun IntSize.toDpSize(): DpSize {
    val localDensity = LocalDensity.current
    return localDensity.intSizeToDpSize(this)
}

/**
 * The conversion is plain int-to-float and uses no density.
 */
@Composable
fun IntSize.toSize(): Size =
    Size(
        width = width.toFloat(),
        height = height.toFloat()
    )

/**
 * Offsets follow the size rules. The whole Unspecified value becomes IntOffset.Zero, and x and y
 * truncate separately.
 */
fun Density.dpOffsetToIntOffset(dpOffset: DpOffset): IntOffset =
    if (dpOffset != DpOffset.Unspecified) {
        IntOffset(
            x = dpOffset.x.toPx().toInt(),
            y = dpOffset.y.toPx().toInt()
        )
    } else {
        IntOffset.Zero
    }

/**
 * Rounds each axis. At density 2.0, DpOffset(1.3.dp, -0.8.dp) gives IntOffset(3, -2).
 */
fun Density.dpOffsetRoundToIntOffset(dpOffset: DpOffset): IntOffset =
    if (dpOffset != DpOffset.Unspecified) {
        IntOffset(
            x = dpOffset.x.roundToPx(),
            y = dpOffset.y.roundToPx()
        )
    } else {
        IntOffset.Zero
    }

fun Density.dpOffsetToOffset(dpOffset: DpOffset): Offset =
    if (dpOffset != DpOffset.Unspecified) {
        Offset(
            x = dpOffset.x.toPx(),
            y = dpOffset.y.toPx()
        )
    } else {
        Offset.Unspecified
    }

@Composable
fun DpOffset.toIntOffset(): IntOffset {
    val localDensity = LocalDensity.current
    return localDensity.dpOffsetToIntOffset(this)
}

@Composable
fun DpOffset.roundToIntOffset(): IntOffset {
    val localDensity = LocalDensity.current
    return localDensity.dpOffsetRoundToIntOffset(this)
}

@Composable
fun DpOffset.toOffset(): Offset {
    val localDensity = LocalDensity.current
    return localDensity.dpOffsetToOffset(this)
}

/**
 * Offset.isSpecified is false only for Offset.Unspecified, which becomes DpOffset.Unspecified.
 */
fun Density.offsetToDpOffset(offset: Offset): DpOffset =
    if (offset.isSpecified) {
        DpOffset(
            x = offset.x.toDp(),
            y = offset.y.toDp()
        )
    } else {
        DpOffset.Unspecified
    }

@Composable
fun Offset.toDpOffset(): DpOffset {
    val localDensity = LocalDensity.current
    return localDensity.offsetToDpOffset(this)
}

/**
 * Truncates toward zero, so Offset(-1.7f, 2.7f) becomes IntOffset(-1, 2).
 */
inline fun Offset.toIntOffset(): IntOffset =
    if (this.isSpecified) {
        IntOffset(
            x = x.toInt(),
            y = y.toInt()
        )
    } else {
        IntOffset.Zero
    }

/**
 * IntOffset has no Unspecified value, so each axis always converts.
 */
fun Density.intOffsetToDpOffset(intOffset: IntOffset): DpOffset =
    DpOffset(
        x = intOffset.x.toDp(),
        y = intOffset.y.toDp()
    )

@Composable
fun IntOffset.toDpOffset(): DpOffset {
    val localDensity = LocalDensity.current
    return localDensity.intOffsetToDpOffset(this)
}

inline fun IntOffset.toOffset(): Offset =
    Offset(
        x = x.toFloat(),
        y = y.toFloat()
    )

/**
 * Square int size and equal-axis int offset, with no checks on sign.
 */
inline fun Int.toRecIntSize(): IntSize = IntSize(this, this)

inline fun Int.toRecIntOffset(): IntOffset = IntOffset(this, this)

/**
 * The Size version of isSpaced: Unspecified or a side that is not positive gives false.
 */
inline fun Size.isSpaced(): Boolean =
    this != Size.Unspecified && width > 0f && height > 0f

/**
 * IntSize has no Unspecified value, so only positive width and height are checked.
 */
inline fun IntSize.isSpaced(): Boolean =
    width > 0 && height > 0

inline fun Int.toFloatPx(): Float = this.toFloat()
