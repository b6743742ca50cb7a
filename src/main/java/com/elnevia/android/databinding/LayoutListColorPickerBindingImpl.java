/*
 * Binds a ListColorPickerUiModel to a color picker layout of four views: a list, two image views
 * and a frame. Setting the model marks the binding dirty and requests a rebind. executeBindings
 * later reads the model once and derives visibility, icon, background color, elevation, tint and
 * content description from its open flag, selected color and description. A lock on this instance
 * guards the dirty flags that the setters and the binding pass share.
 */
package com.elnevia.android.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.elnevia.android.R;
import com.elnevia.realmmodule.model.ListColorPickerUiModel;
import com.elnevia.sharingsettings.BindingAdaptersKt;

public class LayoutListColorPickerBindingImpl extends LayoutListColorPickerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public LayoutListColorPickerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // mapBindings collects four views from the roots, indexed 0 to 3, with no included layouts
        // and no extra id table; the private constructor casts them by index.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }
    private LayoutListColorPickerBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (RecyclerView) bindings[3]
            , (ImageView) bindings[2]
            , (ImageView) bindings[1]
            , (FrameLayout) bindings[0]
            );
        // Tags are cleared once each view is held in a field, so they carry no binding markers
        // afterwards.
        this.colorPickerList.setTag(null);
        this.colorSelectedView.setTag(null);
        this.colorView.setTag(null);
        this.selectedColorView.setTag(null);
        setRootTag(roots);
        // Marks everything dirty so the first pass applies the model state, even when the model is
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, because bit 0x2 alone falls inside the rebind mask 0x3
                // that executeBindings tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 17 is accepted and any other id returns false; a value that is not a
        // ListColorPickerUiModel fails the cast.
        if (17 == variableId) {
            setPickerModel((ListColorPickerUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPickerModel(@Nullable ListColorPickerUiModel pickerModel) {
        this.mPickerModel = pickerModel;
        synchronized(this) {
            // The flag is set before the rebind request, so the pass it schedules sees the change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change inside the model never triggers a
        // rebind; only setPickerModel and invalidateAll request one.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setter that runs during this pass sets
        // a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        float elevation = 0;
        int backgroundColor = 0;
        String contentDescription = null;
        int visibility = 0;
        ListColorPickerUiModel pickerModel = mPickerModel;
        boolean pickerOpen = false;
        Drawable selectedDrawable = null;
        int selectedColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model keeps the defaults of color 0, closed and no description, so the
                // views get the closed look.
                if (pickerModel != null) {
                    selectedColor = pickerModel.getSelectedColor();
                    pickerOpen = pickerModel.isPickerOpen();
                    contentDescription = pickerModel.getContentDescription();
                }


                if((dirtyFlags & 0x3L) != 0) {
                    dirtyFlags |= pickerOpen ? 0x2a8L : 0x154L;
                }


                // Example: pickerOpen true gives VISIBLE, no icon, a white_bg background and
                // search_bar_elevation; false gives GONE, the closed icon, light_blue_color and
                // zero_dp.
                visibility = ((pickerOpen) ? (View.VISIBLE) : (View.GONE));
                // The closed-state icon is shown only while the picker is closed
                if (!pickerOpen) {
                    selectedDrawable = AppCompatResources.getDrawable(colorSelectedView.getContext(), R.drawable.ic_list_color_picker_closed);
                }
                elevation = selectedColorView.getResources().getDimension(((pickerOpen) ? (R.dimen.search_bar_elevation) : (R.dimen.zero_dp)));
                backgroundColor = getColorFromResource(selectedColorView, ((pickerOpen) ? (R.color.white_bg) : (R.color.light_blue_color)));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdaptersKt.setAnimatedVisibility(this.colorPickerList, visibility);
            ImageViewBindingAdapter.setImageDrawable(this.colorSelectedView, selectedDrawable);
            ViewBindingAdapter.setBackground(this.selectedColorView, Converters.convertColorToDrawable(backgroundColor));
            if(getBuildSdkInt() >= 4) {
                this.colorView.setContentDescription(contentDescription);
            }
            // Below API 21 the tint and elevation are left unchanged, because these setters need
            // that level.
            if(getBuildSdkInt() >= 21) {
                this.colorView.setImageTintList(Converters.convertColorToColorStateList(selectedColor));
                this.selectedColorView.setElevation(elevation);
            }
        }
    }
    // dirty flags: 0x1 pickerModel changed, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
