/*
 * Binds one item view: it shows an item's display name in a TextView and its checked state in a
 * radio button, and reports a tap on the view to a listener with the item's index. setItem sets
 * dirty bit 0x1, setCallback sets 0x2 and invalidateAll sets 0x4. executeBindings reads the item
 * only when 0x1 or 0x4 is set, and it attaches the click listener only on 0x4. Tapping goes
 * through the numbered OnClickListener into _internalCallbackOnClick, which reads the current item
 * and callback at tap time.
 */
package com.elnevia.sharingsettings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnevia.sharingsettings.BR;

public class W3wDataItemBindingImpl extends W3wDataItemBinding implements com.elnevia.sharingsettings.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.RadioButton mboundView2;
    // listeners
    private final View.OnClickListener mCallback1;

    public W3wDataItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root 0, name 1, radio button 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private W3wDataItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so onFieldChange has nothing to track and always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.RadioButton) bindings[2];
        this.mboundView2.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        // Source id 1 is handed back to _internalCallbackOnClick, which ignores it because this
        // view has one click target.
        mCallback1 = new com.elnevia.sharingsettings.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-refresh bit is set; the item is still rebound because
                // executeBindings tests the mask 0x5, which includes 0x4.
                mDirtyFlags = 0x4L;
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
        // Returns false for ids this layout does not declare, so the caller learns that the
        // variable was not applied.
        boolean variableSet = true;
        if (BR.item == variableId) {
            // Passing an object of another type for BR.item throws ClassCastException here.
            setItem((com.elnevia.sharingsettings.dataselector.W3wDataModel) variable);
        }
        else if (BR.callback == variableId) {
            setCallback((com.elnevia.sharingsettings.dataselector.W3wDataSelectedListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every call marks 0x1 and schedules a rebind, even when the same item is set again.
     */
    public void setItem(@Nullable com.elnevia.sharingsettings.dataselector.W3wDataModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    /**
     * The callback is read only at tap time, so bit 0x2 updates no views in executeBindings.
     */
    public void setCallback(@Nullable com.elnevia.sharingsettings.dataselector.W3wDataSelectedListener Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setter that runs during this pass
            // sets bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elnevia.sharingsettings.dataselector.W3wDataModel item = mItem;
        java.lang.String itemDisplayName = null;
        boolean itemIsChecked = false;

        // 0x5 is the item bit 0x1 or the full-refresh bit 0x4. Example: after only setCallback,
        // the flags are 0x2, and 0x2 & 0x5 is 0, so the item is not read and no views change.
        if ((dirtyFlags & 0x5L) != 0) {
                // A null item keeps the defaults, so the name text becomes null and the radio
                // button is unchecked.
                if (item != null) {
                    itemDisplayName = item.getDisplayName();
                    itemIsChecked = item.isChecked();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The whole row is the click target.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, itemIsChecked);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, itemDisplayName);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both values are read when the tap happens, so a callback set after binding still
        // receives it. If either value is null, the tap is dropped.
        com.elnevia.sharingsettings.dataselector.W3wDataModel item = mItem;
        com.elnevia.sharingsettings.dataselector.W3wDataSelectedListener callback = mCallback;
        if (callback != null && item != null) {
            // The reported index comes from the item itself, not from its position in any list.
            callback.onW3wDataSelected(item.getIndex());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
