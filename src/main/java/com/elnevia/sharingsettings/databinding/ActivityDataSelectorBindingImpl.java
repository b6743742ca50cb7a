/*
 * Connects the activity_data_selector views to the callback variable. The constructor finds the
 * root, list and restart button and clears their tags. It creates one click listener with source
 * id 1 and calls invalidateAll, so the next executeBindings attaches that listener to the button.
 * A click calls restartApp on whatever callback is set then. mDirtyFlags is guarded by
 * synchronized(this): 0x1 marks the callback, 0x2 a full rebind.
 */
package com.elnevia.sharingsettings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnevia.sharingsettings.BR;

public class ActivityDataSelectorBindingImpl extends ActivityDataSelectorBinding implements com.elnevia.sharingsettings.generated.callback.OnClickListener.Listener {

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
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView2;
    // listeners
    private final View.OnClickListener mCallback1;

    public ActivityDataSelectorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots: root 0, list 1, restart button 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityDataSelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.w3wDataList.setTag(null);
        setRootTag(root);
        mCallback1 = new com.elnevia.sharingsettings.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than adding to them; a pending 0x1 is dropped with no
                // loss, since executeBindings acts only on 0x2.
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
        // Ids other than BR.callback return false, telling the caller this layout has no such
        // variable.
        if (BR.callback == variableId) {
            setCallback((com.elnevia.sharingsettings.dataselector.W3wDataSelectorCallbacks) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCallback(@Nullable com.elnevia.sharingsettings.dataselector.W3wDataSelectorCallbacks Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // The 0x1 bit leads to no view change, since the listener reads mCallback only when
            // the button is clicked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared in one locked step, so a change made while bindings run
        // sets fresh flags for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView2.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A local copy keeps the null check and the call on the same object even if setCallback
        // runs in between. With no callback, a click does nothing.
        com.elnevia.sharingsettings.dataselector.W3wDataSelectorCallbacks callback = mCallback;
        if (callback != null) {
            callback.restartApp();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
