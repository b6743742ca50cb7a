/*
 * Shows a dimmed full-screen onboarding overlay with one transparent rectangular or circular hole
 * that exposes the part of the screen being explained. Each public clip method follows the same
 * order. It fades the overlay out, rebuilds the layout constraints from the XML layout so that the
 * title, subtitle, arrow and button sit next to the hole, and stores the hole geometry. It then
 * picks which text views are shown and fades the overlay back in. dispatchDraw paints the hole
 * from the stored geometry into an offscreen bitmap, and the touch listener uses the same geometry
 * to let touches inside the hole reach the views underneath.
 */
package com.elnevia.android.ui.onboarding

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.elnevia.android.R
import com.elnevia.android.databinding.LayoutOnboardingBinding
import com.elnevia.android.ui.map.data.ActionsAttributes
import com.elnevia.android.ui.map.data.CurrentActionPanelAttributes
import com.elnevia.android.ui.map.data.MapTypeAttributes
import com.elnevia.android.ui.map.data.SearchBoxAttributes
import com.elnevia.mapmodel.utils.OnboardingState
import com.elnevia.preferences.AppPrefsManager
import com.fenrera.resources.utils.DisplayMetricsConverter
import kotlin.math.pow

/**
 * Overlay view that inflates its own layout as a child and keeps the current hole shape and
 * geometry as mutable state shared by drawing and touch handling.
 */
class OnboardingLayoutNew @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * View that receives focus once a fade-in finishes; set by requestFocus(OnboardingState) and
     * kept until another matching state replaces it.
     */
    private var accessibilityFocusView: View? = null

    /**
     * Rectangle hole bounds in this view's pixel coordinates; -1 marks them unused while a circle
     * is active.
     */
    private var left = -1f
    private var top = -1f
    private var right = -1f
    private var bottom = -1f

    /**
     * Circle hole centre and radius in pixels; -1 marks them unused while a rectangle is active.
     */
    private var centerX = -1f
    private var centerY = -1f
    private var radius = -1f

    /**
     * Offscreen bitmap the size of this view, created in a posted runnable after each clip call;
     * null until the first one runs, and nothing is dimmed while it is null.
     */
    private var bitmap: Bitmap? = null
    /**
     * Canvas that draws into bitmap; replaced together with it.
     */
    private var canvas: Canvas? = null
    /**
     * CLEAR transfer mode sets the covered pixels to fully transparent whatever colour is set,
     * which is what cuts the hole out of the dim fill.
     */
    private val clippedPaint: Paint = with(Paint(Paint.ANTI_ALIAS_FLAG)) {
        style = Paint.Style.FILL
        color = context.getColor(R.color.transparent_white)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        isAntiAlias = true
        this
    }

    /**
     * Shape that dispatchDraw and the touch listener use; switched by clipRectangle and
     * clipCircle.
     */
    private var clipShape = ClipShape.CLIP_RECTANGLE

    /**
     * Binding of the inflated layout; the layout is attached to this FrameLayout as its child.
     */
    private val binding: LayoutOnboardingBinding

    /**
     * Runs once at construction, before any clip method has set a shape, so the default rectangle
     * bounds are still -1.
     */
    init {
        binding = LayoutOnboardingBinding.inflate(LayoutInflater.from(context), this, true)

        // Raises the overlay above siblings with lower elevation so it draws over them and
        // receives their touches first.
        ViewCompat.setTranslationZ(this, TRANSLATION_Z)

        // Touches inside the clipped area pass through to the views below
        setOnTouchListener { _, event ->
            when (clipShape) {
                // Returning true consumes the event, so touches outside the hole are blocked; on
                // the edge the strict comparisons count as outside.
                ClipShape.CLIP_RECTANGLE -> {
                    !isPointInsideRectangle(event.x, event.y)
                }

                // Same rule for the circle: only points strictly inside the radius go through.
                ClipShape.CLIP_CIRCLE -> {
                    !isPointInsideCircle(event.x, event.y)
                }

                else -> {
                    // Any other shape value consumes every touch.
                    true
                }
            }
        }
    }

    // Draws the dimmed background with a transparent hole over the clipped area
    override fun dispatchDraw(canvas: Canvas) {
        // The bitmap is reused between frames, so it is cleared before the background is painted
        // again.
        bitmap?.eraseColor(Color.TRANSPARENT)
        // Fills the whole offscreen bitmap with the dim colour before the hole is cut.
        this.canvas?.drawColor(getContext().getColor(R.color.onboarding_layout_background))

        // Only the active shape is cleared; the inactive shape's fields hold -1 and are ignored
        // here.
        when (clipShape) {
            ClipShape.CLIP_RECTANGLE -> {
                this.canvas?.drawRect(
                    RectF(left, top, right, bottom),
                    clippedPaint,
                )
            }

            ClipShape.CLIP_CIRCLE -> {
                this.canvas?.drawCircle(centerX, centerY, radius, clippedPaint)
            }

            else -> {}
        }
        // Composites the dimmed bitmap at the top-left corner onto the real canvas.
        bitmap?.let {
            canvas.drawBitmap(it, 0f, 0f, null)
        }
        // Children are drawn after the bitmap, so the texts, arrows and buttons appear above the
        // dim layer.
        super.dispatchDraw(canvas)
    }

    /**
     * Wires the two callbacks: the skip image calls onOnboardingDismissClicked and the bottom
     * button calls onOnboardingSkipClicked. Both listeners fade the overlay out first.
     */
    fun initOnboardingView(
        onOnboardingDismissClicked: () -> Unit = {},
        onOnboardingSkipClicked: () -> Unit = {},
    ) {
        setOnSkipClickListener { onOnboardingDismissClicked() }
        setOnBottomButtonClickListener { onOnboardingSkipClicked() }
    }

    /**
     * Cuts a full-width rectangle from the panel's rect.top down to actionPanelBottom and places
     * the bottom title and subtitle above it. For example, top 1400 and actionPanelBottom 1900
     * give the hole (0, 1400, width, 1900).
     */
    fun clipActionPanel(actionsAttributes: ActionsAttributes) {
        val start = actionsAttributes.rect.top
        val end = actionsAttributes.actionPanelBottom

        // Fade-out starts before the constraints change, so the overlay is not shown in the new
        // layout before the fade-in is started at the end.
        hideOnboarding()

        // Cloning from the XML layout each time drops constraints added by an earlier step, so
        // every clip method starts from the same base.
        val set = ConstraintSet()
        set.clone(context, R.layout.layout_onboarding)
        setVerticalGuidelineConstraints(set, start, 0, 0)

        // The layout's TOP links must be removed so the two text views can hang from the
        // guideline's top instead of sitting below it.
        set.clear(binding.onboardingBottomSubtitleTextView.id, TOP)
        set.clear(binding.onboardingBottomTitleTextView.id, TOP)
        // The subtitle bottom sits 50 dp above the guideline, and the title is chained above the
        // subtitle, so both texts stay above the hole.
        set.connect(
            binding.onboardingBottomSubtitleTextView.id,
            BOTTOM,
            binding.onboardingVerticalGuidelineView.id,
            TOP,
            DisplayMetricsConverter.convertDpToPixel(50f).toInt()
        )
        set.connect(
            binding.onboardingBottomSubtitleTextView.id,
            START,
            binding.onboardingBottomTitleTextView.id,
            START
        )
        set.connect(
            binding.onboardingBottomSubtitleTextView.id,
            END,
            binding.onboardingBottomTitleTextView.id,
            END
        )
        set.connect(
            binding.onboardingBottomTitleTextView.id,
            BOTTOM,
            binding.onboardingBottomSubtitleTextView.id,
            TOP
        )
        set.connect(
            binding.onboardingBottomTitleTextView.id,
            START,
            binding.onboardingVerticalGuidelineView.id,
            START
        )
        set.connect(
            binding.onboardingBottomTitleTextView.id,
            END,
            binding.onboardingVerticalGuidelineView.id,
            END
        )

        // Nothing in the ConstraintSet affects the layout until it is applied here.
        set.applyTo(binding.onboardingLayout)

        // Uses this view's width at call time, so the hole spans the whole overlay width.
        clipRectangle(
            0f,
            start.toFloat(),
            width.toFloat(),
            end.toFloat()
        )

        // Bottom title and subtitle only; arrows, top texts and the button are hidden.
        handleBottomTextViews()
        binding.onboardingLayoutSkipImageView.visibility = View.VISIBLE
        showOnboarding()
    }

    /**
     * Cuts a hole over the map from the bottom of the search box down to the top of the current
     * action panel, with the bottom texts below the guideline placed at the panel top.
     */
    fun clipMapBig(
        searchBoxAttributes: SearchBoxAttributes,
        currentActionPanelAttributes: CurrentActionPanelAttributes
    ) {
        val startX = searchBoxAttributes.start
        val marginStart = searchBoxAttributes.marginStart
        // With top 100 and height 120 the hole starts at y = 220, just below the search box.
        val startY = searchBoxAttributes.top + searchBoxAttributes.height
        val mapEnd = currentActionPanelAttributes.top
        val end = searchBoxAttributes.end
        val marginEnd = searchBoxAttributes.marginEnd

        hideOnboarding()

        val set = ConstraintSet()
        set.clone(context, R.layout.layout_onboarding)
        // The guideline starts at the panel top and is inset by the search box margins, so texts
        // placed against it line up with the search box sides.
        setVerticalGuidelineConstraints(set, mapEnd, marginStart, marginEnd)

        set.connect(binding.onboardingBottomSubtitleTextView.id, BOTTOM, PARENT_ID, BOTTOM)
        set.connect(
            binding.onboardingBottomSubtitleTextView.id,
            TOP,
            binding.onboardingBottomTitleTextView.id,
            BOTTOM
        )

        // Removing the title's BOTTOM link lets its TOP link to the guideline decide its position.
        set.clear(binding.onboardingBottomTitleTextView.id, BOTTOM)

        // A bias of 0 pushes the subtitle to the top of its span between the title and the parent
        // bottom.
        set.setVerticalBias(binding.onboardingBottomSubtitleTextView.id, 0f)
        // This margin of 50 is passed in pixels as it stands, unlike the 50 dp converted in
        // clipActionPanel.
        set.connect(
            binding.onboardingBottomTitleTextView.id,
            TOP,
            binding.onboardingVerticalGuidelineView.id,
            BOTTOM,
            50
        )
        set.connect(
            binding.onboardingBottomTitleTextView.id,
            START,
            binding.onboardingVerticalGuidelineView.id,
            START,
            0,
        )
        set.connect(
            binding.onboardingBottomTitleTextView.id,
            END,
            binding.onboardingVerticalGuidelineView.id,
            END,
            0
        )

        set.connect(
            binding.onboardingBottomSubtitleTextView.id,
            START,
            binding.onboardingBottomTitleTextView.id,
            START
        )
        set.connect(
            binding.onboardingBottomSubtitleTextView.id,
            END,
            binding.onboardingBottomTitleTextView.id,
            END
        )

        set.applyTo(binding.onboardingLayout)

        // Hole x range is searchBoxAttributes.start to end, so it matches the search box width,
        // not the full width.
        clipRectangle(
            startX.toFloat(),
            startY.toFloat(),
            end.toFloat(),
            mapEnd.toFloat()
        )

        handleBottomTextViews()
        binding.onboardingLayoutSkipImageView.visibility = View.VISIBLE
        showOnboarding()
    }

    /**
     * Same hole as clipMapBig except that it starts one more search-box height lower, leaving a
     * smaller map area visible.
     */
    fun clipMapSmall(
        searchBoxAttributes: SearchBoxAttributes,
        currentActionPanelAttributes: CurrentActionPanelAttributes
    ) {
        val startX = searchBoxAttributes.start
        val marginStart = searchBoxAttributes.marginStart
        // With top 100 and height 120 the hole starts at y = 340, which is 120 px lower than in
        // clipMapBig.
        val startY = searchBoxAttributes.top + searchBoxAttributes.height * 2
        val mapEnd = currentActionPanelAttributes.top
        val end = searchBoxAttributes.end
        val marginEnd = searchBoxAttributes.marginEnd

        hideOnboarding()

        val set = ConstraintSet()
        set.clone(context, R.layout.layout_onboarding)
        setVerticalGuidelineConstraints(set, mapEnd, marginStart, marginEnd)

        set.connect(
            binding.onboardingBottomSubtitleTextView.id,
            TOP,
            binding.onboardingBottomTitleTextView.id,
            BOTTOM
        )
        // The title sits directly under the guideline with no gap; its side links come from the
        // XML layout.
        set.connect(
            binding.onboardingBottomTitleTextView.id,
            TOP,
            binding.onboardingVerticalGuidelineView.id,
            BOTTOM,
            0
        )

        set.applyTo(binding.onboardingLayout)

        clipRectangle(
            startX.toFloat(),
            startY.toFloat(),
            end.toFloat(),
            mapEnd.toFloat()
        )

        handleBottomTextViews()
        binding.onboardingLayoutSkipImageView.visibility = View.VISIBLE
        showOnboarding()
    }

    /**
     * Cuts a hole covering the search box and the map down to the action panel, grown by
     * CLIP_PADDING on the left, top and right, and shows the bottom title with the button.
     */
    fun clipMapAndSearchBar(
        searchBoxAttributes: SearchBoxAttributes,
        currentActionPanelAttributes: CurrentActionPanelAttributes
    ) {
        // With start 16, top 100 and end 1064, the padded hole runs from x = -4 to 1084 and from y
        // = 80. Coordinates outside the view are just clipped by the canvas.
        val startX = searchBoxAttributes.start - CLIP_PADDING
        val marginStart = searchBoxAttributes.marginStart
        val startY = searchBoxAttributes.top - CLIP_PADDING
        // The guideline is CLIP_PADDING above the panel top. With a panel top of 1600 its top
        // margin is 1580.
        val startYWithMargins = currentActionPanelAttributes.top - CLIP_PADDING
        val endX = searchBoxAttributes.end + CLIP_PADDING
        val marginEnd = searchBoxAttributes.marginEnd
        // The hole's bottom edge is not padded, so it stops exactly at the panel top.
        val endY = currentActionPanelAttributes.top

        hideOnboarding()

        val set = ConstraintSet()
        set.clone(context, R.layout.layout_onboarding)
        setVerticalGuidelineConstraints(set, startYWithMargins, marginStart, marginEnd)

        set.connect(binding.onboardingBottomSubtitleTextView.id, BOTTOM, PARENT_ID, BOTTOM)
        set.connect(
            binding.onboardingBottomSubtitleTextView.id,
            TOP,
            binding.onboardingBottomTitleTextView.id,
            BOTTOM
        )

        set.clear(binding.onboardingBottomTitleTextView.id, BOTTOM)

        set.setVerticalBias(binding.onboardingBottomSubtitleTextView.id, 0f)
        set.connect(
            binding.onboardingBottomTitleTextView.id,
            TOP,
            binding.onboardingVerticalGuidelineView.id,
            BOTTOM,
            0,
        )
        set.connect(
            binding.onboardingBottomTitleTextView.id,
            START,
            binding.onboardingVerticalGuidelineView.id,
            START,
            0,
        )
        set.connect(
            binding.onboardingBottomTitleTextView.id,
            END,
            binding.onboardingVerticalGuidelineView.id,
            END,
            0,
        )

        set.connect(
            binding.onboardingBottomSubtitleTextView.id,
            START,
            binding.onboardingBottomTitleTextView.id,
            START,
        )
        set.connect(
            binding.onboardingBottomSubtitleTextView.id,
            END,
            binding.onboardingBottomTitleTextView.id,
            END,
        )

        set.applyTo(binding.onboardingLayout)

        clipRectangle(
            startX.toFloat(),
            startY.toFloat(),
            endX.toFloat(),
            endY.toFloat()
        )

        // The bottom button is shown only in this step, with the title and without the subtitle.
        handleBottomTextViewAndButton()
        binding.onboardingLayoutSkipImageView.visibility = View.VISIBLE
        showOnboarding()
    }

    /**
     * Cuts a hole exactly over the search box and shows the top arrow and top title next to it.
     */
    fun clipSearchBar(searchBoxAttributes: SearchBoxAttributes) {
        val startX = searchBoxAttributes.start
        val marginStart = searchBoxAttributes.marginStart
        val startY = searchBoxAttributes.top
        // The guideline's top is at top + height, which lines up with the box's bottom edge when
        // bottom equals top + height.
        val startYWithMargins = searchBoxAttributes.top + searchBoxAttributes.height
        val endX = searchBoxAttributes.end
        val marginEnd = searchBoxAttributes.marginEnd
        val endY = searchBoxAttributes.bottom

        hideOnboarding()

        val set = ConstraintSet()
        set.clone(context, R.layout.layout_onboarding)
        setVerticalGuidelineConstraints(set, startYWithMargins, marginStart, marginEnd)

        // Stretches the top title across the guideline's width so it follows the search box
        // margins.
        set.connect(binding.onboardingTopTitleTextView.id, END, binding.onboardingVerticalGuidelineView.id, END)
        set.connect(binding.onboardingTopTitleTextView.id, START, binding.onboardingVerticalGuidelineView.id, START)
        set.connect(binding.onboardingBottomArrowImageView.id, TOP, binding.onboardingVerticalGuidelineView.id, BOTTOM)

        set.applyTo(binding.onboardingLayout)

        clipRectangle(
            startX.toFloat(),
            startY.toFloat(),
            endX.toFloat(),
            endY.toFloat()
        )

        // Top arrow and top title only; every bottom view and the top subtitle are hidden.
        handleTopTextViewAndArrow()
        binding.onboardingLayoutSkipImageView.visibility = View.VISIBLE
        showOnboarding()
    }

    /**
     * Cuts a circle over the map type button and places the bottom arrow, title and subtitle above
     * a guideline positioned from the button's rect and margins and the system bar insets.
     */
    fun clipMapTypeButton(
        rootWindowInsets: WindowInsets,
        mapTypeAttributes: MapTypeAttributes
    ) {
        // Converts the platform insets so the compat API can read the system bar insets; the
        // bottom inset is used below.
        @Suppress("DEPRECATION")
        val windowInsets = WindowInsetsCompat.toWindowInsetsCompat(rootWindowInsets)
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

        val startX = mapTypeAttributes.rect.left
        val startY = mapTypeAttributes.rect.top
        val width = mapTypeAttributes.width
        // For example, rect.top 1500, marginBottom 40, insets.bottom 60 and height 100 put the
        // guideline's top margin at 1500 px.
        val startYWithMargins = mapTypeAttributes.rect.top + mapTypeAttributes.marginBottom + insets.bottom - mapTypeAttributes.height
        // The guideline's end sits width + marginEnd from the parent end: with width 100 and
        // marginEnd 30 that is 130 px.
        val endXWithMargins = mapTypeAttributes.width + mapTypeAttributes.marginEnd

        hideOnboarding()

        val set = ConstraintSet()
        set.clone(context, R.layout.layout_onboarding)
        set.connect(
            binding.onboardingBottomArrowImageView.id,
            END,
            binding.onboardingHorizontalGuidelineView.id,
            START
        )
        set.connect(
            binding.onboardingBottomArrowImageView.id,
            BOTTOM,
            binding.onboardingHorizontalGuidelineView.id,
            BOTTOM
        )
        set.connect(
            binding.onboardingBottomArrowImageView.id,
            TOP,
            binding.onboardingHorizontalGuidelineView.id,
            TOP
        )
        // Parent-relative margins place the guideline, and the arrow is pinned to the guideline's
        // start with its top and bottom aligned to the guideline.
        set.connect(
            binding.onboardingHorizontalGuidelineView.id,
            END,
            PARENT_ID,
            END,
            endXWithMargins
        )
        set.connect(
            binding.onboardingHorizontalGuidelineView.id,
            TOP,
            PARENT_ID,
            TOP,
            startYWithMargins,
        )

        // Removing the TOP links lets the subtitle hang above the arrow and the title above the
        // subtitle.
        set.clear(binding.onboardingBottomSubtitleTextView.id, TOP)
        set.clear(binding.onboardingBottomTitleTextView.id, TOP)

        set.connect(
            binding.onboardingBottomSubtitleTextView.id,
            BOTTOM,
            binding.onboardingBottomArrowImageView.id,
            TOP
        )
        set.connect(
            binding.onboardingBottomTitleTextView.id,
            BOTTOM,
            binding.onboardingBottomSubtitleTextView.id,
            TOP
        )

        set.applyTo(binding.onboardingLayout)

        // The centre's y offset also uses half the width, which places it at the middle for a
        // square button. With left 980, top 1500 and width 100 the circle is centred at (1030,
        // 1550) with radius 70.
        val halfWidth = width / 2f
        clipCircle(
            startX + halfWidth,
            startY + halfWidth,
            halfWidth + MAP_TYPE_BUTTON_CLIP_PADDING
        )

        handleOnboardingMapTypeStepViews()
        binding.onboardingLayoutSkipImageView.visibility = View.VISIBLE
        showOnboarding()
    }

    /**
     * Cuts a full-width hole from the top of the view down to bottom and places the top title
     * under it, inset by margin on the top, start and end.
     */
    fun clipSearchScreen(bottom: Int, margin: Int) {
        hideOnboarding()

        val set = ConstraintSet()
        set.clone(context, R.layout.layout_onboarding)
        // The guideline sits at bottom with no side margins, matching the hole's lower edge.
        setVerticalGuidelineConstraints(set, bottom, 0, 0)

        set.connect(
            binding.onboardingTopTitleTextView.id,
            TOP,
            binding.onboardingVerticalGuidelineView.id,
            BOTTOM,
            margin
        )
        set.connect(
            binding.onboardingTopTitleTextView.id,
            START,
            binding.onboardingVerticalGuidelineView.id,
            START,
            margin
        )
        set.connect(
            binding.onboardingTopTitleTextView.id,
            END,
            binding.onboardingVerticalGuidelineView.id,
            END,
            margin
        )

        set.applyTo(binding.onboardingLayout)

        clipRectangle(
            0f,
            0f,
            width.toFloat(),
            bottom.toFloat()
        )

        handleTopTextViews()
        // The skip image is removed from layout on this screen, so this step offers no skip
        // action.
        binding.onboardingLayoutSkipImageView.visibility = View.GONE
        showOnboarding()
    }

    /**
     * Fades the overlay for a visibility change unless it is already in that state. On the search
     * screen the only thing it can do is a one-time fade-out tied to the search flag in
     * prefsManager.
     */
    fun animateVisibility(isVisible: Boolean, isSearchScreen: Boolean = false, prefsManager: AppPrefsManager? = null, searchTipCallback: () -> Unit = {}) {
        if (!isAlreadyInCorrectVisibilityState(isSearchScreen, isVisible)) {
            // A null prefsManager or a flag that is already false does nothing on the search
            // screen.
            if (isSearchScreen && prefsManager?.isSearchScreenOnb == true) {
                hideOnboarding(searchTipCallback)
                // The flag is cleared at once, while searchTipCallback waits until the fade-out
                // ends.
                prefsManager.isSearchScreenOnb = false
            } else if (!isSearchScreen && isVisible) {
                showOnboarding()
            } else if (!isSearchScreen && !isVisible) {
                hideOnboarding()
            }
        }
    }

    /**
     * Always false on the search screen. Otherwise true when showing an overlay that is already
     * visible with alpha above 0, when hiding one that is INVISIBLE, or whenever alpha is below 1.
     * The AlphaAnimation fades here leave the alpha property unchanged and only set visibility.
     */
    private fun isAlreadyInCorrectVisibilityState(isSearchScreen: Boolean, isVisible: Boolean) =
        !isSearchScreen && ((isVisible && this.visibility == View.VISIBLE && this.alpha > 0) ||
                (!isVisible && this.visibility == View.INVISIBLE) ||
                (this.alpha < 1))

    fun setBottomTitle(title: String) {
        binding.onboardingBottomTitleTextView.text = title
    }

    fun setBottomTitleAndSubtitleTexts(title: String, subtitle: String) {
        binding.onboardingBottomTitleTextView.text = title
        binding.onboardingBottomSubtitleTextView.text = subtitle
    }

    fun setBottomTitleAndButtonTexts(title: String, buttonText: String) {
        binding.onboardingBottomTitleTextView.text = title
        binding.onboardingBottomButtonTextView.text = buttonText
    }

    fun setTopTitleText(title: String) {
        binding.onboardingTopTitleTextView.text = title
    }

    fun setTopTitleAndSubtitleTexts(title: String, subtitle: String) {
        binding.onboardingTopTitleTextView.text = title
        binding.onboardingTopSubtitleTextView.text = subtitle
    }

    /**
     * Copies each non-null string resource into its text view and leaves the rest as they are. It
     * returns Unit when a button text resource was set and null when there was none.
     */
    fun setFromOnboardingUiModel(onboardingUiModel: OnboardingUiModel): Unit? {
        onboardingUiModel.titleRes?.let {
            binding.onboardingTopTitleTextView.text = context.getString(it)
        }
        onboardingUiModel.subtitleRes?.let {
            binding.onboardingTopSubtitleTextView.text = context.getString(it)
        }
        onboardingUiModel.bottomTitleRes?.let {
            binding.onboardingBottomTitleTextView.text = context.getString(it)
        }
        onboardingUiModel.bottomSubtitleRes?.let {
            binding.onboardingBottomSubtitleTextView.text = context.getString(it)
        }
        // The result of let is the return value, so it is null exactly when buttonTextRes is null.
        return onboardingUiModel.buttonTextRes?.let {
            binding.onboardingBottomButtonTextView.text = context.getString(it)
        }
    }

    /**
     * Only picks the view that showOnboarding focuses after its fade-in; it moves no focus itself.
     * States not listed keep the previous choice.
     */
    fun requestFocus(state: OnboardingState) {
        when(state) {
            OnboardingState.V2_INITIAL_SEARCH -> accessibilityFocusView = binding.onboardingTopTitleTextView
            // Every step in this list focuses the bottom title.
            OnboardingState.V2_INITIAL_TAP, OnboardingState.V2_UNIQUE_ADDRESS, OnboardingState.V2_SATELLITE_SWITCH, OnboardingState.V2_ZOOM, OnboardingState.V2_EXACT_TAP, OnboardingState.V2_SIGN_UP -> accessibilityFocusView = binding.onboardingBottomTitleTextView
            else -> {}
        }
    }

    /**
     * The fade-out starts before the callback runs, so the callback runs while the overlay is
     * still fading.
     */
    private fun setOnSkipClickListener(onSkipClicked: () -> Unit) {
        binding.onboardingLayoutSkipImageView.setOnClickListener {
            hideOnboarding()
            onSkipClicked()
        }
    }

    /**
     * Same order as the skip listener: fade out first, then notify.
     */
    private fun setOnBottomButtonClickListener(onBottomButtonClicked: () -> Unit) {
        binding.onboardingBottomButtonTextView.setOnClickListener {
            hideOnboarding()
            onBottomButtonClicked()
        }
    }

    /**
     * Fades from alpha 0 to 1 over 1000 ms, slowing down towards the end.
     */
    private fun showOnboarding() {
        val showAnimation = AlphaAnimation(INVISIBLE_ALPHA, VISIBLE_ALPHA)
        showAnimation.duration = ONBOARDING_FADE_IN_ANIMATION_DURATION
        showAnimation.interpolator = DecelerateInterpolator()
        showAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            // Visibility becomes VISIBLE only when the fade ends. Clearing focus before requesting
            // it makes the chosen view take focus again even if it already had it.
            override fun onAnimationEnd(animation: Animation?) {
                visibility = View.VISIBLE
                accessibilityFocusView?.clearFocus()
                accessibilityFocusView?.requestFocus()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        startAnimation(showAnimation)
    }

    /**
     * Fades from alpha 1 to 0 over 500 ms, speeding up towards the end, and runs callback
     * afterwards.
     */
    private fun hideOnboarding(callback: () -> Unit = {}) {
        val fadeOutAnim = AlphaAnimation(VISIBLE_ALPHA, INVISIBLE_ALPHA)
        fadeOutAnim.duration = ONBOARDING_FADE_OUT_ANIMATION_DURATION
        fadeOutAnim.interpolator = AccelerateInterpolator()
        fadeOutAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            // The view becomes INVISIBLE only after the fade, so it keeps its size and the bitmap
            // can still be sized from it.
            override fun onAnimationEnd(animation: Animation?) {
                visibility = View.INVISIBLE
                callback()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        startAnimation(fadeOutAnim)
    }

    /**
     * Pins the guideline's top, start and end to the parent with the given pixel margins; every
     * caller adds its own constraints on top of these.
     */
    private fun setVerticalGuidelineConstraints(
        set: ConstraintSet,
        marginTop: Int,
        marginLeft: Int,
        marginRight: Int
    ) {
        set.connect(
            binding.onboardingVerticalGuidelineView.id,
            TOP,
            PARENT_ID,
            TOP,
            marginTop
        )
        set.connect(
            binding.onboardingVerticalGuidelineView.id,
            START,
            PARENT_ID,
            START,
            marginLeft
        )
        set.connect(
            binding.onboardingVerticalGuidelineView.id,
            END,
            PARENT_ID,
            END,
            marginRight
        )
    }

    /**
     * Each handle method below sets every view it touches to a fixed combination, so the result
     * does not depend on the previous step.
     */
    private fun handleBottomTextViews() {
        binding.onboardingBottomTitleTextView.visibility = View.VISIBLE
        binding.onboardingBottomSubtitleTextView.visibility = View.VISIBLE
        binding.onboardingTopArrowImageView.visibility = View.GONE
        binding.onboardingTopTitleTextView.visibility = View.GONE
        binding.onboardingTopSubtitleTextView.visibility = View.GONE
        binding.onboardingBottomArrowImageView.visibility = View.GONE
        binding.onboardingBottomButtonTextView.visibility = View.GONE
    }

    private fun handleBottomTextViewAndButton() {
        binding.onboardingBottomButtonTextView.visibility = View.VISIBLE
        binding.onboardingBottomTitleTextView.visibility = View.VISIBLE
        binding.onboardingTopArrowImageView.visibility = View.GONE
        binding.onboardingTopTitleTextView.visibility = View.GONE
        binding.onboardingTopSubtitleTextView.visibility = View.GONE
        binding.onboardingBottomArrowImageView.visibility = View.GONE
        binding.onboardingBottomSubtitleTextView.visibility = View.GONE
    }

    private fun handleTopTextViewAndArrow() {
        binding.onboardingTopArrowImageView.visibility = View.VISIBLE
        binding.onboardingTopTitleTextView.visibility = View.VISIBLE
        binding.onboardingTopSubtitleTextView.visibility = View.GONE
        binding.onboardingBottomArrowImageView.visibility = View.GONE
        binding.onboardingBottomTitleTextView.visibility = View.GONE
        binding.onboardingBottomSubtitleTextView.visibility = View.GONE
        binding.onboardingBottomButtonTextView.visibility = View.GONE
    }

    private fun handleTopTextViews() {
        binding.onboardingTopTitleTextView.visibility = View.VISIBLE
        binding.onboardingTopSubtitleTextView.visibility = View.VISIBLE
        binding.onboardingTopArrowImageView.visibility = View.GONE
        binding.onboardingBottomArrowImageView.visibility = View.GONE
        binding.onboardingBottomTitleTextView.visibility = View.GONE
        binding.onboardingBottomSubtitleTextView.visibility = View.GONE
        binding.onboardingBottomButtonTextView.visibility = View.GONE
    }

    /**
     * Shows the bottom arrow, title and subtitle and hides the button, top arrow and top title.
     * The top subtitle keeps whatever visibility it already had.
     */
    private fun handleOnboardingMapTypeStepViews() {
        binding.onboardingBottomArrowImageView.visibility = View.VISIBLE
        binding.onboardingBottomTitleTextView.visibility = View.VISIBLE
        binding.onboardingBottomSubtitleTextView.visibility = View.VISIBLE
        binding.onboardingBottomButtonTextView.visibility = View.GONE
        binding.onboardingTopArrowImageView.visibility = View.GONE
        binding.onboardingTopTitleTextView.visibility = View.GONE
    }

    /**
     * Stores the rectangle, resets the circle fields to -1 and makes rectangle the active shape.
     */
    private fun clipRectangle(left: Float, top: Float, right: Float, bottom: Float) {
        resetCircleValues()
        this.left = left
        this.top = top
        this.right = right
        this.bottom = bottom
        // The bitmap is made in a posted runnable using the view's size when it runs, so a layout
        // that happens first is reflected. A fresh bitmap replaces the previous one on every clip
        // call.
        post {
            val bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            canvas = Canvas(bm)
            bitmap = bm
        }
        // The shape is switched before the redraw is requested, so the next dispatchDraw uses the
        // new geometry.
        clipShape = ClipShape.CLIP_RECTANGLE
        postInvalidate()
    }

    /**
     * Stores the circle, resets the rectangle fields to -1 and makes circle the active shape; the
     * bitmap handling matches clipRectangle.
     */
    private fun clipCircle(centerX: Float, centerY: Float, radius: Float) {
        resetRectangleValues()
        this.centerX = centerX
        this.centerY = centerY
        this.radius = radius
        post {
            val bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            canvas = Canvas(bm)
            bitmap = bm
        }
        clipShape = ClipShape.CLIP_CIRCLE
        postInvalidate()
    }

    /**
     * Sets the rectangle fields back to the -1 sentinel used when no rectangle is active.
     */
    private fun resetRectangleValues() {
        left = -1f
        top = -1f
        right = -1f
        bottom = -1f
    }

    private fun resetCircleValues() {
        centerX = -1f
        centerY = -1f
        radius = -1f
    }

    /**
     * Compares squared distances, so no square root is needed. With centre (100, 200) and radius
     * 30, point (110, 220) gives 100 + 400 = 500 < 900 and counts as inside.
     */
    private fun isPointInsideCircle(x: Float, y: Float): Boolean {
        return (x - centerX).toDouble().pow(2.0).toFloat() + (y - centerY).toDouble()
            .pow(2.0).toFloat() < radius.toDouble().pow(2.0).toFloat()
    }

    /**
     * With the -1 sentinels no point passes, because x > -1 and x < -1 cannot both hold.
     */
    private fun isPointInsideRectangle(x: Float, y: Float): Boolean {
        return (x > left && x < right && y > top && y < bottom)
    }

    /**
     * Durations are in milliseconds; TRANSLATION_Z is in pixels.
     */
    companion object {
        private const val INVISIBLE_ALPHA = 0.0f
        private const val VISIBLE_ALPHA = 1.0f
        private const val ONBOARDING_FADE_IN_ANIMATION_DURATION = 1000L
        private const val ONBOARDING_FADE_OUT_ANIMATION_DURATION = 500L
        private const val TRANSLATION_Z = 21f
        /**
         * Pixel padding added directly to the int coordinates, with no dp conversion;
         * MAP_TYPE_BUTTON_CLIP_PADDING is added to the circle radius in the same way.
         */
        private const val CLIP_PADDING = 20
        private const val MAP_TYPE_BUTTON_CLIP_PADDING = 20f
    }
}
