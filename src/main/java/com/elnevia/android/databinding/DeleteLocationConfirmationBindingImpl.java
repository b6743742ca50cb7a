/*
 * Concrete binding for delete_location_confirmation with no variables and no observed fields, so
 * its binding pass only clears a dirty flag. The public constructor has mapBindings collect the
 * root and the four ID-mapped views into a five-slot array. It then hands these to the superclass
 * and schedules a first rebind. mDirtyFlags is read and written only under this object's lock.
 */
package com.elnevia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnevia.android.R;

public class DeleteLocationConfirmationBindingImpl extends DeleteLocationConfirmationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each number is a slot in the array that mapBindings fills; slot 0 is the root, which the
        // constructor casts to ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.deleteLocationCancelBtn, 1);
        sViewsWithIds.put(R.id.deleteLocationConfirmBtn, 2);
        sViewsWithIds.put(R.id.deleteLocationTitleTextView, 3);
        sViewsWithIds.put(R.id.deleteLocationDescriptionTextView, 4);
    }

    private long mDirtyFlags = -1L;

    public DeleteLocationConfirmationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DeleteLocationConfirmationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order rather than slot order, so description
        // (slot 4) is passed before title (slot 3).
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (Button) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        // Clearing the root's tag and then calling setRootTag replaces the layout tag on the root
        // with a reference to this binding.
        this.deleteLocationConfirm.setTag(null);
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
        synchronized(this) {
            // Resetting the flag under the lock makes hasPendingBindings report false until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
