/*
 * Turns the locations of one shared list into map marker descriptors by inflating a pin layout,
 * rendering it to a bitmap and tracking which marker is selected. displayMarkers builds plain
 * markers from UI models. The caller then passes the markers actually shown back through
 * onMarkersDisplayed, because selectMarker, changeMarkersColor, getSelectedMarker and
 * findMarkerByLocation all work on that stored list. Selecting rebuilds the chosen marker as a
 * labelled, higher-zIndex pin and rebuilds the previous one as a plain pin, and each replaces its
 * entry in the stored list when that entry is found. The grid-level methods produce one labelled
 * marker, and onGridLevelMarkerDisplayed narrows the stored list to that marker and marks it
 * selected.
 */
package com.elnevia.android.ui.shared.map

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.elnevia.android.R
import com.elnevia.android.databinding.ItemMarkerSharedListBinding
import com.elnevia.android.ui.main.uimodels.W3WLocationUiModel
import com.elnevia.android.ui.map.MapPinAccessibilityHandler
import com.elnevia.mapgridoverlay.data.MarkerBitmap
import com.elnevia.mapgridoverlay.data.MarkerInfo
import com.elnevia.mapgridoverlay.data.Position
import com.elnevia.mapsearch.utils.LayoutDirectionHelper
import com.elnevia.pinhandler.PinImageKey
import com.elnevia.pinhandler.PinViewHolder
import com.elnevia.realmmodule.model.LocationListsUtils
import com.elnevia.realmmodule.util.removeThreeWordAddressSuffix
import com.fenrera.resources.utils.DisplayMetricsConverter
import java.text.Bidi

class SharedListMapMarkerProvider(private val context: Context) {

    /**
     * Read only while inflating labelled pins: when true the arrow is hidden and the address gets
     * equal start and end padding.
     */
    private var isLinkFlow: Boolean = false
    /**
     * Holds the MarkerInfo instance built at selection time, so other methods match it against
     * markersDisplayed by id or by coordinates rather than by reference.
     */
    private var selectedMarker: MarkerInfo? = null

    /**
     * Models from the last displayMarkers call, searched by three-word address to find the label
     * for a selected pin.
     */
    private var locationsDisplayed: List<W3WLocationUiModel> = listOf()
    /**
     * Replaced wholesale by onMarkersDisplayed and onGridLevelMarkerDisplayed, and edited in place
     * by selectMarker and changeMarkersColor; getDisplayedMarkers hands out this same list.
     */
    private var markersDisplayed: ArrayList<MarkerInfo> = ArrayList()
    private var mapPinAccessibilityHandler: MapPinAccessibilityHandler =
        MapPinAccessibilityHandler(context)

    fun setIsLinkFlow(isLinkFlow: Boolean) {
        this.isLinkFlow = isLinkFlow
    }

    fun getDisplayedMarkers(): ArrayList<MarkerInfo> {
        return markersDisplayed
    }

    /**
     * Matches on exact latitude and longitude rather than id, so the result is whichever displayed
     * entry sits at the selected position, or null when nothing is selected or nothing shares
     * those coordinates.
     */
    fun getSelectedMarker(): MarkerInfo? {
        selectedMarker?.let { tempMarker ->
            return markersDisplayed.find { it.location.latitude == tempMarker.location.latitude && it.location.longitude == tempMarker.location.longitude }
        }
        return null
    }

    /**
     * Returns false when nothing is selected, because a String id never equals null.
     */
    fun isSelectedMarker(id: String): Boolean {
        return id == selectedMarker?.id
    }

    /**
     * Copies into a new ArrayList, so later in-place replacements by selectMarker do not write
     * into the caller's list.
     */
    fun onMarkersDisplayed(markers: List<MarkerInfo>) {
        markersDisplayed = ArrayList(markers)
    }

    /**
     * Renders one unlabelled pin view and shares its bitmap and anchor with every marker. Each
     * marker gets zIndex 4, max zoom 18 and a non-selected accessibility title. Returns an empty
     * list when the holder has no root view. markersDisplayed is not updated here; the caller must
     * report back through onMarkersDisplayed.
     */
    fun displayMarkers(markers: List<W3WLocationUiModel>, listColor: String): List<MarkerInfo> {
        locationsDisplayed = markers
        val sampleView = getMarkersViewHolder(null, listColor = listColor).rootView
        if (sampleView != null) {
            val bitmap = getBitmapFromMarkerLayout(sampleView)
            val anchorY = computeAnchorY(sampleView)
            return markers.map {
                // The key is just the colour name, so every plain pin of one colour carries the
                // same key.
                val pinImageKey = getPinImageKeyByColor(listColor).name
                MarkerInfo(
                    id = it.id.toString(),
                    location = Position(it.lat, it.lng),
                    xAnchor = MARKER_DEFAULT_X_ANCHOR,
                    yAnchor = anchorY,
                    zIndex = 4F,
                    markerBitmap = MarkerBitmap(bitmap, pinImageKey),
                    visible = true,
                    title = mapPinAccessibilityHandler.getMapPinAccessibilityDescription(
                        it.label,
                        it.threeWordAddress,
                        false
                    ),
                    tag = it.threeWordAddressKey,
                    maxZoom = 18f
                )
            }
        }
        return emptyList()
    }

    /**
     * Redraws bitmaps in place on markersDisplayed. The selected entry gets a labelled pin in the
     * new colour, and every other entry gets one shared plain bitmap. Only the bitmap is replaced,
     * so the key, anchor and zIndex keep their earlier values. The method returns the same stored
     * list.
     */
    fun changeMarkersColor(listColor: String): List<MarkerInfo> {
        val sampleView = getMarkersViewHolder(
            null,
            listColor = listColor
        ).rootView

        sampleView?.let {
            val bitmap = getBitmapFromMarkerLayout(it)
            markersDisplayed.forEach {
                if (it.id == selectedMarker?.id) { // selected
                    val sampleSelectedView =
                        getMarkersViewHolder(
                            it.tag!!,
                            getMarkerLabel(it.tag!!, it.title), listColor, false
                        ).rootView
                    sampleSelectedView?.let { selected ->
                        val selectedBitmap = getBitmapFromMarkerLayout(selected)
                        it.markerBitmap = it.markerBitmap?.copy(bitmap = selectedBitmap)
                    }
                } else { // not selected
                    it.markerBitmap = it.markerBitmap?.copy(bitmap = bitmap)
                }
            }
        }
        return markersDisplayed
    }

    /**
     * Returns the previous selection rebuilt as a plain pin, paired with the new selection rebuilt
     * as a labelled pin. An id not found in markersDisplayed returns (null, null) and leaves the
     * selection unchanged.
     */
    fun selectMarker(markerId: String, listColor: String): Pair<MarkerInfo?, MarkerInfo?> {
        val newSelectedMarker =
            markersDisplayed.find { it.id == markerId }
        newSelectedMarker?.let {
            // The stored tag carries an address suffix that the models' threeWordAddress lacks, so
            // the suffix is stripped before comparing.
            val location = locationsDisplayed.find { location ->
                location.threeWordAddress == it.tag?.removeThreeWordAddressSuffix()
            }
            val newSelectedMarkerTemp =
                getMarkersViewHolder(
                    it.tag!!,
                    label = location?.label,
                    listColor,
                    false
                ).rootView?.let { sampleView ->
                    val bitmap = getBitmapFromMarkerLayout(sampleView)
                    val anchorY = computeAnchorY(sampleView)
                    // Appending the tag gives each labelled pin its own key, distinct from the
                    // shared colour-only key of plain pins.
                    val pinImageKey = getPinImageKeyByColor(listColor).name + it.tag
                    // zIndex 25 draws the selected pin above plain pins, which use 4.
                    val marker = MarkerInfo(
                        id = it.id,
                        location = it.location,
                        xAnchor = MARKER_DEFAULT_X_ANCHOR,
                        yAnchor = anchorY,
                        zIndex = 25F,
                        markerBitmap = MarkerBitmap(bitmap, pinImageKey),
                        visible = true,
                        title = mapPinAccessibilityHandler.getMapPinAccessibilityDescription(
                            it.title,
                            it.tag,
                            true
                        ),
                        tag = it.tag,
                        maxZoom = 18f
                    )

                    // The entry is replaced by position, so later lookups in markersDisplayed
                    // return the labelled version.
                    val index = markersDisplayed.indexOf(it)
                    if (index != -1) {
                        markersDisplayed[index] = marker
                    }

                    marker
                }

            // The previous selection is rebuilt as a plain pin using the current colour, not the
            // colour it was selected with.
            selectedMarker?.let {
                val oldSelectedTemp = it.let { lastSelectedMarker ->
                    getMarkersViewHolder(
                        null, listColor = listColor
                    ).rootView?.let { sampleView ->
                        val bitmap = getBitmapFromMarkerLayout(sampleView)
                        val anchorY = computeAnchorY(sampleView)
                        val pinImageKey = getPinImageKeyByColor(listColor).name
                        val marker = MarkerInfo(
                            id = lastSelectedMarker.id,
                            location = lastSelectedMarker.location,
                            xAnchor = MARKER_DEFAULT_X_ANCHOR,
                            yAnchor = anchorY,
                            zIndex = 4F,
                            markerBitmap = MarkerBitmap(bitmap, pinImageKey),
                            visible = true,
                            title = mapPinAccessibilityHandler.getMapPinAccessibilityDescription(
                                lastSelectedMarker.title, lastSelectedMarker.tag,
                                false
                            ),
                            tag = lastSelectedMarker.tag,
                            maxZoom = 18f
                        )

                        // When the stored list no longer holds an entry equal to the old
                        // selection, for example after onMarkersDisplayed supplied new objects,
                        // the rebuilt marker is still returned but the list is left as is.
                        val index = markersDisplayed.indexOf(lastSelectedMarker)
                        if (index != -1) {
                            markersDisplayed[index] = marker
                        }
                        marker
                    }
                }
                // Becomes null when the labelled view could not be rendered.
                selectedMarker = newSelectedMarkerTemp
                return Pair(oldSelectedTemp, newSelectedMarkerTemp)
            }
            selectedMarker = newSelectedMarkerTemp
            return Pair(null, selectedMarker)
        }
        return Pair(null, null)
    }

    /**
     * Returns the vertical anchor fraction that places the coordinate 24 dp above the bottom edge.
     * For example, with height 120 px and 24 dp = 72 px, the result is (120 − 72) / 120 = 0.4.
     * Call this only after getBitmapFromMarkerLayout has laid the view out, because before layout
     * the height is 0.
     */
    private fun computeAnchorY(sampleView: View): Float {
        return (sampleView.height - DisplayMetricsConverter.convertDpToPixel(24f)) / sampleView.height
    }

    /**
     * Sets wrap_content params and measures with UNSPECIFIED specs so the view takes its natural
     * size. It then lays the view out at the origin and renders it through the drawing cache.
     */
    private fun getBitmapFromMarkerLayout(marker: View): Bitmap {
        marker.isDrawingCacheEnabled = true
        marker.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )

        //Pre-measure the view so that its measured width and height are set.
        marker.measure(
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        //Assign a size and position to the view and all of its descendants
        marker.layout(
            0,
            0,
            marker.measuredWidth,
            marker.measuredHeight
        )

        marker.buildDrawingCache(true)
        // createBitmap copies the cache contents, so the returned bitmap stays valid after the
        // cache is disabled on the next line.
        val bitmap = Bitmap.createBitmap(marker.drawingCache)
        marker.isDrawingCacheEnabled = false
        return bitmap
    }

    /**
     * Colours characters 0 to 3, which are the "///" prefix the only caller adds. setSpan throws
     * on text shorter than three characters.
     */
    private fun getSpannableText(text: String): SpannableString {
        val spannableString = SpannableString(text)
        spannableString.setSpan(
            ForegroundColorSpan(context.getColor(R.color.w3wSlashesRed)),
            0,
            3,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * Any null or unrecognised colour name falls back to SAVED_COLOR_00, the same as
     * list_color_00.
     */
    private fun getPinImageKeyByColor(color: String?): PinImageKey {
        return when (color) {
            "list_color_00" -> PinImageKey.SAVED_COLOR_00
            "list_color_01" -> PinImageKey.SAVED_COLOR_01
            "list_color_02" -> PinImageKey.SAVED_COLOR_02
            "list_color_03" -> PinImageKey.SAVED_COLOR_03
            "list_color_04" -> PinImageKey.SAVED_COLOR_04
            "list_color_05" -> PinImageKey.SAVED_COLOR_05
            "list_color_06" -> PinImageKey.SAVED_COLOR_06
            "list_color_07" -> PinImageKey.SAVED_COLOR_07
            "list_color_08" -> PinImageKey.SAVED_COLOR_08
            "list_color_09" -> PinImageKey.SAVED_COLOR_09
            else -> PinImageKey.SAVED_COLOR_00
        }
    }

    /**
     * Inflates a fresh, parentless binding on each call. With an address, it shows the address row
     * and the logo, and shows the label pill only when the label is non-empty; the pill is tinted
     * with the list colour, defaulting to list_color_00. Without an address, it sets only the logo
     * and removes the centred pin, which gives the plain marker.
     */
    private fun getMarkersViewHolder(
        threeWordAddress: String?,
        label: String? = null,
        listColor: String? = null,
        isAtGridLevel: Boolean = false,
    ): PinViewHolder {
        val bindingMarker = ItemMarkerSharedListBinding.inflate(LayoutInflater.from(context), null, false).apply {
            (threeWordAddress)?.let {
                this@apply.tvLabel.run {
                    visibility =
                        if (label.isNullOrEmpty()) View.GONE else View.VISIBLE
                    text = label
                    backgroundTintList = ColorStateList.valueOf(
                        LocationListsUtils.getColorRes(context, listColor ?: "list_color_00")
                    )
                    setTextColor(context.getColor(LocationListsUtils.getLabelColorRes(listColor)))
                }

                this@apply.tv3waLayout.run {
                    visibility = View.VISIBLE
                    // Bidi.isRightToLeft is true only when the stripped address is entirely
                    // right-to-left text, so mixed or left-to-right addresses keep the
                    // left-to-right layout.
                    LayoutDirectionHelper.setLayoutDirection(
                        this,
                        Bidi(threeWordAddress.removeThreeWordAddressSuffix(), Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT).isRightToLeft
                    )
                }
                this@apply.tv3wa.text = getSpannableText(
                    "/// ${threeWordAddress.removeThreeWordAddressSuffix()}"
                )
                // Outside the link flow the arrow follows the address, so the end padding is 0; in
                // the link flow the arrow is gone and the end padding mirrors the start.
                if (isLinkFlow) {
                    this@apply.tvArrow.visibility = View.GONE
                    this@apply.tv3wa.setPadding(
                        this@apply.tv3wa.paddingStart,
                        0,
                        this@apply.tv3wa.paddingStart,
                        0
                    )
                } else
                    this@apply.tv3wa.setPadding(
                        this@apply.tv3wa.paddingStart,
                        0,
                        0,
                        0
                    )


                this@apply.ivLogo.setImageResource(
                    getLogo(
                        getPinImageKeyByColor(
                            listColor
                        )
                    )
                )

                if (isAtGridLevel)
                    // INVISIBLE rather than GONE keeps the logo's space, so the measured size and
                    // the computed anchor match a pin that shows the logo.
                    this@apply.ivLogo.visibility = View.INVISIBLE
            }
            ?: run {
                this@apply.ivLogo.setImageResource(getLogo(getPinImageKeyByColor(listColor)))
                this@apply.ivPin.visibility = View.GONE
            }
        }

        return PinViewHolder(
            rootView = bindingMarker.root,
            null,
            mIvLogo = bindingMarker.ivLogo,
            mIvCenteredPin = bindingMarker.ivPin,
            mTvThreeWordAddress = bindingMarker.tv3wa
        )
    }

    /**
     * Mirrors getPinImageKeyByColor: any key other than 01 to 09 draws the 00 marker.
     */
    private fun getLogo(pinImageKey: PinImageKey): Int {
        return when (pinImageKey) {
            PinImageKey.SAVED_COLOR_01 -> R.drawable.ic_marker_saved_01
            PinImageKey.SAVED_COLOR_02 -> R.drawable.ic_marker_saved_02
            PinImageKey.SAVED_COLOR_03 -> R.drawable.ic_marker_saved_03
            PinImageKey.SAVED_COLOR_04 -> R.drawable.ic_marker_saved_04
            PinImageKey.SAVED_COLOR_05 -> R.drawable.ic_marker_saved_05
            PinImageKey.SAVED_COLOR_06 -> R.drawable.ic_marker_saved_06
            PinImageKey.SAVED_COLOR_07 -> R.drawable.ic_marker_saved_07
            PinImageKey.SAVED_COLOR_08 -> R.drawable.ic_marker_saved_08
            PinImageKey.SAVED_COLOR_09 -> R.drawable.ic_marker_saved_09
            else -> R.drawable.ic_marker_saved_00
        }
    }

    /**
     * Clears only the reference; markersDisplayed and its bitmaps are left as they are.
     */
    fun resetSelectedMarker() {
        selectedMarker = null
    }

    /**
     * When a model is given, builds the grid marker from it with zIndex 0. Otherwise it rebuilds
     * the current selection at zIndex 25. Returns null when neither path yields a rendered view.
     * In both paths the bitmap key is the address itself, not a colour-based key, and maxZoom is
     * left unset.
     */
    fun displayGridLevelMarker(listColor: String, locationModel: W3WLocationUiModel? = null): MarkerInfo? {
        val gridLevelMarkerInfo = locationModel?.let { locationModel ->
            getMarkersViewHolder(
                locationModel.threeWordAddressKey,
                locationModel.label,
                listColor,
                true
            ).rootView?.let { sampleView ->
                val bitmap = getBitmapFromMarkerLayout(sampleView)
                val anchorY = computeAnchorY(sampleView)
                val gridLevelMarkerInfo = MarkerInfo(
                    id = locationModel.id.toString(),
                    location = Position(locationModel.lat, locationModel.lng),
                    xAnchor = MARKER_DEFAULT_X_ANCHOR,
                    yAnchor = anchorY,
                    zIndex = 0F,
                    markerBitmap = MarkerBitmap(bitmap, locationModel.threeWordAddress),
                    visible = true,
                    title = mapPinAccessibilityHandler.getMapPinAccessibilityDescription(
                        locationModel.label,
                        locationModel.threeWordAddress,
                        false
                    ),
                    tag = locationModel.threeWordAddressKey
                )
                gridLevelMarkerInfo
            }
        }
        // Returning from inside let skips the fallback. The run block executes only when the model
        // path produced nothing.
        gridLevelMarkerInfo?.let {
            return gridLevelMarkerInfo
        } ?:
        run {
            selectedMarker?.let { selectedMarker ->
                return getMarkersViewHolder(
                    selectedMarker.tag!!,
                    getMarkerLabel(selectedMarker.tag, selectedMarker.title), listColor, true
                ).rootView?.let { sampleView ->
                    val bitmap = getBitmapFromMarkerLayout(sampleView)
                    val anchorY = computeAnchorY(sampleView)
                    val gridLevelMarkerInfo = MarkerInfo(
                        id = selectedMarker.id,
                        location = selectedMarker.location,
                        xAnchor = MARKER_DEFAULT_X_ANCHOR,
                        yAnchor = anchorY,
                        zIndex = 25F,
                        markerBitmap = MarkerBitmap(bitmap, selectedMarker.tag),
                        visible = true,
                        title = mapPinAccessibilityHandler.getMapPinAccessibilityDescription(
                            selectedMarker.title,
                            selectedMarker.tag,
                            false
                        ),
                        tag = selectedMarker.tag
                    )
                    gridLevelMarkerInfo
                }
            }
        }
        return null
    }

    /**
     * An empty model label becomes null, so the label pill stays hidden. When no model matches,
     * the marker title is used instead, and for markers built here that title holds the
     * accessibility description.
     */
    private fun getMarkerLabel(threeWordAddress: String?, markerTitle: String?): String? {
        val location = locationsDisplayed.find { location ->
            location.threeWordAddress == threeWordAddress?.removeThreeWordAddressSuffix()
        }
        return if (location != null) {
            location.label.ifEmpty { null }
        } else {
            markerTitle
        }
    }

    /**
     * After this call the grid marker is the only displayed marker and the selected one, so
     * selection and colour changes act on it alone.
     */
    fun onGridLevelMarkerDisplayed(markerInfo: MarkerInfo) {
        markersDisplayed = arrayListOf(markerInfo)
        selectedMarker = markerInfo
    }

    /**
     * Uses exact double equality, so the coordinates must come from the same source as the stored
     * positions.
     */
    fun findMarkerByLocation(latitude: Double, longitude: Double): MarkerInfo? {
        return markersDisplayed.find {
            it.location.latitude == latitude && it.location.longitude == longitude
        }
    }

    companion object {
        /**
         * 0.5 centres the pin horizontally on its coordinate.
         */
        private const val MARKER_DEFAULT_X_ANCHOR = 0.5f
    }
}
