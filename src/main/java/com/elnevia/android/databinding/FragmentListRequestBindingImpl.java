/*
 * Concrete data binding for the list-request layout, with no bindable variables. The constructor
 * maps the layout's tagged views into a three-slot array, clears their tags and invalidates
 * everything. The first executeBindings pass then applies window padding insets to the error and
 * request layouts. mDirtyFlags, guarded by synchronized(this), is the only state shared between
 * invalidation and executeBindings.
 */
package com.elnevia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnevia.android.ui.map.adapters.BindingAdapterKt;
import com.elnevia.android.utils.ui.view.SharedListErrorLayout;
import com.elnevia.android.utils.ui.view.SharedListRequestLayout;

public class FragmentListRequestBindingImpl extends FragmentListRequestBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both tables are null, so all three views are found through binding tags in the layout
        // rather than by id.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final FrameLayout rootFrameLayout;

    public FragmentListRequestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slots are 0 for the FrameLayout root, 1 for the request layout and 2 for the error
        // layout, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentListRequestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SharedListErrorLayout) bindings[2]
            , (SharedListRequestLayout) bindings[1]
            );
        this.rootFrameLayout = (FrameLayout) bindings[0];
        this.rootFrameLayout.setTag(null);
        this.sharedListErrorLayout.setTag(null);
        this.sharedListRequestLayout.setTag(null);
        setRootTag(root);
        // This replaces the all-ones initial value of mDirtyFlags with the single flag 0x1, so the
        // pass that follows takes the inset branch.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets 0x1, so the insets are applied again only after a full
        // invalidation.
        if ((dirtyFlags & 0x1L) != 0) {
            BindingAdapterKt.applyWindowPaddingInset(this.sharedListErrorLayout, false, true);
            BindingAdapterKt.applyWindowPaddingInset(this.sharedListRequestLayout, false, true);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
