/*
 * Applies a ListColorUiModel to the item_list_color views by showing or hiding the selected marker
 * and tinting the color image. The setters and invalidateAll only set bits in mDirtyFlags under
 * the object lock and then request a rebind. executeBindings later takes and clears those bits and
 * pushes the model's values into the views. A null model is treated as unselected with color 0.
 */
package com.elnevia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;

public class ItemListColorBindingImpl extends ItemListColorBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bit 0x1 marks a new listColor and 0x2 marks a full invalidation. Starting at -1 marks
     * everything dirty before the first pass.
     */
    private long mDirtyFlags = -1L;

    public ItemListColorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemListColorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // mapBindings was asked for three views, indexed as the root frame at 0, the color view at
        // 1 and the selected marker at 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            );
        this.colorSelectedView.setTag(null);
        this.colorView.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending 0x1 is dropped. That is harmless,
                // because 0x2 also triggers every update.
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
        // 15 is the only variable ID accepted. Any other ID returns false and changes nothing.
        if (15 == variableId) {
            setListColor((com.elnevia.realmmodule.model.ListColorUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListColor(@Nullable com.elnevia.realmmodule.model.ListColorUiModel ListColor) {
        this.mListColor = ListColor;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so field changes never
        // cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared together, so a setter call during this pass marks the
        // binding dirty again instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elnevia.realmmodule.model.ListColorUiModel listColor = mListColor;
        int listColorSelectedViewVISIBLEViewGONE = 0;
        boolean listColorSelected = false;
        int listColorColorRes = 0;

        // For example, after setListColor with a selected model the flags are 0x1. selected then
        // reads true, 0x8 is noted and the marker becomes VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

                if (listColor != null) {
                    // read listColor.selected
                    listColorSelected = listColor.isSelected();
                    // read listColor.colorRes
                    listColorColorRes = listColor.getColorRes();
                }

                if((dirtyFlags & 0x3L) != 0) {
                    if(listColorSelected) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }

                // read listColor.selected ? View.VISIBLE : View.GONE
                listColorSelectedViewVISIBLEViewGONE = ((listColorSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.colorSelectedView.setVisibility(listColorSelectedViewVISIBLEViewGONE);
            // setImageTintList needs API 21. On older builds the tint step is skipped, while
            // visibility is still applied.
            if (getBuildSdkInt() >= 21) {

                this.colorView.setImageTintList(Converters.convertColorToColorStateList(listColorColorRes));
            }
        }
    }
}
