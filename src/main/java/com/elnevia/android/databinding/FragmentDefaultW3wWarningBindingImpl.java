/*
 * Concrete warning-popup binding that maps its eight views into slots, with the FrameLayout root
 * in slot 0 and the seven public views in slots 1 to 7. It hands the seven public views to the
 * abstract base and keeps the root privately as mboundView0. No variables or observed fields
 * exist, so executeBindings only clears the dirty flags. The constructor still marks the binding
 * dirty, so a rebind is requested once.
 */
package com.elnevia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnevia.android.R;

public class FragmentDefaultW3wWarningBindingImpl extends FragmentDefaultW3wWarningBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // All seven child views are found by id here; only the root is left to tag lookup.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.warningPopupBackground, 1);
        sViewsWithIds.put(R.id.bottomLayout, 2);
        sViewsWithIds.put(R.id.warningImageView, 3);
        sViewsWithIds.put(R.id.defaultAddressSelectionTitleTextView, 4);
        sViewsWithIds.put(R.id.defaultAddressSelectionDetailsTextView, 5);
        sViewsWithIds.put(R.id.defaultAddressSelectionCloseButton, 6);
        sViewsWithIds.put(R.id.defaultAddressSelectionConfirmButton, 7);
    }
    /**
     * Holds the root under its concrete FrameLayout type; the base class has no field for it.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentDefaultW3wWarningBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: slot 0 for the root, plus one each for the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentDefaultW3wWarningBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[1]
            );
        // Slot 0 is the root layout, so a different root type would fail this cast.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Only the root's tag is cleared, because every child was found by id rather than by tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to apply, executing only resets the flags, which turns
        // hasPendingBindings false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
