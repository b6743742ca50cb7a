/*
 * A collapsible color picker: a selected-color button toggles a list of swatches. Its state lives
 * in binding.pickerModel, which is replaced with a new ListColorPickerUiModel on every change.
 * setupListColorPicker must run first, because it creates the adapter and sets the pickerModel
 * that the click handler and checkVisibleBounds read with !!. Picking a swatch notifies the
 * caller, reports the picker closed, moves the adapter's selection, refreshes the button and logs
 * an analytics event. setLayoutToTheLeft and changeUpsideDownConstraints re-anchor the button and
 * list through ConstraintSet. A host can forward touches to checkVisibleBounds so a tap outside
 * both views closes an open picker.
 */
package com.elnevia.android.ui.main.locations.listcolor

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.R
import com.elnevia.android.databinding.LayoutListColorPickerBinding
import com.elnevia.realmmodule.model.ListColorPickerUiModel
import com.elnevia.realmmodule.model.ListColorUiModel
import com.elnevia.realmmodule.model.LocationListsUtils

class ListColorPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * attachToRoot is true, so the layout is inflated directly into this ConstraintLayout.
     */
    private val binding =
        DataBindingUtil.inflate<LayoutListColorPickerBinding>(
            LayoutInflater.from(context),
            R.layout.layout_list_color_picker,
            this,
            true
        )
    private lateinit var adapter: ListColorAdapter
    /**
     * Set only by setLayoutToTheLeft. When true, closing the picker through the button also sets
     * the button to GONE.
     */
    private var isLayoutToTheLeft = false

    /**
     * clone(this) copies the current constraints, so only the END anchors are replaced. The button
     * is pinned to the parent's start and the list's start to the button's start, so both extend
     * rightward from the left edge.
     */
    fun setLayoutToTheLeft() {
        isLayoutToTheLeft = true
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.clear(binding.selectedColorView.id, ConstraintSet.END)
        constraintSet.connect(
            binding.selectedColorView.id,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START,
            0
        )
        constraintSet.clear(binding.colorPickerList.id, ConstraintSet.END)
        constraintSet.connect(
            binding.colorPickerList.id,
            ConstraintSet.START,
            binding.selectedColorView.id,
            ConstraintSet.START,
            0
        )
        constraintSet.applyTo(this)
    }

    /**
     * When upside down, the button is pinned to the parent's bottom and the list's bottom to the
     * button's top, so the list opens upward. Otherwise the button sits at the parent's top and
     * the list's top is joined to the button's bottom.
     */
    fun changeUpsideDownConstraints(isUpsideDown: Boolean) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.clear(binding.selectedColorView.id, ConstraintSet.TOP)
        constraintSet.clear(binding.selectedColorView.id, ConstraintSet.BOTTOM)
        constraintSet.connect(
            binding.selectedColorView.id,
            if (isUpsideDown) ConstraintSet.BOTTOM else ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            if (isUpsideDown) ConstraintSet.BOTTOM else ConstraintSet.TOP
        )
        constraintSet.clear(binding.colorPickerList.id, ConstraintSet.TOP)
        constraintSet.clear(binding.colorPickerList.id, ConstraintSet.BOTTOM)

        constraintSet.connect(
            binding.colorPickerList.id,
            if (isUpsideDown) ConstraintSet.BOTTOM else ConstraintSet.TOP,
            binding.selectedColorView.id,
            if (!isUpsideDown) ConstraintSet.BOTTOM else ConstraintSet.TOP
        )

        constraintSet.applyTo(this)
    }

    fun setupListColorPicker(
        selectedColor: String,
        sourceListId: Long,
        onPickerOpened: ((Boolean) -> Unit)? = null,
        onColorSelected: (ListColorUiModel) -> Unit
    ) {
        // The button is transparent while closed and made opaque only while the picker is open, as
        // the click handler sets it.
        binding.selectedColorView.alpha = 0f
        val selectedColorRes = LocationListsUtils.getColorRes(context, selectedColor)
        val selectedColorAcc = context.getString(
            R.string.acc_list_color_button,
            ListColorAccProvider.getContentDescRes(context, selectedColor)
        )
        val pickerModel = ListColorPickerUiModel(
            selectedColor = selectedColorRes,
            contentDescription = selectedColorAcc
        )
        binding.pickerModel = pickerModel
        // With no item animator, the two notifyItemChanged calls in updateList redraw rows without
        // the default change animation.
        binding.colorPickerList.itemAnimator = null
        val listColor = LocationListsUtils.createColorList(context, selectedColor)
        val listColorAcc = ListColorAccProvider.createContentDescList(context, selectedColor)

        // The steps run in order: the caller gets the color, the picker is reported closed, the
        // adapter moves its flag, and updateSelection swaps in a closed model. Finally the 1-based
        // row position is logged.
        val onItemClicked: (ListColorUiModel, Int) -> Unit = { color, position ->
            onColorSelected.invoke(color)
            onPickerOpened?.invoke(false)
            adapter.updateList(color.colorName)
            updateSelection(color.colorName)
            sendSelectionEvent(position, sourceListId)
        }

        adapter = ListColorAdapter(listColor, listColorAcc, onItemClicked)
        binding.colorPickerList.adapter = adapter

        // Toggles the picker by copying the current model with isPickerOpen flipped. The caller
        // callback, alpha, visibility and analytics all follow the new state.
        binding.selectedColorView.setOnClickListener {
            val selectedColorRes = binding.pickerModel?.selectedColor!!
            val selectedColorAcc = binding.pickerModel?.contentDescription!!
            val isPickerResized = !binding.pickerModel?.isPickerOpen!!
            val pickerModel = ListColorPickerUiModel(
                selectedColor = selectedColorRes,
                contentDescription = selectedColorAcc,
                isPickerOpen = isPickerResized
            )
            onPickerOpened?.invoke(pickerModel.isPickerOpen)
            binding.selectedColorView.alpha = if (pickerModel.isPickerOpen) 1f else 0f
            binding.pickerModel = pickerModel
            binding.executePendingBindings()
            if (isLayoutToTheLeft && !pickerModel.isPickerOpen) {
                binding.selectedColorView.visibility = GONE
            }
            AnalyticsEventsFactory.getInstance().onPaletteClickEvent(pickerModel.isPickerOpen, sourceListId)
        }
    }

    /**
     * Acts only on ACTION_DOWN, while this view is not GONE and the picker is open. The raw touch
     * coordinates are checked against each view's global visible rectangle.
     */
    fun checkVisibleBounds(ev: MotionEvent) {
        val action = ev.action

        if (action == MotionEvent.ACTION_DOWN && GONE != visibility) {
            if (binding.pickerModel?.isPickerOpen!!) {
                val selectedColorRect = Rect()
                binding.selectedColorView.getGlobalVisibleRect(selectedColorRect)

                val colorPickerListRect = Rect()
                binding.colorPickerList.getGlobalVisibleRect(colorPickerListRect)

                if (!selectedColorRect.contains(
                        ev.rawX.toInt(),
                        ev.rawY.toInt()
                    ) && !colorPickerListRect.contains(
                        ev.rawX.toInt(),
                        ev.rawY.toInt()
                    )
                ) {
                    // This reuses the button's own handler, so the close also notifies the caller,
                    // resets the alpha and logs the palette event.
                    binding.selectedColorView.callOnClick()
                }
            }
        }
    }

    /**
     * Rebuilds the button model for the new color without passing isPickerOpen, so the model's
     * default value applies. The button is also made transparent.
     */
    private fun updateSelection(selectedColor: String) {
        val selectedColorRes = LocationListsUtils.getColorRes(context, selectedColor)
        val selectedColorAcc = context.getString(
            R.string.acc_list_color_button,
            ListColorAccProvider.getContentDescRes(context, selectedColor)
        )
        val pickerModel = ListColorPickerUiModel(
            selectedColor = selectedColorRes,
            contentDescription = selectedColorAcc
        )
        binding.selectedColorView.alpha = 0f
        binding.pickerModel = pickerModel
        binding.executePendingBindings()
    }

    /**
     * position is the adapter's 1-based row number, not a list index.
     */
    private fun sendSelectionEvent(position: Int, sourceListId: Long) {
        AnalyticsEventsFactory.getInstance().onListColorSelectedEvent(position, sourceListId)
    }
}
