/*
 * Connects the activity_language_invalidate views to the interactor. The constructor finds the
 * root, the list and seven buttons and clears their tags. It gives the button in slot i+1 a click
 * listener with source id i+1, then calls invalidateAll, so the next executeBindings attaches all
 * seven listeners at once. A click lands in _internalCallbackOnClick, whose sourceId picks one
 * InvalidateInteractor method. mDirtyFlags is guarded by synchronized(this): 0x2 marks the
 * interactor and 0x4 a full rebind, and the model sets no bit.
 */
package com.elnevia.sharingsettings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnevia.sharingsettings.BR;

public class ActivityLanguageInvalidateBindingImpl extends ActivityLanguageInvalidateBinding implements com.elnevia.sharingsettings.generated.callback.OnClickListener.Listener {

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
    /**
     * Index i holds the button from binding slot i+1, and mCallbacks[i] is its listener, so the
     * two arrays must stay in step.
     */
    @NonNull
    private final android.view.View[] mButtons = new android.view.View[7];
    // listeners
    private final View.OnClickListener[] mCallbacks = new View.OnClickListener[7];

    public ActivityLanguageInvalidateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots: root 0, the seven buttons 1 to 7, the list 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityLanguageInvalidateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            );
        this.languageList.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        for (int i = 0; i < 7; i++) {
            mButtons[i] = (android.view.View) bindings[i + 1];
            mButtons[i].setTag(null);
            // Source id i+1 matches the button's slot, which is how the switch below tells the
            // buttons apart: the button in slot 3 gets id 3 and calls invalidateVoiceData.
            mCallbacks[i] = new com.elnevia.sharingsettings.generated.callback.OnClickListener(this, i + 1);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags; a pending 0x2 is dropped with no loss, since executeBindings
                // acts only on 0x4.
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
        boolean variableSet = true;
        // Returns false for any other id, meaning the layout has no such variable.
        if (BR.model == variableId) {
            setModel((com.elnevia.sharingsettings.language.invalidate.LanguageInvalidatorUiModel) variable);
        }
        else if (BR.invalidateInteractor == variableId) {
            setInvalidateInteractor((com.elnevia.sharingsettings.language.invalidate.InvalidateInteractor) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.elnevia.sharingsettings.language.invalidate.LanguageInvalidatorUiModel Model) {
        this.mModel = Model;
    }
    public void setInvalidateInteractor(@Nullable com.elnevia.sharingsettings.language.invalidate.InvalidateInteractor InvalidateInteractor) {
        this.mInvalidateInteractor = InvalidateInteractor;
        synchronized(this) {
            // Bit 0x2 alone leads executeBindings to do nothing.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.invalidateInteractor);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step lets changes made during binding be
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The buttons call the interactor read at click time.
            for (int i = 0; i < 7; i++) {
                mButtons[i].setOnClickListener(mCallbacks[i]);
            }
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The local copy keeps the check and the call on one object if setInvalidateInteractor
        // runs in between. With no interactor set, clicks are ignored.
        com.elnevia.sharingsettings.language.invalidate.InvalidateInteractor invalidateInteractor = mInvalidateInteractor;
        if (invalidateInteractor == null) {
            return;
        }
        // Ids 1 to 7 each call one method; any other id matches no case and does nothing.
        switch(sourceId) {
            case 1: invalidateInteractor.invalidateWordLists(); break;
            case 2: invalidateInteractor.removeMd5sForStorageLanguages(); break;
            case 3: invalidateInteractor.invalidateVoiceData(); break;
            case 4: invalidateInteractor.invalidateOCRData(); break;
            case 5: invalidateInteractor.removeVoice(); break;
            case 6: invalidateInteractor.removeOCR(); break;
            case 7: invalidateInteractor.selectW3wData(); break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
