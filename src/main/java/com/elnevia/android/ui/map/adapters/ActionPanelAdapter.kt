/*
 * Backs a horizontal RecyclerView of map action-panel buttons (share, navigate, save or saved, and
 * optionally read-aloud). setData builds a default list, while updateButtons takes a
 * caller-supplied one. When read-aloud is enabled, both insert a READALOUD entry at
 * INDEX_READALOUD. getItemViewType then routes that index to ReadAloudViewHolder and every other
 * position to ActionViewHolder, whose bindItem applies colors, icons, padding and the click
 * callback. The host is expected to call checkShouldApplyOffset with the measured buttons' width
 * so leftover screen space becomes side padding. onReadStarted and onReadStopped only rebind the
 * read-aloud item, and during onboarding the save button can blink until it is clicked.
 */
package com.elnevia.android.ui.map.adapters

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.toColorInt
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.elnevia.android.R
import com.elnevia.android.ui.main.locations.ListAccessibilityDelegate
import com.elnevia.mapmodel.ActionPanelButton
import com.elnevia.templates.ui.actionpanel.ActionPanelButtonType
import com.fenrera.resources.utils.DisplayMetricsConverter
import java.util.Locale

class ActionPanelAdapter(
    private val listAccessibilityDelegate: ListAccessibilityDelegate,
    private val onActionPanelButtonClicked: ((ActionPanelButtonType) -> Unit)? = null,
    private val onActionPanelReadAloudClicked: ((ActionPanelButtonType) -> Unit)? = null,
    private val screenWidth: Int,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type codes returned by getItemViewType and compared in onCreateViewHolder; only
     * ITEM_VIEW_TYPE_ACTION is tested explicitly, so any other value inflates the read-aloud
     * layout.
     */
    private val ITEM_VIEW_TYPE_ACTION = 1
    private var ITEM_VIEW_TYPE_READ_ALOUD = 0

    /**
     * Set by updateButtons; the save button blinks only while this and shouldAnimateSaveButton are
     * both true at bind time.
     */
    private var isOnboardingRunning: Boolean = false
    /**
     * Written by checkShouldApplyOffset; when false, bindItem leaves whatever horizontal padding
     * the button already has.
     */
    private var shouldApplyOffset: Boolean = false
    private var shouldAnimateSaveButton: Boolean = false

    /** Flag set if the current highlighted address is 'saved' (selected) */
    private var isSelected: Boolean = false
    /**
     * Remembers the flag passed to setData so that updateButtons re-inserts the read-aloud entry
     * into each new list.
     */
    private var isReadAloud: Boolean = false
    /**
     * Chooses between the static icon and the Lottie animation when the read-aloud item is bound.
     */
    private var isReadingAddress: Boolean = false
    /**
     * Pixel padding applied to both the start and end of every action button; it is only
     * meaningful after computePaddingOffset has run.
     */
    private var paddingOffset: Int = 0
    private var buttons: MutableList<ActionPanelButton> = mutableListOf()

    override fun getItemCount(): Int = buttons.size

    /**
     * Rebuilds the list with SHARE highlighted; with read-aloud enabled the result is [READALOUD,
     * SHARE, NAVIGATE, SAVE], otherwise the three action buttons alone.
     */
    fun setData(isReadAloudEnabled: Boolean) {
        buttons = mutableListOf(
            ActionPanelButton(ActionPanelButtonType.SHARE, true),
            ActionPanelButton(ActionPanelButtonType.NAVIGATE, false),
            ActionPanelButton(ActionPanelButtonType.SAVE, false),
        )
        if (isReadAloudEnabled) {
            buttons.add(INDEX_READALOUD, ActionPanelButton(ActionPanelButtonType.READALOUD, false))
        }
        isReadAloud = isReadAloudEnabled
        notifyDataSetChanged()
    }

    /**
     * Only the item at INDEX_READALOUD is rebound, so the action buttons keep their current state
     * and any running blink.
     */
    fun onReadStarted() {
        isReadingAddress = true
        notifyItemChanged(INDEX_READALOUD)
    }

    fun onReadStopped() {
        isReadingAddress = false
        notifyItemChanged(INDEX_READALOUD)
    }

    /**
     * Read-aloud is assumed to be present only when the list holds more than three entries, e.g.
     * four entries make position 0 a read-aloud item, while three make every position an action
     * item.
     */
    override fun getItemViewType(position: Int): Int =
        if (buttons.size > 3) {
            if (position == INDEX_READALOUD) {
                ITEM_VIEW_TYPE_READ_ALOUD
            } else {
                ITEM_VIEW_TYPE_ACTION
            }
        } else {
            ITEM_VIEW_TYPE_ACTION
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == ITEM_VIEW_TYPE_ACTION) {
            ActionViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_action_panel, parent, false),
            )
        } else {
            ReadAloudViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_read_aloud, parent, false),
            )
        }

    /**
     * SAVE and SAVED share bindSaveData and differ only in the isSelected flag; any other type
     * leaves the recycled holder showing its previous content.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == ITEM_VIEW_TYPE_ACTION) {
            when (buttons[position].type) {
                ActionPanelButtonType.SHARE -> {
                    (holder as ActionViewHolder).bindShareData(buttons[position].highlighted)
                }
                ActionPanelButtonType.NAVIGATE -> {
                    (holder as ActionViewHolder).bindNavigateData(buttons[position].highlighted)
                }
                ActionPanelButtonType.SAVE -> {
                    (holder as ActionViewHolder).bindSaveData(
                        buttons[position].highlighted,
                        false,
                    )
                }
                ActionPanelButtonType.SAVED -> {
                    (holder as ActionViewHolder).bindSaveData(
                        buttons[position].highlighted,
                        true,
                    )
                }
                else -> {
                    // do nothing
                }
            }
        } else {
            (holder as ReadAloudViewHolder).bindItem(isReadingAddress)
        }
    }

    /**
     * The leftover width is split into six parts on top of the base padding. For example, if the
     * converter yields 30 px for 12 dp and 10 px for 4 dp, with screenWidth 1080 and actions 600,
     * then (1080-600-20)/6 ≈ 76.67 and paddingOffset becomes 106 after truncation.
     */
    private fun computePaddingOffset(actionsTotalWidth: Int) {
        val basePadding = DisplayMetricsConverter.convertDpToPixel(12f)
        val marginsTotal = DisplayMetricsConverter.convertDpToPixel(4f) * 2
        val remainingSpacePerItem = (screenWidth - actionsTotalWidth - marginsTotal) / 6
        paddingOffset = (basePadding + remainingSpacePerItem).toInt()
        // Rebinds every item so the new padding reaches buttons that are already on screen.
        notifyDataSetChanged()
    }

    fun setShouldAnimateSaveButton(value: Boolean) {
        shouldAnimateSaveButton = value
    }

    /**
     * Padding is only spread when the measured buttons fit within the screen; when they do not,
     * paddingOffset keeps its previous value and is simply not applied.
     */
    fun checkShouldApplyOffset(actionsTotalWidth: Int) {
        shouldApplyOffset = actionsTotalWidth <= screenWidth
        if (shouldApplyOffset) {
            computePaddingOffset(actionsTotalWidth)
        }
    }

    fun updateSavedLocation(isSelected: Boolean) {
        this.isSelected = isSelected
        notifyItemChanged(2)
    }

    /**
     * Keeps the caller's list object itself, and when read-aloud is on inserts the READALOUD entry
     * into that same list at INDEX_READALOUD.
     */
    fun updateButtons(buttons: MutableList<ActionPanelButton>, isOnboardingRunning: Boolean) {
        this.buttons = buttons
        if (isReadAloud) {
            this.buttons.add(
                INDEX_READALOUD,
                ActionPanelButton(ActionPanelButtonType.READALOUD, false),
            )
        }
        this.isOnboardingRunning = isOnboardingRunning
        notifyDataSetChanged()
    }

    /**
     * Holders are recycled across positions, so each bind either restarts or cancels the holder's
     * animator and resets color, alpha, background and icon.
     */
    inner class ActionViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val actionButton: AppCompatTextView = view.findViewById(R.id.actionButton)!!

        /**
         * The blinking animator is kept per holder so that a later bind of the same view can
         * cancel it.
         */
        private var animator: ValueAnimator? = null

        /**
         * Colors, background and icon tint are picked from highlighted; non-highlighted icons are
         * tinted red while their text uses the normal panel color.
         */
        private fun bindItem(
            textRes: Int,
            @StringRes contentDescRes: Int,
            @DrawableRes iconRes: Int,
            highlighted: Boolean,
            onClick: () -> Unit,
        ) {
            actionButton.apply {
                // Determine colors
                val context = itemView.context
                val contentDesc = context.getString(contentDescRes)

                val textColor =
                    if (highlighted) {
                        context.getColor(R.color.action_panel_text_color_highlighted)
                    } else {
                        context.getColor(R.color.action_panel_text_color)
                    }

                val background =
                    if (highlighted) {
                        AppCompatResources.getDrawable(context, R.drawable.btn_action_panel_highlighted)
                    } else {
                        AppCompatResources.getDrawable(context, R.drawable.btn_action_panel)
                    }

                val textColorStateList =
                    if (highlighted) {
                        ColorStateList.valueOf(context.getColor(R.color.action_panel_text_color_highlighted))
                    } else {
                        ColorStateList.valueOf(context.getColor(R.color.red))
                    }

                // Only the unsaved "save" text takes this branch; the "saved" state and all other
                // buttons go through the plain path below.
                if (textRes == R.string.account_edit_save_btn) {
                    // The text is lowercased and its first character title-cased, e.g. "SAVE" or
                    // "save" both become "Save".
                    context.getString(R.string.account_edit_save_btn)
                        .lowercase(Locale.getDefault())
                        .replaceFirstChar { char ->
                            if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString()
                        }.let { text ->
                            actionButton.text = text
                        }.let {
                            // if onboarding is active and the save button should be animated,
                            // the button will get a blinking effect
                            if (isOnboardingRunning && shouldAnimateSaveButton) {
                                // mutate() gives this drawable its own tint state, so blinking
                                // does not recolor other views using the same resource.
                                val drawable =
                                    AppCompatResources.getDrawable(
                                        actionButton.context,
                                        R.drawable.btn_action_panel_highlighted,
                                    )?.mutate()

                                val colorFrom = context.getColor(R.color.action_panel_item_highlighted)

                                val colorFromText = "#FFFFFF".toColorInt()
                                val colorTextTo = context.getColor(R.color.action_panel_text_color)

                                // Each frame blends the background tint from the highlighted color
                                // toward transparent white and the text from white to the normal
                                // text color. With INFINITE repeats and REVERSE mode, it swings
                                // back and forth once per second in each direction.
                                this@ActionViewHolder.animator = ValueAnimator.ofFloat(0f, 1f).apply {
                                    duration = 1000L
                                    addUpdateListener {
                                        val fraction = animatedValue as Float
                                        drawable?.setTint(
                                            ColorUtils.blendARGB(colorFrom, "#00FFFFFF".toColorInt(), fraction),
                                        )
                                        actionButton.background = drawable
                                        actionButton.setTextColor(
                                            ColorUtils.blendARGB(colorFromText, colorTextTo, fraction),
                                        )
                                    }
                                }
                                // While blinking, the icon keeps a fixed onboarding tint instead
                                // of following the animated text color.
                                TextViewCompat.setCompoundDrawableTintList(
                                    actionButton,
                                    ColorStateList.valueOf(context.getColor(R.color.onb_save_icon_animated_tint)),
                                )
                                actionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    ContextCompat.getDrawable(actionButton.context, iconRes),
                                    null,
                                    null,
                                    null,
                                )
                                this@ActionViewHolder.animator?.repeatCount = ValueAnimator.INFINITE
                                this@ActionViewHolder.animator?.repeatMode = ValueAnimator.REVERSE
                                this@ActionViewHolder.animator?.start()
                            } else {
                                // This cancels a blink left over from an earlier bind of this
                                // holder and restores the static highlighted or normal styling.
                                this@ActionViewHolder.animator?.cancel()
                                actionButton.alpha = 1f
                                actionButton.setTextColor(textColor)
                                TextViewCompat.setCompoundDrawableTintList(
                                    actionButton,
                                    textColorStateList,
                                )
                                this.background = background
                                actionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    AppCompatResources.getDrawable(context, iconRes),
                                    null,
                                    null,
                                    null,
                                )
                            }
                        }
                } else {
                    // This path also cancels any animator, because a holder that showed the
                    // blinking save button may now be reused for another button.
                    this@ActionViewHolder.animator?.cancel()
                    actionButton.text = context.getString(textRes)
                    actionButton.setTextColor(textColor)
                    actionButton.alpha = 1f
                    TextViewCompat.setCompoundDrawableTintList(actionButton, textColorStateList)
                    this.background = background
                    actionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        AppCompatResources.getDrawable(context, iconRes),
                        null,
                        null,
                        null,
                    )
                }

                // The listener is replaced on every bind, so a recycled view reports only its
                // current button.
                setOnClickListener { onClick() }

                // The accessibility delegate receives the content description, which can differ
                // from the visible text.
                listAccessibilityDelegate.setActionPanelItem(actionButton, contentDesc)

                // Only the start and end padding change; the top and bottom values are reused from
                // the view.
                if (shouldApplyOffset) {
                    actionButton.setPadding(
                        paddingOffset,
                        actionButton.paddingTop,
                        paddingOffset,
                        actionButton.paddingBottom,
                    )
                }
            }
        }

        fun bindShareData(highlighted: Boolean) {
            bindItem(
                R.string.panel_share_location_action_title,
                R.string.acc_action_panel_share,
                R.drawable.ic_share,
                highlighted,
            ) {
                onActionPanelButtonClicked?.invoke(ActionPanelButtonType.SHARE)
            }
        }

        fun bindNavigateData(highlighted: Boolean) {
            bindItem(
                R.string.acc_toolbar_navigate,
                R.string.acc_action_panel_navigate,
                R.drawable.ic_directions,
                highlighted,
            ) {
                onActionPanelButtonClicked?.invoke(ActionPanelButtonType.NAVIGATE)
            }
        }

        /**
         * isSelected switches the label, accessibility text, star icon and the type reported on
         * click, so a saved location reports SAVED and an unsaved one reports SAVE.
         */
        fun bindSaveData(highlighted: Boolean, isSelected: Boolean) {
            bindItem(
                if (isSelected) R.string.account_edit_saved else R.string.account_edit_save_btn,
                if (isSelected) R.string.acc_action_panel_delete_saved else R.string.acc_action_panel_save,
                if (isSelected) R.drawable.ic_star_selected else R.drawable.ic_star,
                highlighted,
            ) {
                onActionPanelButtonClicked?.invoke(
                    if (isSelected) {
                        ActionPanelButtonType.SAVED
                    } else {
                        ActionPanelButtonType.SAVE
                    },
                )
                // once the save button has been clicked, it should no longer be animated
                if (this@ActionPanelAdapter.shouldAnimateSaveButton) {
                    this@ActionPanelAdapter.setShouldAnimateSaveButton(false)
                }
            }
        }
    }

    /**
     * Shows either a static icon or a Lottie animation and forwards clicks as READALOUD.
     */
    inner class ReadAloudViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val actionButton: ViewGroup = view.findViewById(R.id.actionButton)!!

        private val readAloudIcon: ImageView = view.findViewById(R.id.read_aloud_image)!!
        private val readAloudAnimation: LottieAnimationView = view.findViewById(R.id.read_aloud_animation)!!

        fun bindItem(isReading: Boolean) {
            toggleReadingState(isReading)
            actionButton.setOnClickListener { onActionPanelReadAloudClicked?.invoke(ActionPanelButtonType.READALOUD) }
        }

        private fun toggleReadingState(isReading: Boolean) {
            if (isReading) displayAnimationView() else displayDefaultView()
        }

        /**
         * The visibility check keeps repeated binds during reading from restarting the animation
         * from the beginning.
         */
        private fun displayAnimationView() {
            if (readAloudAnimation.visibility == View.GONE) {
                readAloudIcon.visibility = View.GONE
                readAloudAnimation.visibility = View.VISIBLE
                readAloudAnimation.playAnimation()
            }
        }

        /**
         * Always cancels the animation, so stopping the read or rebinding while idle returns the
         * item to the static icon.
         */
        private fun displayDefaultView() {
            readAloudIcon.visibility = View.VISIBLE
            readAloudAnimation.visibility = View.GONE
            readAloudAnimation.cancelAnimation()
        }
    }
}
