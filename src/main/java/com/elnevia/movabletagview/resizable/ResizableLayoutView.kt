/*
 * Shows a movable, zoomable tag card (resizableBackground) with a logo, address and location text,
 * a blur backdrop, an endpoint view (dragLineView) and an overlay (dragOverlayView) that draws a
 * line between card and endpoint. Touch listeners move the card and endpoint by rewriting the
 * leftMargin and bottomMargin of their CoordinatorLayout params. A ScaleGestureDetector zooms the
 * card through scaleX/scaleY, and a right-edge handle widens it. The listeners share
 * deltaX/deltaY, scaleFactor and the unscaled size that post callbacks capture after layout.
 * onActionDownEvent anchors the overlay before each gesture and onActionMoveEvent redraws it;
 * setAnnotationStyle supplies the model that colours and callout layout depend on.
 */
package com.elnevia.movabletagview.resizable

import android.annotation.SuppressLint
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.elnevia.movabletagview.AnnotationUiModel
import com.elnevia.movabletagview.BlurTagView
import com.elnevia.movabletagview.CalloutStyle
import com.elnevia.movabletagview.DragLineView
import com.elnevia.movabletagview.DragOverlayView
import com.elnevia.movabletagview.R
import com.elnevia.movabletagview.dpToPx
import com.fenrera.resources.utils.string.isRightToLeftLanguage
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

class ResizableLayoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {

    /**
     * The card container. Its position lives only in leftMargin and bottomMargin, and it scales in
     * place through scaleX/scaleY, so its on-screen bounds differ from its layout bounds whenever
     * scaleFactor is not 1.
     */
    private lateinit var resizableBackground: ConstraintLayout
    /**
     * Although typed as a TextView, only its text colour and visibility are changed here.
     */
    private lateinit var logoImageView: TextView
    private lateinit var threeWordAddressTextView: AppCompatTextView
    private lateinit var locationTextView: AppCompatTextView
    /**
     * The line's far endpoint; its left plus pivot gives the coordinates handed to the overlay.
     */
    private lateinit var dragLineView: DragLineView
    private lateinit var blurTagView: BlurTagView
    private lateinit var underlineView: View
    private lateinit var underlineAnchor: View

    /**
     * Assigned in initViews and called by every touch path after the moved view's params change.
     */
    private lateinit var onActionMoveEvent: (View) -> Unit
    /**
     * Assigned in initViews and called on ACTION_DOWN so the overlay is anchored before any move
     * arrives.
     */
    private lateinit var onActionDownEvent: (View) -> Unit
    /**
     * Must be set through setOnLayoutDragEvent before any touch or pinch arrives, because the
     * lateinit lambda is called unconditionally on down, up, scale begin and scale end.
     */
    private lateinit var onLayoutHideEvent: (Boolean) -> Unit
    private lateinit var dragOverlayView: DragOverlayView
    /**
     * Right-edge handle for width dragging; its height is kept equal to the card's scaled height.
     */
    private lateinit var rightWidthScaleView: View
    /**
     * Raw touch origin shared by all three listeners, overwritten on each ACTION_DOWN. The drag
     * listeners fold the starting margin into it so that a move can compute the new margin
     * directly.
     */
    private var deltaX = 0
    private var deltaY = 0
    /**
     * Unscaled card width. The post callbacks copy it from the laid-out view and the width handle
     * sets it directly; every bound check multiplies it by scaleFactor.
     */
    private var resizableLayoutWidth = 0

    private var resizableLayoutHeight = 0
    /**
     * Floor for width dragging. It is reset to the freshly captured width each time the size is
     * recaptured, so the card cannot be dragged narrower than its last measured content width.
     */
    private var minResizableLayoutWidth = 0

    /**
     * Cached copy of the model's text colour, written only by onColorSelected and read by
     * changeColor.
     */
    @ColorInt
    private var annotationTextColor: Int = Color.RED

    /**
     * Cached background colour; setLogoColor compares it with white.
     */
    @ColorInt
    private var annotationBackgroundColor: Int = 0
    /**
     * Current visual scale of the card. onScale clamps it to [MIN_SCALE, 5], and the geometry code
     * uses it to convert between unscaled layout sizes and on-screen sizes.
     */
    private var scaleFactor = 1f
    /**
     * True from onScaleBegin to onScaleEnd; the card drag listener ignores events while it is set
     * so a pinch does not also drag.
     */
    private var isScalingAction = false

    /**
     * Null until setAnnotationStyle runs; methods guarded with ?. do nothing while it is null.
     */
    private var annotationModel: AnnotationUiModel? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.resizable_layout_view, this, true)
        // Must follow the inflate and run before anything else here, since every listener and post
        // callback reads the lateinit views it binds.
        initViews()
        // A pinch anywhere in this view scales the card, not just a pinch on the card itself.
        // Caption models lock the card, so their events are swallowed.
        setOnTouchListener { _, event ->
            if (annotationModel?.isCaption == true || annotationModel?.isCaptionRTL == true) {
                return@setOnTouchListener true
            }
            scaleDetector.onTouchEvent(event)
            true
        }
        // Deferred until after the first layout pass; before it, width and height read 0 and every
        // bound check would use a zero-sized card.
        resizableBackground.post {
            resizableLayoutWidth = resizableBackground.width
            resizableLayoutHeight = resizableBackground.height
            minResizableLayoutWidth = resizableLayoutWidth
            // Starts the handle at the card's unscaled height, which matches because scaleFactor
            // is still 1 here.
            val scaleRightViewlayoutParams = rightWidthScaleView.layoutParams
            scaleRightViewlayoutParams.height = resizableBackground.height
            rightWidthScaleView.layoutParams = scaleRightViewlayoutParams
        }
        initAnnotationDragListener()
        initWidthScaleTouchListener()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initWidthScaleTouchListener() {
        // Card width at the start of the current handle gesture, kept in this closure between
        // events.
        var viewOriginalWidth = 0
        rightWidthScaleView.setOnTouchListener { view, event ->
            val x = event.rawX.toInt()
            val y = event.rawY.toInt()

            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    // Unlike the drag listeners, no margin is folded in; only finger travel since
                    // down is used.
                    deltaX = x
                    deltaY = y
                    viewOriginalWidth = resizableBackground.width
                    onActionDownEvent(resizableBackground)
                    onLayoutHideEvent(true)
                }

                MotionEvent.ACTION_UP -> {
                    onLayoutHideEvent(false)
                }

                MotionEvent.ACTION_MOVE -> {
                    val layoutParams = resizableBackground.layoutParams as LayoutParams
                    // Scaled left edge of the card when scaling about its centre. Example: x=100,
                    // width 200, scale 1.5 gives 100+100-150=50.
                    val originalX = resizableBackground.x + resizableLayoutWidth / 2 - (resizableLayoutWidth * scaleFactor / 2f).toInt()
                    // Finger travel is in screen pixels but layout width is unscaled, so travel is
                    // divided by scaleFactor. Example: start 200, scale 2, finger +60 gives 230,
                    // which looks 60 px wider. Widths at or below minResizableLayoutWidth are
                    // ignored.
                    if ((viewOriginalWidth + (x - deltaX) / scaleFactor) > minResizableLayoutWidth) {
                        // Estimates where the widened card's scaled right edge would land and
                        // skips the move if it passes this view's width.
                        if (viewOriginalWidth + (resizableLayoutWidth * scaleFactor - resizableLayoutWidth) / 2f + max(layoutParams.leftMargin, ((resizableLayoutWidth * scaleFactor - resizableLayoutWidth) / 2f).toInt()) + (x - deltaX) / scaleFactor <= width) {
                            val newWidth = (viewOriginalWidth + (x - deltaX) / scaleFactor).toInt()
                            // When scaled, a wider card moves its centre pivot, which shifts the
                            // scaled left edge; the margin absorbs the shift. Example: x=100,
                            // 200→230, scale 1.5: originalX=50, newX=100+115-172=43, so leftMargin
                            // grows by 7.
                            if (scaleFactor != 1f) {
                                val newX = resizableBackground.x + newWidth / 2 - (newWidth * scaleFactor / 2f).toInt()
                                val xDiff = originalX - newX
                                val newMarginStart = layoutParams.leftMargin + xDiff.toInt()
                                layoutParams.leftMargin = newMarginStart
                            }
                            layoutParams.width = newWidth
                            // Keeps the shared width current so the next move's bounds and the
                            // pinch checks use it.
                            resizableLayoutWidth = newWidth
                            resizableBackground.layoutParams = layoutParams
                            onActionMoveEvent(resizableBackground)
                            invalidate()
                        }
                    }
                }
            }
            // Returning false lets the handle's own onTouchEvent see the event too.
            false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initAnnotationDragListener() {
        resizableBackground.setOnTouchListener { view, event ->
            if (annotationModel?.isCaption == true || annotationModel?.isCaptionRTL == true) {
                return@setOnTouchListener true
            }

            // Every event goes to the detector first so a second finger can start a pinch
            // mid-drag.
            scaleDetector.onTouchEvent(event)

            if (isScalingAction) {
                return@setOnTouchListener true
            }

            val x = event.rawX.toInt()
            val y = event.rawY.toInt()
            // view.x - originalX is how far the scaled card overhangs its unscaled left edge.
            // Example: width 200 at scale 1.5 overhangs by 50; at 0.9 it overhangs by -10, pulling
            // the edge inward.
            val backgroundViewX = view.x + resizableLayoutWidth / 2
            val backgroundViewY = view.y + resizableLayoutHeight / 2
            val originalX = backgroundViewX - (resizableLayoutWidth * scaleFactor / 2.toFloat()).toInt()
            val originalY = backgroundViewY - (resizableLayoutHeight * scaleFactor / 2.toFloat()).toInt()

            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    val layoutParams = view.layoutParams as LayoutParams
                    // Storing x - margin means a move sets leftMargin = x - deltaX and keeps the
                    // grab offset. The bottom uses y + margin because moving the finger up lowers
                    // rawY but raises bottomMargin.
                    deltaX = x - layoutParams.leftMargin
                    deltaY = y + layoutParams.bottomMargin
                    onActionDownEvent(view)
                    onLayoutHideEvent(true)
                }

                MotionEvent.ACTION_UP -> {
                    onLayoutHideEvent(false)
                }

                MotionEvent.ACTION_MOVE -> {
                    val layoutParams = view.layoutParams as LayoutParams
                    // Clamps the scaled card inside the width. If its left would pass 0, the
                    // margin becomes the overhang; if its right (margin + width + overhang)
                    // reaches the edge, the margin is pulled back. Example: width 1000, card 200,
                    // overhang 50 gives a max margin of 750.
                    layoutParams.leftMargin = if (x - deltaX - (view.x - originalX) <= 0) {
                        (view.x - originalX).toInt()
                    } else if (x - deltaX + (resizableLayoutWidth + (view.x - originalX)) >= width) {
                        width - (resizableLayoutWidth + (view.x - originalX)).toInt()
                    } else {
                        x - deltaX
                    }

                    // The vertical clamp works the same way using bottomMargin, keeping the scaled
                    // card between this view's bottom and its height.
                    layoutParams.bottomMargin = if (deltaY - y - (view.y - originalY) <= 0) {
                        (view.y - originalY).toInt()
                    } else {
                        if (deltaY - y + (resizableLayoutHeight + (view.y - originalY)) >= height) {
                            height - (resizableLayoutHeight + (view.y - originalY)).toInt()
                        } else {
                            deltaY - y
                        }
                    }
                    // Zeroed so that only leftMargin and bottomMargin carry the position.
                    layoutParams.rightMargin = 0
                    layoutParams.topMargin = 0
                    view.layoutParams = layoutParams
                    invalidate()
                    // Called after the params are assigned; the move callback posts its read of
                    // left/top so it sees the new layout.
                    onActionMoveEvent(view)
                }
            }
            true
        }

        // Drag handler for the line endpoint; it uses the same margin scheme as the card but no
        // scaling.
        dragLineView.setOnTouchListener { view, event ->
            var x = event.rawX.toInt()
            var y = event.rawY.toInt()

            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    val layoutParams = view.layoutParams as LayoutParams
                    deltaX = x - layoutParams.leftMargin
                    deltaY = y + layoutParams.bottomMargin
                    onActionDownEvent(view)
                    onLayoutHideEvent(true)
                }

                MotionEvent.ACTION_UP -> {
                    onLayoutHideEvent(false)
                }

                MotionEvent.ACTION_MOVE -> {
                    val layoutParams = view.layoutParams as LayoutParams
                    // Lets the endpoint overhang each side by half its height so its centre can
                    // reach the border. Example: with height 40 the left margin stops at -20.
                    x = if (x - deltaX + view.height / 2 <= 0) {
                        0 - view.height / 2
                    } else if (x - deltaX - view.height / 2 + view.width >= width) {
                        width - view.width + view.height / 2
                    } else {
                        x - deltaX
                    }
                    layoutParams.leftMargin = x

                    // Vertical range is -h/2 to height - h/2. Example: height 800, endpoint 40
                    // gives a bottomMargin in [-20, 780].
                    y = if (deltaY - y + view.height / 2 <= 0) {
                        0 - view.height / 2
                    } else {
                        if (deltaY - y - view.height / 2 + view.height >= height) {
                            height - view.height + view.height / 2
                        } else {
                            deltaY - y
                        }
                    }
                    layoutParams.bottomMargin = y
                    layoutParams.rightMargin = 0
                    layoutParams.topMargin = 0
                    view.layoutParams = layoutParams
                    invalidate()
                    onActionMoveEvent(view)
                }
            }
            true
        }
    }

    /**
     * The callback receives true when a drag, width change or pinch starts and false when it ends.
     */
    fun setOnLayoutDragEvent(onLayoutDragEvent: (Boolean) -> Unit) {
        this.onLayoutHideEvent = onLayoutDragEvent
    }

    /**
     * Handles pinches fed from both this view's listener and the card's listener.
     */
    private val scaleListener = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            isScalingAction = true
            onLayoutHideEvent(true)
            return super.onScaleBegin(detector)
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            super.onScaleEnd(detector)
            onLayoutHideEvent(false)
            isScalingAction = false
        }

        override fun onScale(scaleGestureDetector: ScaleGestureDetector): Boolean {
            // The detector reports a per-event ratio, so it is multiplied into the running scale.
            // Example: 1.0 × 1.1 = 1.1.
            val newScaleFactor = scaleFactor * scaleGestureDetector.scaleFactor

            // Rejects a scale that would make the card larger than this view in either direction.
            if ((resizableLayoutWidth * newScaleFactor) > width || resizableLayoutHeight * newScaleFactor > height
            ) {
                return true
            }

            // For a non-zero size this rejects any newScaleFactor below 1, so pinching never
            // shrinks the card; the 0.9 scale is set only by reset and init paths.
            if (resizableLayoutWidth * newScaleFactor < resizableLayoutWidth || resizableLayoutHeight * newScaleFactor < resizableLayoutHeight) {
                return true
            }

            // Card centre in parent coordinates; newX/newY are the scaled left and top edges
            // around that centre.
            val viewOriginalX = resizableBackground.x + resizableLayoutWidth / 2
            val viewOriginalY = resizableBackground.y + resizableLayoutHeight / 2

            // Calculate the new X and Y coordinates
            val newX = viewOriginalX - (resizableLayoutWidth * newScaleFactor / 2).toInt()
            val newY = viewOriginalY - (resizableLayoutHeight * newScaleFactor / 2).toInt()

            val layoutParams = resizableBackground.layoutParams as CoordinatorLayout.LayoutParams
            var needToUpdateLayoutParams = false

            // Pushes the card right so the scaled left edge sits at 0. Example: x=20, width 200,
            // scale 1.4 gives a centre of 120 and newX of -20, so leftMargin becomes 40.
            if (newX < 0) {
                layoutParams.leftMargin = (resizableBackground.x - newX).toInt()
                needToUpdateLayoutParams = true
            }

            // Scaled top above the parent: bottomMargin is chosen so that the scaled top lands at
            // 0.
            if (newY < 0) {
                val yForBottomMargin = (resizableLayoutHeight + (resizableBackground.y - newY)).toInt()
                layoutParams.bottomMargin = height - yForBottomMargin
                needToUpdateLayoutParams = true
            }

            // newX + width + 2·overhang equals the scaled right edge; any excess over the width is
            // taken off leftMargin.
            if (newX + resizableLayoutWidth + (resizableBackground.x - newX) * 2 > width) {
                layoutParams.leftMargin -= (resizableLayoutWidth + newX + (resizableBackground.x - newX) * 2 - width).toInt()
                needToUpdateLayoutParams = true
            }

            // Scaled bottom below the parent: bottomMargin becomes the vertical overhang, so the
            // scaled bottom meets the parent's bottom.
            if (newY + resizableLayoutHeight + (resizableBackground.y - newY) * 2 > height) {
                layoutParams.bottomMargin = (resizableBackground.y - newY).toInt()
                needToUpdateLayoutParams = true
            }

            // Params are only reassigned when a clamp changed them, which avoids an extra layout
            // request on each pinch frame.
            if (needToUpdateLayoutParams) {
                layoutParams.rightMargin = 0
                layoutParams.topMargin = 0
                resizableBackground.layoutParams = layoutParams
            }

            // Updated before the callbacks so that the line endpoints are computed at the new
            // scale; the down call re-anchors the overlay before the move redraws it.
            scaleFactor = newScaleFactor
            onActionDownEvent(resizableBackground)
            onActionMoveEvent(resizableBackground)

            scaleFactor = max(MIN_SCALE, min(scaleFactor, 5.0f))

            resizableBackground.scaleX = scaleFactor
            resizableBackground.scaleY = scaleFactor
            val scaleRightViewlayoutParams = rightWidthScaleView.layoutParams
            // Handle height follows the card's scaled height using the unclamped factor.
            val calculatedRightScaleHeight = (resizableBackground.height * newScaleFactor).toInt()
            scaleRightViewlayoutParams.height = calculatedRightScaleHeight
            rightWidthScaleView.layoutParams = scaleRightViewlayoutParams
            invalidate()
            return true
        }
    }

    /**
     * Kotlin runs initializers and the init block in text order, so this is assigned after init.
     * That is safe only because init reads it inside touch lambdas that run later; scaleListener
     * must stay declared above it.
     */
    private val scaleDetector = ScaleGestureDetector(context, scaleListener)

    fun setBlurOverlay(bitmap: Bitmap) {
        // Supplies the source image for the blur backdrop, which redrawBlurIfNeeded redraws on
        // each dispatchDraw.
        blurTagView.setBlurBitmap(bitmap)
    }

    /**
     * Does nothing and returns null without a model. With a background, the picked colour fills it
     * and the text gets a contrasting colour; without one, the text takes the colour over a
     * transparent fill. Both are written back to the model, then applied.
     */
    fun onColorSelected(color: Int) = annotationModel?.run {
        if (hasBackground) {
            textColor = getTextColor(color)
            backgroundColor = color
        } else {
            textColor = color
            backgroundColor = Color.TRANSPARENT
        }
        annotationTextColor = checkNotNull(textColor)
        annotationBackgroundColor = checkNotNull(backgroundColor)
        changeColor()
    }

    @ColorInt
    private fun getTextColor(selectedColor: Int): Int {
        return if (selectedColor == resources.getColor(R.color.picker_color_10, null) ||
            selectedColor == resources.getColor(R.color.picker_color_04, null) ||
            selectedColor == resources.getColor(R.color.picker_color_00, null) ||
            selectedColor == resources.getColor(R.color.picker_color_02, null) ||
            selectedColor == resources.getColor(R.color.picker_color_03, null)
        ) {
            Color.WHITE
        } else {
            resources.getColor(R.color.dark_blue, null)
        }
    }

    /**
     * Applies the cached colours to the underline tint, card fill, logo, both texts and the
     * overlay line.
     */
    private fun changeColor() {
        setUnderlineColor(annotationTextColor)
        setColorBackground(annotationBackgroundColor)

        annotationModel?.let {
            // Logo colour on a filled card: picker 00/01 give red, 10/04/02/03 give white, and
            // anything else gives dark blue. On an unfilled card it follows the text colour, and
            // setLogoColor may still override it.
            if (it.hasBackground) {
                if (annotationBackgroundColor == resources.getColor(R.color.picker_color_00, null) ||
                    annotationBackgroundColor == resources.getColor(R.color.picker_color_01, null)
                ) {
                    setLogoColor(resources.getColor(R.color.red, null))
                } else {
                    if (annotationBackgroundColor == resources.getColor(R.color.picker_color_10, null) ||
                        annotationBackgroundColor == resources.getColor(R.color.picker_color_04, null) ||
                        annotationBackgroundColor == resources.getColor(R.color.picker_color_02, null) ||
                        annotationBackgroundColor == resources.getColor(R.color.picker_color_03, null)
                    ) {
                        setLogoColor(resources.getColor(R.color.white, null))
                    } else {
                        setLogoColor(resources.getColor(R.color.dark_blue, null))
                    }
                }
            } else {
                setLogoColor(annotationTextColor)
            }
        }

        // Re-sets the current text only to apply the new colour.
        set3WordAddress(threeWordAddressTextView.text.toString(), annotationTextColor)
        setLocation(locationTextView.text.toString(), annotationTextColor)

        annotationModel?.let {
            // The line takes the fill colour for NORMAL, the text colour for UNDERLINE, and is
            // hidden for NONE.
            when (it.calloutStyle) {
                CalloutStyle.NONE -> {
                    dragOverlayView.setColor(Color.TRANSPARENT)
                }

                CalloutStyle.NORMAL -> {
                    dragOverlayView.setColor(annotationBackgroundColor)
                }

                CalloutStyle.UNDERLINE -> {
                    dragOverlayView.setColor(annotationTextColor)
                }
            }
        }
    }

    /**
     * Order matters: resetAnnotationView reads the new model passed as an argument before the
     * field is set, colours then need the field, and setCalloutLayout reads the margins the reset
     * just wrote.
     */
    fun setAnnotationStyle(uiModel: AnnotationUiModel, @ColorInt selectedColor: Int, isInit: Boolean = false) {
        resetAnnotationView(uiModel, isInit)
        resizableBackground.visibility = View.VISIBLE
        annotationModel = uiModel
        onColorSelected(selectedColor)
        setCalloutLayout()
        annotationModel?.apply {
            locationTextView.visibility = if (isLocationVisible) View.VISIBLE else View.GONE
            locationTextView.isAllCaps = true
            if (isBlurredBackground) {
                blurTagView.visibility = View.VISIBLE
            } else {
                blurTagView.visibility = View.GONE
            }
        }
    }

    /**
     * Reapplies the current model's layout without init placement; does nothing if no model is
     * set.
     */
    fun resetAnnotationView() = annotationModel?.run {
        resetAnnotationView(this)
    }

    /**
     * Recomputes card params for a model: clamps overflow, reserves room for callouts, picks
     * caption or tag sizing and text direction, then recaptures the size after layout.
     */
    private fun resetAnnotationView(uiModel: AnnotationUiModel, isInit: Boolean = false) {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        // Gives the card a measuredWidth against the display size before a layout pass has run.
        resizableBackground.measure(size.x, size.y)
        var newWidth = resizableBackground.measuredWidth
        val layoutParams = resizableBackground.layoutParams as LayoutParams
        // Left + w/2 + w·s/2 is the scaled right edge. Example: margin 700, width 300, scale 1.2
        // gives 1030, which is over a 1000 width, so the position and scale reset.
        if ((layoutParams.leftMargin + newWidth * scaleFactor - (newWidth * scaleFactor - newWidth) / 2f) > width) {
            layoutParams.leftMargin = 0
            scaleFactor = 1f
        }
        // Callouts need space below for the line, so bottomMargin is raised to at least three card
        // heights. The height used is the current laid-out one.
        if (uiModel.calloutStyle != CalloutStyle.NONE) {
            if (layoutParams.bottomMargin < (resizableBackground.height * 3)) {
                layoutParams.bottomMargin = resizableBackground.height * 3
            }
        }
        // Captions span the full width at the bottom-left, unscaled, with slim horizontal padding
        // and a direction taken from the caption flag.
        if (uiModel.isCaption || uiModel.isCaptionRTL) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.leftMargin = 0
            layoutParams.bottomMargin = 0
            layoutParams.rightMargin = 0
            scaleFactor = 1f
            resizableBackground.scaleX = scaleFactor
            resizableBackground.scaleY = scaleFactor
            resizableLayoutWidth = newWidth
            resizableBackground.setPaddingRelative(
                4.dpToPx().toInt(),
                0,
                4.dpToPx().toInt(),
                0
            )
            setCaptionLayoutDirection(uiModel.isCaptionRTL)
        } else {
            resizableBackground.setPaddingRelative(
                16.dpToPx().toInt(),
                12.dpToPx().toInt(),
                16.dpToPx().toInt(),
                12.dpToPx().toInt()
            )
            // Tags wrap their content with larger padding, and their direction follows the default
            // locale.
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            val locale = Locale.getDefault().language
            setDefaultLayoutDirection(locale.isRightToLeftLanguage())
        }
        // Runs after the callout check, so init placement at 24dp/18dp and MIN_SCALE replaces the
        // three-height minimum.
        if (isInit) {
            layoutParams.leftMargin = 24.dpToPx().toInt()
            layoutParams.bottomMargin = 18.dpToPx().toInt()
            scaleFactor = MIN_SCALE
        }
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        resizableBackground.layoutParams = layoutParams
        resizableBackground.scaleX = scaleFactor
        resizableBackground.scaleY = scaleFactor
        resizableBackground.invalidate()

        // Sizes are recaptured after the new params are laid out; until then the old values stay
        // in use.
        resizableBackground.post {
            resizableLayoutWidth = resizableBackground.width
            resizableLayoutHeight = resizableBackground.height
            minResizableLayoutWidth = resizableLayoutWidth
        }
    }

    private fun setDefaultLayoutDirection(isRTL: Boolean) = if (isRTL) setRTL() else setLTR()

    /**
     * START/END constraints resolve against layout direction, so the caption's choice is inverted
     * when the default locale's language is right-to-left.
     */
    private fun setCaptionLayoutDirection(isCaptionRTL: Boolean) {
        if (isCaptionRTL) {
            val locale = Locale.getDefault().language
            if (locale.isRightToLeftLanguage()) {
                setLTR()
            } else {
                setRTL()
            }
        } else {
            val locale = Locale.getDefault().language
            if (locale.isRightToLeftLanguage()) {
                setRTL()
            } else {
                setLTR()
            }
        }
    }

    /**
     * Clones the current constraints, so only the logo/address pairing changes: the logo is pinned
     * to the parent's start and the address follows it, with END links cleared to avoid conflicts.
     */
    private fun setLTR() {
        val set = ConstraintSet()
        set.clone(resizableBackground)
        set.clear(R.id.logoImageView, ConstraintSet.END)
        set.clear(R.id.threeWordAddressTextView, ConstraintSet.END)
        set.connect(
            R.id.threeWordAddressTextView,
            ConstraintSet.START,
            logoImageView.id,
            ConstraintSet.END
        )
        set.connect(
            R.id.logoImageView,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START
        )
        set.applyTo(resizableBackground)
    }

    /**
     * The mirror of setLTR: the address is pinned to the parent's end and the logo sits before it,
     * with START links cleared.
     */
    private fun setRTL() {
        val set = ConstraintSet()
        set.clone(resizableBackground)
        set.clear(R.id.logoImageView, ConstraintSet.START)
        set.clear(R.id.threeWordAddressTextView, ConstraintSet.START)
        set.connect(
            R.id.threeWordAddressTextView,
            ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END
        )
        set.connect(
            R.id.logoImageView,
            ConstraintSet.END,
            threeWordAddressTextView.id,
            ConstraintSet.START
        )
        set.applyTo(resizableBackground)
    }

    private fun setColorBackground(color: Int) {
        resizableBackground.background = ColorDrawable(color)
    }

    private fun setUnderlineColor(color: Int) {
        underlineView.backgroundTintList = ColorStateList.valueOf(color)
    }

    /**
     * Text colour changes only when a colour is passed; null keeps the current one.
     */
    fun set3WordAddress(threeWordAddress: String, integer: Int? = null) {
        integer?.let { threeWordAddressTextView.setTextColor(it) }
        threeWordAddressTextView.text = threeWordAddress
    }

    fun setLocation(location: String, integer: Int? = null) {
        integer?.let { locationTextView.setTextColor(it) }
        locationTextView.text = location
    }

    fun setTypeface(typeface: Typeface) {
        threeWordAddressTextView.typeface = typeface
        locationTextView.typeface = typeface
    }

    private fun setLogoColor(@ColorInt color: Int) {
        // A white fill always gets a red logo, whatever colour was requested.
        if (annotationBackgroundColor == Color.WHITE) {
            logoImageView.setTextColor(Color.RED)
        } else {
            logoImageView.setTextColor(color)
        }
    }

    fun setLogo(@DrawableRes image: Int) {
        // Only visibility is used: any non-zero resource id shows the logo.
        logoImageView.isVisible = image != 0
    }

    fun setUnderline(@DrawableRes image: Int) {
        underlineView.isVisible = image != 0
    }

    /**
     * Runs on every dispatchDraw so that the blur tracks the card's current position and scale.
     */
    private fun redrawBlurIfNeeded() = annotationModel?.run {
        if (isBlurredBackground) {
            blurTagView.drawBlurBitmap(resizableBackground, scaleFactor)
        }
    }

    fun unlockLineMovement() {
        dragLineView.unlockAnchor()
    }

    /**
     * Children are drawn first; the blur refresh then follows each frame.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        redrawBlurIfNeeded()
    }

    /**
     * Places the endpoint for the callout style and draws the initial line once layout settles.
     */
    private fun setCalloutLayout() = annotationModel?.apply {
        annotationModel?.let {
            when (it.calloutStyle) {
                CalloutStyle.NONE -> {
                    dragLineView.isVisible = false
                    underlineView.isVisible = false
                }

                CalloutStyle.NORMAL -> {
                    dragLineView.isVisible = true
                    underlineView.isVisible = false
                    val layoutParams = dragLineView.layoutParams as LayoutParams
                    val resizableBackgroundLayoutParams = resizableBackground.layoutParams as LayoutParams
                    // NORMAL puts the endpoint one scaled card height below the card, floored at
                    // 0. Example: card bottomMargin 300, height 100, scale 1 gives 200.
                    layoutParams.bottomMargin = if (resizableBackgroundLayoutParams.bottomMargin - (resizableLayoutHeight * scaleFactor).toInt() >= 0) {
                        resizableBackgroundLayoutParams.bottomMargin - (resizableLayoutHeight * scaleFactor).toInt()
                    } else {
                        0
                    }
                    // Centres the endpoint under the scaled card: half the scaled width plus the
                    // card margin, minus half the endpoint width.
                    val dragLineViewCenter = (resizableBackground.width * scaleFactor).toInt() / 2
                    layoutParams.leftMargin = dragLineViewCenter + resizableBackgroundLayoutParams.leftMargin - dragLineView.width / 2
                    dragLineView.layoutParams = layoutParams
                    dragLineView.invalidate()
                    // Posted so that left, top and pivot reflect the new params. The line starts
                    // at the card's pivot column, STROKE_WIDTH above its unscaled bottom.
                    resizableBackground.post {
                        val newX = (resizableBackground.left + resizableBackground.pivotX)
                        val newY = ((resizableBackground.top) + resizableBackground.height) - STROKE_WIDTH
                        val newEndX = (dragLineView.left + dragLineView.pivotX)
                        val newEndY = (dragLineView.top + dragLineView.pivotY)
                        dragOverlayView.drawInitialLine(newX, newY, newEndX, newEndY, scaleFactor)
                    }
                }

                CalloutStyle.UNDERLINE -> {
                    dragLineView.isVisible = true
                    underlineView.isVisible = true
                    val layoutParams = dragLineView.layoutParams as LayoutParams
                    // UNDERLINE places the endpoint at the bottom, at a left margin equal to the
                    // card's unscaled width.
                    layoutParams.bottomMargin = 0
                    val dragLineViewCenter = resizableBackground.width
                    layoutParams.leftMargin = dragLineViewCenter
                    dragLineView.layoutParams = layoutParams
                    dragLineView.invalidate()
                    resizableBackground.post {
                        // Maps the underline's right end into scaled coordinates, assuming the
                        // card scales about its centre. Example: left 100, width 200, scale 1.5
                        // gives defaultX 50; an underline right of 180 gives 320, less half a dp
                        // scaled.
                        val defaultX =
                            ((resizableBackground.left) - (resizableBackground.width * scaleFactor - resizableBackground.width) / 2f)
                        val newX =
                            defaultX + (underlineView.let { it.left + it.width }) * scaleFactor - 1.dpToPx() * scaleFactor / 2f
                        val defaultY =
                            (resizableBackground.top) - (resizableBackground.height * scaleFactor - resizableBackground.height) / 2f
                        val newY =
                            defaultY + underlineView.top * scaleFactor + 1.dpToPx() * scaleFactor / 2f
                        val newEndX = (dragLineView.left + dragLineView.pivotX)
                        val newEndY = (dragLineView.top + dragLineView.pivotY)
                        dragOverlayView.drawInitialLine(newX, newY, newEndX, newEndY, scaleFactor)
                    }
                }
            }
        }
    }

    private fun initViews() {
        resizableBackground = findViewById(R.id.resizableBackground)!!
        logoImageView = findViewById(R.id.logoImageView)!!
        threeWordAddressTextView = findViewById(R.id.threeWordAddressTextView)!!
        locationTextView = findViewById(R.id.locationTextView)!!
        dragLineView = findViewById(R.id.dragLineView)!!
        dragOverlayView = findViewById(R.id.dragOverlayView)!!
        blurTagView = findViewById(R.id.blurTagView)!!
        underlineView = findViewById(R.id.underlineView)!!
        underlineAnchor = findViewById(R.id.underlineAnchor)!!
        rightWidthScaleView = findViewById(R.id.rightWidthScaleView)!!

        // Stacking order of the overlapping child views
        ViewCompat.setTranslationZ(resizableBackground, 2f)
        ViewCompat.setTranslationZ(dragLineView, 2f)
        ViewCompat.setTranslationZ(dragOverlayView, 1f)
        ViewCompat.setTranslationZ(blurTagView, 1f)
        ViewCompat.setTranslationZ(rightWidthScaleView, 3f)

        // For card moves, the card end of the line is redrawn after layout via post. For NORMAL it
        // starts at the pivot and bottom; otherwise it starts at the scaled underline end, using
        // the same maths as setCalloutLayout. For endpoint moves, the endpoint's current centre is
        // passed.
        onActionMoveEvent = { view ->
            if (annotationModel?.calloutStyle != CalloutStyle.NONE) {
                if (view == resizableBackground) {
                    resizableBackground.post {
                        if (annotationModel?.calloutStyle == CalloutStyle.NORMAL) {
                            val newX = (resizableBackground.left + resizableBackground.pivotX)
                            val newY = ((resizableBackground.top) + resizableBackground.height) - STROKE_WIDTH
                            dragOverlayView.drawLine(newX, newY, scaleFactor)
                        } else {
                            val defaultX =
                                ((resizableBackground.left) - (resizableBackground.width * scaleFactor - resizableBackground.width) / 2f)
                            val newX =
                                defaultX + (underlineView.let { it.left + it.width }) * scaleFactor - 1.dpToPx() * scaleFactor / 2f
                            val defaultY =
                                (resizableBackground.top) - (resizableBackground.height * scaleFactor - resizableBackground.height) / 2f
                            val newY =
                                defaultY + underlineView.top * scaleFactor + 1.dpToPx() * scaleFactor / 2f
                            dragOverlayView.drawLine(newX, newY, scaleFactor)
                        }
                    }
                }
                if (view == dragLineView) {
                    val newEndX = (dragLineView.left + dragLineView.pivotX)
                    val newEndY = (dragLineView.top + dragLineView.pivotY)
                    dragOverlayView.drawLine(newEndX, newEndY, scaleFactor)
                }
            }
        }

        // setAnchor receives the position of the element not being dragged: the endpoint when the
        // card moves, or the card's line start (NORMAL bottom or scaled underline end) when the
        // endpoint moves.
        onActionDownEvent = { view ->
            if (annotationModel?.calloutStyle != CalloutStyle.NONE) {
                if (view == resizableBackground) {
                    dragOverlayView.setAnchor(
                        (dragLineView.left + dragLineView.pivotX),
                        (dragLineView.top + dragLineView.pivotY)
                    )
                }
                if (view == dragLineView) {
                    if (annotationModel?.calloutStyle == CalloutStyle.NORMAL) {
                        dragOverlayView.setAnchor(
                            (resizableBackground.left + resizableBackground.pivotX),
                            ((resizableBackground.top) + resizableBackground.height) - STROKE_WIDTH
                        )
                    } else {
                        val defaultX =
                            ((resizableBackground.left) - (resizableBackground.width * scaleFactor - resizableBackground.width) / 2f)
                        val newX =
                            defaultX + (underlineView.let { it.left + it.width }) * scaleFactor - 1.dpToPx() * scaleFactor / 2f
                        val defaultY =
                            (resizableBackground.top) - (resizableBackground.height * scaleFactor - resizableBackground.height) / 2f
                        val newY =
                            defaultY + underlineView.top * scaleFactor + 1.dpToPx() * scaleFactor / 2f
                        dragOverlayView.setAnchor(newX, newY)
                    }
                }
            }
        }
    }

    /**
     * Returns the card to its init position at MIN_SCALE. When no tip is shown, runs the pop
     * animation, which also applies the scale to scaleX/scaleY.
     */
    fun invalidateLayout(shouldShowTip: Boolean) {
        val layoutParams = resizableBackground.layoutParams as LayoutParams
        layoutParams.leftMargin = 24.dpToPx().toInt()
        layoutParams.bottomMargin = 18.dpToPx().toInt()
        scaleFactor = MIN_SCALE
        resizableBackground.layoutParams = layoutParams
        invalidate()
        if (!shouldShowTip) runScaleAnimation()
    }

    /**
     * After a 200 ms delay the card grows past full size to 1.03 and settles at 1.0, played one
     * step after the other.
     */
    fun runScaleAnimation() {
        val animators = AnimatorSet()
        animators.duration = 400
        animators.startDelay = 200
        animators.playSequentially(
            getScaleAnimator(MIN_SCALE, 1.03f),
            getScaleAnimator(1.03f, 1.0f)
        )
        animators.start()
    }

    private fun getScaleAnimator(from: Float, to: Float): ValueAnimator {
        val animator = ValueAnimator.ofFloat(from, to)
        animator.duration = 200
        // Every frame writes scaleFactor and the view scale, so drag and pinch bounds follow the
        // animation. It also recaptures the size, which resets the width-drag floor.
        animator.addUpdateListener { value ->
            scaleFactor = value.animatedValue as Float
            resizableBackground.scaleX = scaleFactor
            resizableBackground.scaleY = scaleFactor
            resizableBackground.invalidate()
            resizableBackground.post {
                resizableLayoutWidth = resizableBackground.width
                resizableLayoutHeight = resizableBackground.height
                minResizableLayoutWidth = resizableLayoutWidth
            }
        }
        return animator
    }

    companion object {
        /**
         * MIN_SCALE is the smallest allowed scale and the init/reset scale. STROKE_WIDTH is
         * subtracted from the card bottom, so a NORMAL line starts just inside it.
         */
        private const val MIN_SCALE = 0.9f
        private var STROKE_WIDTH = 1f
    }
}
