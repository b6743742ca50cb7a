/*
 * Binds one saved or searched three-word address into a swipeable list row and hands each tap back
 * to the caller's callbacks. bind sets the layout direction and swipe edge from the address
 * language and hides the options button and swiping for search or shared-list rows. It then fills
 * in the address, place name, distance, label and sea flag, and applies the highlight last. A row
 * that matches the highlighted address starts in the highlight colours and fades to the normal
 * colours after a delay. hasHighlightAnimationRun is per holder, so once a fade has started that
 * holder does not start another one.
 */
package com.elnevia.android.ui

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SwipeLayout
import com.elnevia.android.R
import com.elnevia.android.databinding.ItemSavedLocationBinding
import com.elnevia.android.ui.main.uimodels.W3WLocationUiModel
import com.elnevia.android.utils.LanguageUtils
import com.elnevia.android.utils.extensions.addEndListener
import com.elnevia.mapsearch.utils.LayoutDirectionHelper
import com.elnevia.realmmodule.model.LocationListsUtils
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.model.LatLng

/**
 * The constructor flags are fixed for the holder's lifetime: isSearchItem and isSharedList turn
 * off options and swiping, and shouldShowLabel matters only for search rows.
 */
class W3WLocationViewHolder(
    val binding: ItemSavedLocationBinding,
    private val isSearchItem: Boolean,
    private val shouldShowLabel: Boolean = false,
    private val isSharedList: Boolean = false
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Read once when the holder is created and used whenever an item has no language of its own.
     */
    val mapLanguage = W3wSdk.getInstance().getMapLanguage()
    /**
     * Set to true as soon as either fade animator starts; nothing in this class sets it back to
     * false.
     */
    private var hasHighlightAnimationRun = false

    /**
     * The step order matters: setItemType hides things before setLabel may show a label, and
     * checkSeaFlag's default sea tint is overridden by check3WAHighlight when the row is
     * highlighted. The listeners are set again on every bind, so a recycled row always reports its
     * current item.
     */
    fun bind(
        item: W3WLocationUiModel,
        listColor: String?,
        onItemClick: (item: W3WLocationUiModel) -> Unit,
        onEditNoteClick: (threeWordAddress: String) -> Unit,
        onShareClick: (threeWordAddress: String) -> Unit,
        onDeleteClicked: (threeWordAddress: String) -> Unit,
        onOptionsMenuClick: (threeWordAddress: String, hasLabel: Boolean) -> Unit,
        highlighted3WA: String? = null
    ) = with(binding) {
        threeWordAddressLayout.setLayoutVisibility(View.VISIBLE)
        setLayoutDirection(item.language ?: mapLanguage)
        setItemType()
        setAddress(item.language ?: mapLanguage, item.threeWordAddress)
        setLocationAndDistance(
            item.nearestLocationModel.nearestLocation,
            item.nearestLocationModel.distanceToLocation.orEmpty(),
            LatLng(item.lat, item.lng)
        )
        setLabel(item.label, listColor)
        checkSeaFlag(item.countryCode)
        check3WAHighlight(highlighted3WA, item.threeWordAddress)
        //  Listen for all actions the user taps on saved list item
        searchItem.setOnClickListener {
            onItemClick(item)
        }
        actionEditNote.setOnClickListener {
            onEditNoteClick(item.threeWordAddress)
        }
        actionShareLocation.setOnClickListener {
            onShareClick(item.threeWordAddress)
        }
        actionDeleteLocation.setOnClickListener {
            onDeleteClicked(item.threeWordAddress)
        }
        // TextUtils.isEmpty treats both null and "" as empty, so hasLabel is true only for a
        // non-empty label.
        savedItemOptions.setOnClickListener {
            onOptionsMenuClick(
                item.threeWordAddress,
                !TextUtils.isEmpty(item.label)
            )
        }
    }

    /**
     * For RTL languages only left swipes are allowed, and actionsRightItem is attached as the drag
     * view on the left edge so the actions come out from the mirrored side. LTR rows keep right
     * swipes and the drag view they already have.
     */
    private fun ItemSavedLocationBinding.setLayoutDirection(language: String) = root.apply {
        LayoutDirectionHelper.setLayoutDirection(this, language)
        if (LayoutDirectionHelper.isRtl(language)) {
            setLeftSwipeEnabled(true)
            setRightSwipeEnabled(false)
            addDrag(SwipeLayout.DragEdge.Left, this@setLayoutDirection.actionsRightItem)
        } else {
            setLeftSwipeEnabled(false)
            setRightSwipeEnabled(true)
        }
    }

    /**
     * checkForMongolianLatinAddress returns either a replacement address or null; on null the
     * stored address is shown unchanged.
     */
    private fun setAddress(language: String, threeWordAddress: String) {
        with(binding) {
            threeWordAddressLayout.setAddressLanguage(
                language
            )
            threeWordAddressLayout.setAddress(
                LanguageUtils.checkForMongolianLatinAddress(threeWordAddress) ?: threeWordAddress
            )
        }
    }

    private fun setLocationAndDistance(location: String?, distance: String, latLng: LatLng) {
        // A null or empty stored location falls back to the SDK's nearest place for the
        // coordinates, named in the map language rather than the item's language.
        binding.threeWordAddressLayout.setLocation(location.takeIf { !it.isNullOrEmpty() }
            ?: W3wSdk.getInstance()
                .getNearestPlace(latLng, W3wSdk.getInstance().getMapLanguage()).name)
        binding.threeWordAddressLayout.setLocationDistance(distance)
    }

    /**
     * Nothing here turns swiping or the options button back on, which is consistent because the
     * flags cannot change for a given holder.
     */
    private fun setItemType() {
        with(binding) {
            if (isSearchItem) {
                savedItemOptions.visibility = View.GONE
                threeWordAddressLayout.setLabelVisibility(View.GONE)
                root.isSwipeEnabled = false
            }

            if (isSharedList) {
                savedItemOptions.visibility = View.GONE
                root.isSwipeEnabled = false
            }
        }
    }

    /**
     * With an empty label the label is hidden and nothing else happens. A search row without
     * shouldShowLabel keeps the GONE label set by setItemType. A null listColor uses
     * "list_color_00" for the background, while getLabelColorRes is given the null itself.
     */
    private fun setLabel(label: String, listColor: String?) {
        with(binding) {
            if (label.isEmpty()) {
                threeWordAddressLayout.setLabelVisibility(View.GONE)
                return
            }

            if (isSearchItem && !shouldShowLabel) return

            val context = root.context
            threeWordAddressLayout.setupLabel(
                label,
                context.getString(R.string.acc_saved_list_label_name, label),
                ColorStateList.valueOf(
                    LocationListsUtils.getColorRes(
                        context,
                        listColor ?: "list_color_00"
                    )
                ),
                context.getColor(LocationListsUtils.getLabelColorRes(listColor))
            )
        }
    }

    /**
     * Only the country code "ZZ" shows the sea flag. setLocationOffset runs in both branches so
     * the location text follows whether the flag is visible.
     */
    private fun checkSeaFlag(countryCode: String?) {
        with(binding) {
            if (!TextUtils.isEmpty(countryCode) && countryCode == SEA_FLAG_CODE) {
                threeWordAddressLayout.setSeaFlag(
                    R.drawable.ic_zz
                )
                threeWordAddressLayout.setSeaFlagVisibility(View.VISIBLE)
                setDefaultSeaIconTint()
            } else {
                threeWordAddressLayout.setSeaFlagVisibility(View.GONE)
            }
            threeWordAddressLayout.setLocationOffset()
        }
    }

    /**
     * Example: if highlighted3WA and threeWordAddress are the same and no fade has run yet, the
     * row is tinted with the start colours. After 1000 ms the background and text fade to the end
     * colours over 300 ms. Any other row gets the tint cleared and the end colours, which also
     * clears highlight colours a recycled holder may still carry.
     */
    private fun check3WAHighlight(highlighted3WA: String?, threeWordAddress: String) {
        with(binding) {
            val context = root.context
            if (highlighted3WA == threeWordAddress && (!hasHighlightAnimationRun || isSearchItem)) {
                root.backgroundTintList =
                    ColorStateList.valueOf(context.getColor(R.color.highlight_3wa_bg_start_color))
                threeWordAddressLayout.setGlobalTextColor(context.getColor(R.color.highlight_3wa_text_start_color))
                optionsImageView.imageTintList =
                    ColorStateList.valueOf(context.getColor(R.color.highlight_3wa_text_start_color))
                threeWordAddressLayout.setSeaFlagTint(R.color.sea_icon_tint_highlighted)
                root.postDelayed({
                    // The address is checked again because the holder may have been rebound to a
                    // different item during the delay; in that case the fade is skipped.
                    if (!hasHighlightAnimationRun && highlighted3WA == threeWordAddressLayout.getCurrentAddress()) {
                        runColorFadeAnim()
                        runTextColorAnim()
                    }
                }, HIGHLIGHT_ANIM_DURATION)
            } else {
                root.backgroundTintList = null
                threeWordAddressLayout.setGlobalTextColor(context.getColor(R.color.highlight_3wa_text_end_color))
                optionsImageView.imageTintList =
                    ColorStateList.valueOf(context.getColor(R.color.highlight_3wa_text_end_color))
                setDefaultSeaIconTint()
            }
        }
    }

    private fun setDefaultSeaIconTint() {
        binding.threeWordAddressLayout.setSeaFlagTint(R.color.sea_icon_tint)
    }

    /**
     * ArgbEvaluator blends the packed ARGB colour ints, and each frame is written to the row's
     * background tint.
     */
    private fun runColorFadeAnim(): ValueAnimator {
        return ValueAnimator.ofObject(
            ArgbEvaluator(),
            binding.root.context.getColor(R.color.highlight_3wa_bg_start_color),
            binding.root.context.getColor(R.color.highlight_3wa_bg_end_color)
        ).apply {
            duration = FADE_ANIM_DURATION
            addUpdateListener { valueAnimator ->
                binding.root.backgroundTintList = ColorStateList.valueOf(valueAnimator.animatedValue as Int)
            }
            start()
            hasHighlightAnimationRun = true
        }
    }

    /**
     * When the fade ends, the sea icon goes back from the highlighted tint to the default tint.
     */
    private fun runTextColorAnim(): ValueAnimator {
        return ValueAnimator.ofObject(
            ArgbEvaluator(),
            binding.root.context.getColor(R.color.highlight_3wa_text_start_color),
            binding.root.context.getColor(R.color.highlight_3wa_text_end_color)
        ).apply {
            duration = FADE_ANIM_DURATION
            addUpdateListener { valueAnimator ->
                binding.threeWordAddressLayout.setGlobalTextColor(valueAnimator.animatedValue as Int)
                binding.optionsImageView.imageTintList =
                    ColorStateList.valueOf(valueAnimator.animatedValue as Int)
            }
            addEndListener {
                setDefaultSeaIconTint()
            }
            start()
            hasHighlightAnimationRun = true
        }
    }

    /**
     * Timings are in milliseconds: HIGHLIGHT_ANIM_DURATION is the wait before fading and
     * FADE_ANIM_DURATION is the length of each fade.
     */
    companion object {
        private const val SEA_FLAG_CODE = "ZZ"
        private const val DEFAULT_LOCATION_MARGIN = 8
        private const val FADE_ANIM_DURATION = 300L
        private const val HIGHLIGHT_ANIM_DURATION = 1000L
    }
}
