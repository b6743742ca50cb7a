/*
 * Extension builders that turn saved-list state into Android for Cars template parts: a save
 * action for action strips or headers, a quoted text row, list tint colours and map markers. Both
 * save-button builders get their icon and title from one private helper, so the two placements
 * always show the same state. Colour keys list_color_00 to list_color_09 map to fixed hex tints
 * and to matching cell drawables. Any other or null key falls back to a default.
 */
package com.elnevia.shared.auto.extensions

import android.content.Context
import android.graphics.Color
import androidx.car.app.model.Action
import androidx.car.app.model.ActionStrip
import androidx.car.app.model.CarColor
import androidx.car.app.model.CarIcon
import androidx.car.app.model.Header
import androidx.car.app.model.Place
import androidx.car.app.model.PlaceMarker
import androidx.car.app.model.Row
import androidx.core.graphics.drawable.IconCompat
import com.elnevia.shared.auto.R
import com.fenrera.resources.R as ResourcesR

/**
 * Unsaved always shows the save label. Saved in exactly one list shows the default-list label when
 * that list is favourites, otherwise the list name. A null name becomes the save label, and a name
 * longer than maxTitleLength is cut: a 20-character name with the limit 15 becomes 15 characters
 * plus an ellipsis. Saved with any other count, zero included, shows the count string filled with
 * listCount.
 */
private fun computeSaveButtonState(
    context: Context,
    isSaved: Boolean,
    isFavourites: Boolean,
    listCount: Int,
    listName: String?,
    maxTitleLength: Int = 15
): Pair<Int, String> {
    val icon = if (isSaved) R.drawable.ic_star_filled else R.drawable.ic_star_outline
    val title = when {
        !isSaved -> context.getString(ResourcesR.string.save)
        listCount == 1 && isFavourites -> context.getString(ResourcesR.string.search_bar_notification_default_list)
        listCount == 1 -> {
            val name = listName ?: context.getString(ResourcesR.string.save)
            if (name.length > maxTitleLength) name.take(maxTitleLength) + "…" else name
        }
        else -> context.getString(ResourcesR.string.map_geocode_saved_lists_underline, "$listCount")
    }
    return icon to title
}

/**
 * Adds the save action to an action strip. carContext is used only to resolve strings and the icon
 * resource, and the click handler only forwards to onClickListener.
 */
fun ActionStrip.Builder.addSaveButton(
    carContext: Context,
    isSaved: Boolean,
    isFavourites: Boolean,
    listCount: Int,
    listName: String?,
    maxTitleLength: Int = 15,
    onClickListener: () -> Unit
): ActionStrip.Builder {
    val (iconRes, title) = computeSaveButtonState(carContext, isSaved, isFavourites, listCount, listName, maxTitleLength)
    return this.addAction(
        Action.Builder().apply {
            setTitle(title)
            setIcon(CarIcon.Builder(IconCompat.createWithResource(carContext, iconRes)).build())
            setOnClickListener {
                onClickListener()
            }
        }.build()
    )
}

/**
 * Builds the same action as the action-strip version but adds it as an end header action, so
 * changes to the title or icon logic belong in computeSaveButtonState.
 */
fun Header.Builder.addSaveButton(
    carContext: Context,
    isSaved: Boolean,
    isFavourites: Boolean,
    listCount: Int,
    listName: String?,
    maxTitleLength: Int = 15,
    onClickListener: () -> Unit
): Header.Builder {
    val (iconRes, title) = computeSaveButtonState(carContext, isSaved, isFavourites, listCount, listName, maxTitleLength)
    return this.addEndHeaderAction(
        Action.Builder().apply {
            setTitle(title)
            setIcon(CarIcon.Builder(IconCompat.createWithResource(carContext, iconRes)).build())
            setOnClickListener {
                onClickListener()
            }
        }.build()
    )
}

/**
 * Wraps the label in single quotes, e.g. home becomes 'home'.
 */
fun Row.Builder.addAddressLabel(label: String): Row.Builder =
    this.addText("'$label'")

/**
 * An unknown or null key falls back to the same hex as list_color_00.
 */
fun CarIcon.Builder.setListTintColor(color: String?): CarIcon.Builder {
    val hex = when (color) {
        "list_color_00" -> "#E11F26"
        "list_color_01" -> "#F6D31F"
        "list_color_02" -> "#F4A344"
        "list_color_03" -> "#F26C50"
        "list_color_04" -> "#3CABAA"
        "list_color_05" -> "#5FC98F"
        "list_color_06" -> "#98D5E5"
        "list_color_07" -> "#2E71B8"
        "list_color_08" -> "#CD3B72"
        "list_color_09" -> "#8B4CA1"
        else -> "#E11F26"
    }
    val colorInt = Color.parseColor(hex)
    // Passing the same value as both the light and dark colour keeps the tint unchanged across car
    // themes.
    return this.setTint(CarColor.createCustom(colorInt, colorInt))
}

/**
 * Unlike setListTintColor, an unknown or null key does not reuse list_color_00 but gets the
 * not-saved cell drawable.
 */
fun Place.Builder.setW3WMarker(carContext: Context, color: String?): Place.Builder {
    val iconRes = when (color) {
        "list_color_00" -> R.drawable.ic_saved_cell_00
        "list_color_01" -> R.drawable.ic_saved_cell_01
        "list_color_02" -> R.drawable.ic_saved_cell_02
        "list_color_03" -> R.drawable.ic_saved_cell_03
        "list_color_04" -> R.drawable.ic_saved_cell_04
        "list_color_05" -> R.drawable.ic_saved_cell_05
        "list_color_06" -> R.drawable.ic_saved_cell_06
        "list_color_07" -> R.drawable.ic_saved_cell_07
        "list_color_08" -> R.drawable.ic_saved_cell_08
        "list_color_09" -> R.drawable.ic_saved_cell_09
        else -> R.drawable.ic_not_saved_cell
    }
    return this.setMarker(
        PlaceMarker.Builder().setIcon(
            CarIcon.Builder(
                IconCompat.createWithResource(carContext, iconRes)
            ).build(), PlaceMarker.TYPE_IMAGE
        ).build()
    )
}
