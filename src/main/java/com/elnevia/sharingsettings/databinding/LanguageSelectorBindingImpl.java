/*
 * Binds a LanguageSelectorUiModel to the selector screen. Four model fields set the title and the
 * visibility of the list, overlay, toolbar and toolbar divider. The two included layouts are kept
 * as child bindings: this binding invalidates, checks, executes and passes its lifecycle owner to
 * them along with itself. Setters and child changes set bits in mDirtyFlags, and executeBindings
 * snapshots and clears them under the lock. The model-driven views are written only when bit 0x4
 * (model changed) or 0x8 (full pass) is set.
 */
package com.elnevia.sharingsettings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnevia.sharingsettings.BR;
import com.elnevia.sharingsettings.BindingAdaptersKt;
import com.elnevia.sharingsettings.R;

public class LanguageSelectorBindingImpl extends LanguageSelectorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the 11 binding slots. The two includes sit inside root slot 0, and their
        // bindings land in slots 6 and 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"bottom_sheet_content", "download_progress"},
            new int[] {6, 7},
            new int[] {R.layout.bottom_sheet_content,
                R.layout.download_progress});
        // These three views carry an id but no expression, so mapBindings finds them by id and
        // puts them in slots 8, 9 and 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rootLayout, 8);
        sViewsWithIds.put(R.id.tv_done, 9);
        sViewsWithIds.put(R.id.toolbarBackIcon, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LanguageSelectorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LanguageSelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves ids 0 and 1 for the two included bindings, which
        // onFieldChange dispatches on.
        super(bindingComponent, root, 2
            , (com.elnevia.sharingsettings.databinding.BottomSheetContentBinding) bindings[6]
            , (com.elnevia.sharingsettings.databinding.DownloadProgressBinding) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.view.View) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[10]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            );
        // Marks each included binding as contained in this one, so its rebinding is driven from
        // this binding's pass.
        setContainedBinding(this.bottomContentLanguage);
        setContainedBinding(this.downloadProgress);
        // Only views located by index have their tags cleared here. rootLayout, tvDone and
        // toolbarBackIcon were found by id.
        this.languageList.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.overlay.setTag(null);
        this.toolbar.setTag(null);
        this.toolbarDivider.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the full-pass bit 0x8, which the 0xc mask in executeBindings covers.
                mDirtyFlags = 0x8L;
        }
        // The children are invalidated too, so their views also get a complete pass when
        // executeBindingsOn runs.
        bottomContentLanguage.invalidateAll();
        downloadProgress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either child has any, even when this binding's own bits are
        // clear.
        if (bottomContentLanguage.hasPendingBindings()) {
            return true;
        }
        if (downloadProgress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the model variable is recognised; any other id returns false.
        if (BR.model == variableId) {
            setModel((com.elnevia.sharingsettings.language.LanguageSelectorUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.elnevia.sharingsettings.language.LanguageSelectorUiModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x4 alone is enough to rewrite every model-driven view on the next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded so both children observe LiveData with the same owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        bottomContentLanguage.setLifecycleOwner(lifecycleOwner);
        downloadProgress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 and 1 are the two included bindings. Returning true for a
        // whole-binding change (BR._all) makes the runtime request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeBottomContentLanguage((com.elnevia.sharingsettings.databinding.BottomSheetContentBinding) object, fieldId);
            case 1 :
                return onChangeDownloadProgress((com.elnevia.sharingsettings.databinding.DownloadProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomContentLanguage(com.elnevia.sharingsettings.databinding.BottomSheetContentBinding BottomContentLanguage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDownloadProgress(com.elnevia.sharingsettings.databinding.DownloadProgressBinding DownloadProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelGetTitle = 0;
        boolean modelIsToolbarVisible = false;
        int modelIsListVisibleViewVISIBLEViewGONE = 0;
        int modelIsOverlayVisibleViewVISIBLEViewGONE = 0;
        boolean modelIsListVisible = false;
        com.elnevia.sharingsettings.language.LanguageSelectorUiModel model = mModel;
        int modelIsToolbarVisibleViewVISIBLEViewGONE = 0;
        boolean modelIsOverlayVisible = false;

        // Mask 0xc is a model change or a full pass. Example: toolbar true, list false, overlay
        // true gives toolbar and divider VISIBLE, list GONE, overlay VISIBLE. A null model leaves
        // all three flags false.
        if ((dirtyFlags & 0xcL) != 0) {



                if (model != null) {
                    // read model.getTitle()
                    modelGetTitle = model.getTitle();
                    // read model.isToolbarVisible
                    modelIsToolbarVisible = model.isToolbarVisible();
                    // read model.isListVisible
                    modelIsListVisible = model.isListVisible();
                    // read model.isOverlayVisible
                    modelIsOverlayVisible = model.isOverlayVisible();
                }
            if((dirtyFlags & 0xcL) != 0) {
                if(modelIsToolbarVisible) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(modelIsListVisible) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(modelIsOverlayVisible) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read model.isToolbarVisible ? View.VISIBLE : View.GONE
                modelIsToolbarVisibleViewVISIBLEViewGONE = modelIsToolbarVisible ? View.VISIBLE : View.GONE;
                // read model.isListVisible ? View.VISIBLE : View.GONE
                modelIsListVisibleViewVISIBLEViewGONE = modelIsListVisible ? View.VISIBLE : View.GONE;
                // read model.isOverlayVisible ? View.VISIBLE : View.GONE
                modelIsOverlayVisibleViewVISIBLEViewGONE = modelIsOverlayVisible ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The list, toolbar and divider go through BindingAdaptersKt.setAnimatedVisibility,
            // while the overlay uses plain setVisibility.
            BindingAdaptersKt.setAnimatedVisibility(this.languageList, modelIsListVisibleViewVISIBLEViewGONE);
            this.overlay.setVisibility(modelIsOverlayVisibleViewVISIBLEViewGONE);
            BindingAdaptersKt.setAnimatedVisibility(this.toolbar, modelIsToolbarVisibleViewVISIBLEViewGONE);
            BindingAdaptersKt.setAnimatedVisibility(this.toolbarDivider, modelIsToolbarVisibleViewVISIBLEViewGONE);
            // The title is an int, so the setText(int) overload treats it as a string resource id.
            this.tvTitle.setText(modelGetTitle);
        }
        // Runs on every pass whatever the dirty bits are, so pending changes in either child are
        // applied together with this binding's.
        executeBindingsOn(bottomContentLanguage);
        executeBindingsOn(downloadProgress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
