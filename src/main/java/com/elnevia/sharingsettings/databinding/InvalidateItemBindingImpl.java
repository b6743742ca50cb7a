/*
 * Binds one InvalidateUiModel row. executeBindings shows the model's display name in name and its
 * selected flag in a checkbox. A click on the root layout calls onLanguageSelected on the
 * callback. Setters mark dirty bits under the instance lock and request a rebind, and each pass
 * takes and clears those bits before reading the model.
 */
package com.elnevia.sharingsettings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnevia.sharingsettings.BR;

public class InvalidateItemBindingImpl extends InvalidateItemBinding implements com.elnevia.sharingsettings.generated.callback.OnClickListener.Listener {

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
    /**
     * The checkbox gets no listener here; its checked state follows language.isSelected() on each
     * pass.
     */
    @NonNull
    private final android.widget.CheckBox mboundView2;
    // listeners
    private final View.OnClickListener mCallback6;

    public InvalidateItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0 is the root layout, 1 the name text and 2 the checkbox. Only name goes to the base
     * class; the other two become private fields.
     */
    private InvalidateItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.CheckBox) bindings[2];
        this.mboundView2.setTag(null);
        this.name.setTag(null);
        this.setRootTag(root);
        // listeners
        mCallback6 = new com.elnevia.sharingsettings.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Sets only bit 0x4, which the 0x5 mask still covers, so the row is reread and the root
     * listener reattached.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Matches BR.language and BR.callback; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.language == variableId) {
            setLanguage((com.elnevia.sharingsettings.model.InvalidateUiModel) variable);
        }
        else if (BR.callback == variableId) {
            setCallback((com.elnevia.sharingsettings.interfaces.InvalidateItemCallbacks) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLanguage(@Nullable com.elnevia.sharingsettings.model.InvalidateUiModel Language) {
        this.mLanguage = Language;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.language);
        super.requestRebind();
    }
    /**
     * Bit 0x2 triggers a pass that changes no view, because the handler reads mCallback at click
     * time.
     */
    public void setCallback(@Nullable com.elnevia.sharingsettings.interfaces.InvalidateItemCallbacks Callback) {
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
        // Taking and clearing the bits under the lock lets a setter that runs during this pass
        // schedule a further pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elnevia.sharingsettings.model.InvalidateUiModel language = mLanguage;
        java.lang.String languageDisplayName = null;
        com.elnevia.sharingsettings.interfaces.InvalidateItemCallbacks callback = mCallback;
        boolean languageSelected = false;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null language leaves the name text null and the checkbox unchecked.
                if (language != null) {
                    // read language.selected
                    languageSelected = language.isSelected();
                    // read language.displayName
                    languageDisplayName = language.getDisplayName();
                }
            // Records the selected branch in the local copy: selected sets 0x10, otherwise 0x8.
            if((dirtyFlags & 0x5L) != 0) {
                if(languageSelected) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        // The listener does not depend on the variables, so it is attached only on a full
        // invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, languageSelected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, languageDisplayName);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // language
        com.elnevia.sharingsettings.model.InvalidateUiModel language = mLanguage;
        // callback
        com.elnevia.sharingsettings.interfaces.InvalidateItemCallbacks callback = mCallback;
        // callback != null
        boolean callbackJavaLangObjectNull = false;



        // Only the callback is null-checked, so onLanguageSelected can receive a null language.
        // The locals keep one consistent read of each field.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {


            callback.onLanguageSelected(language);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): language
        flag 1 (0x2L): callback
        flag 2 (0x4L): null
        flag 3 (0x8L): language.isSelected()
        flag 4 (0x10L): language.isSelected()
    flag mapping end*/
}
