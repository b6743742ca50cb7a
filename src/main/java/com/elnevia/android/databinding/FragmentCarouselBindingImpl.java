/*
 * Concrete carousel binding that maps the layout's four views into slots and passes them up to the
 * abstract base. Its only binding work is to call applyActivityWindowMarginInset on the
 * RecyclerView and the next button. That work runs whenever the single dirty bit is set, which
 * happens in the constructor and on each invalidateAll. Access to the dirty flags is synchronized
 * so that invalidation and execution do not lose updates. It has no variables and no observed
 * fields.
 */
package com.elnevia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnevia.android.R;

public class FragmentCarouselBindingImpl extends FragmentCarouselBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only skipButton is found by id; it goes into slot 3 of the four-slot bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.skipButton, 3);
    }

    public FragmentCarouselBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-element array, one slot for each view passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentCarouselBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the argument order: slot 1 holds the RecyclerView, slot 2
        // the next button, slot 0 the root layout and slot 3 the skip button. A change to the
        // layout has to keep these indexes consistent with sViewsWithIds and mapBindings.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            );
        // The three views that are not in sViewsWithIds were located through their tags, and these
        // calls clear those tags after mapping.
        this.carouselRecyclerView.setTag(null);
        this.nextButton.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty bit, so the inset calls run on the first pending rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag executeBindings checks.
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
        // The flags are copied and reset while holding the lock, so an invalidation arriving
        // during execution still leaves its bit set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Insets are applied only after a full invalidation, never on any other path.
        if ((dirtyFlags & 0x1L) != 0) {
            com.elnevia.android.ui.map.adapters.BindingAdapterKt.applyActivityWindowMarginInset(this.carouselRecyclerView, false, true);
            com.elnevia.android.ui.map.adapters.BindingAdapterKt.applyActivityWindowMarginInset(this.nextButton, false, true);
        }
    }
    /**
     * The all-ones starting value counts as pending until the constructor's invalidateAll narrows
     * it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
