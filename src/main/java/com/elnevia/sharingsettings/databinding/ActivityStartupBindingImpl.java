/*
 * Concrete binding for the startup screen. It declares no variables of its own and only forwards
 * lifecycle, invalidation and rebinding to its two included child bindings. The constructor maps
 * the view tree into an array, hands entries 1 and 2 to the parent as the child bindings and
 * registers them as contained. Rebind requests from either child therefore go through this
 * binding. mDirtyFlags holds bit 0x1 and bit 0x2 for the two children, plus 0x4 for a full
 * refresh. executeBindings clears the flags and then runs each child's pending bindings.
 */
package com.elnevia.sharingsettings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnevia.sharingsettings.BR;
import com.elnevia.sharingsettings.R;

public class ActivityStartupBindingImpl extends ActivityStartupBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 3 slots: 0 is the root, 1 and 2 are the included layouts.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Both includes sit under the root at index 0 and land at indices 1 and 2, the same
        // indices the constructor casts.
        sIncludes.setIncludes(0, 
            new String[] {"bottom_sheet_content", "download_progress"},
            new int[] {1, 2},
            new int[] {R.layout.bottom_sheet_content,
                R.layout.download_progress});
        // Null means that no other id-bearing views need their own slots in the mapped array.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityStartupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityStartupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, which matches the two cases handled in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (com.elnevia.sharingsettings.databinding.BottomSheetContentBinding) bindings[1]
            , (com.elnevia.sharingsettings.databinding.DownloadProgressBinding) bindings[2]
            );
        // Marking the children as contained routes their rebind requests up through this binding.
        setContainedBinding(this.bottomContentStartup);
        setContainedBinding(this.downloadProgress);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The flag field starts with every bit set, and this call then narrows it to the
        // full-refresh bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit, which sits above the two per-child bits 0x1 and
                // 0x2.
                mDirtyFlags = 0x4L;
        }
        // The children are invalidated as well, so the next pass rebinds their views completely
        // rather than only their own changed bits.
        bottomContentStartup.invalidateAll();
        downloadProgress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending bindings are reported if this binding's own bits or either child has work.
            // The children are checked outside the lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bottomContentStartup.hasPendingBindings()) {
            return true;
        }
        if (downloadProgress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bottomContentStartup.setLifecycleOwner(lifecycleOwner);
        downloadProgress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Observed slot 0 maps to dirty bit 0x1, and slot 1 maps to 0x2.
                return onChangeChild(0x1L, fieldId);
            case 1 :
                return onChangeChild(0x2L, fieldId);
        }
        return false;
    }
    private boolean onChangeChild(long flag, int fieldId) {
        // Only a whole-object change (BR._all) sets the bit. A change to a single property is
        // reported as not handled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= flag;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so a change that arrives during their
            // bindings sets new bits for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(bottomContentStartup);
        executeBindingsOn(downloadProgress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
