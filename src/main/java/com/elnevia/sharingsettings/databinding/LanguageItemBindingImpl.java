/*
 * Binds a LanguageUiModel to one language row: both display names go into text views, and three
 * flags set the visibility of the update button, download icon and selected mark. A click on the
 * row's root view is forwarded to the callback. Setters set bits in mDirtyFlags and request a
 * rebind; executeBindings later snapshots and clears those bits under the object lock and writes
 * only the views the set bits cover. Bit 0x1 means the language changed, 0x2 the callback, and 0x4
 * a full pass, which also attaches the click listener.
 */
package com.elnevia.sharingsettings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnevia.sharingsettings.BR;

/**
 * Implements the Listener interface so the single OnClickListener built with id 1 calls back into
 * _internalCallbackOnClick.
 */
public class LanguageItemBindingImpl extends LanguageItemBinding implements com.elnevia.sharingsettings.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no views located by id; all six views are found by
        // index through mapBindings.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public LanguageItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns six slots: 0 root, 1 name, 2 localName, 3 selectedLanguage, 4
        // tvDownload, 5 btnUpdate. The private constructor casts each slot to its field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LanguageItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            );
        this.btnUpdate.setTag(null);
        this.localName.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.selectedLanguage.setTag(null);
        this.tvDownload.setTag(null);
        // Stores this binding on the root view so a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback1 = new com.elnevia.sharingsettings.generated.callback.OnClickListener(this, 1);
        // Schedules the first full pass so the row is populated and clickable before it is first
        // drawn.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 rather than ORing it in. This still rebinds the language views,
                // because their mask 0x5 includes 0x4.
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
     * Returns false for any id other than language and callback, so generic callers can tell that
     * the layout does not declare that variable. A value of the wrong type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.language == variableId) {
            setLanguage((com.elnevia.sharingsettings.model.LanguageUiModel) variable);
        }
        else if (BR.callback == variableId) {
            setCallback((com.elnevia.sharingsettings.interfaces.LanguageItemCallbacks) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLanguage(@Nullable com.elnevia.sharingsettings.model.LanguageUiModel Language) {
        this.mLanguage = Language;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.language);
        super.requestRebind();
    }
    public void setCallback(@Nullable com.elnevia.sharingsettings.interfaces.LanguageItemCallbacks Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // No view is rewritten for this bit alone, because the click handler reads mCallback
            // only when a click arrives.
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
        // The dirty bits are copied and cleared in one locked step, so a setter running meanwhile
        // marks its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean languageIsDownloadable = false;
        boolean languageHasUpdate = false;
        boolean languageIsSelected = false;
        java.lang.String languageGetDisplayName = null;
        int languageIsDownloadableViewVISIBLEViewGONE = 0;
        int languageIsSelectedViewVISIBLEViewGONE = 0;
        int languageHasUpdateViewVISIBLEViewGONE = 0;
        com.elnevia.sharingsettings.model.LanguageUiModel language = mLanguage;
        com.elnevia.sharingsettings.interfaces.LanguageItemCallbacks callback = mCallback;
        java.lang.String languageGetLocalDisplayName = null;

        // Mask 0x5 is a language change or a full pass. If language is null, the flags stay false
        // and both names stay null, so all three icons become GONE. Example: selected true,
        // downloadable false, update true gives selectedLanguage VISIBLE, tvDownload GONE and
        // btnUpdate VISIBLE.
        if ((dirtyFlags & 0x5L) != 0) {



                if (language != null) {
                    // read language.isDownloadable
                    languageIsDownloadable = language.isDownloadable();
                    // read language.hasUpdate
                    languageHasUpdate = language.getHasUpdate();
                    // read language.isSelected
                    languageIsSelected = language.isSelected();
                    // read language.getDisplayName()
                    languageGetDisplayName = language.getDisplayName();
                    // read language.getLocalDisplayName()
                    languageGetLocalDisplayName = language.getLocalDisplayName();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(languageIsDownloadable) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(languageHasUpdate) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(languageIsSelected) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read languageIsSelected ? View.VISIBLE : View.GONE
                languageIsSelectedViewVISIBLEViewGONE = languageIsSelected ? View.VISIBLE : View.GONE;
                // read languageIsDownloadable ? View.VISIBLE : View.GONE
                languageIsDownloadableViewVISIBLEViewGONE = languageIsDownloadable ? View.VISIBLE : View.GONE;
                // read languageHasUpdate ? View.VISIBLE : View.GONE
                languageHasUpdateViewVISIBLEViewGONE = languageHasUpdate ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener is attached only on a full pass (after construction or invalidateAll),
            // not on each language change.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.btnUpdate.setVisibility(languageHasUpdateViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.localName, languageGetLocalDisplayName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, languageGetDisplayName);
            this.selectedLanguage.setVisibility(languageIsSelectedViewVISIBLEViewGONE);
            this.tvDownload.setVisibility(languageIsDownloadableViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback.onLanguageSelected(language)
        com.elnevia.sharingsettings.interfaces.LanguageItemCallbacks callback = mCallback;
        // language
        com.elnevia.sharingsettings.model.LanguageUiModel language = mLanguage;



        // Reads both fields at click time. A null callback makes the click do nothing, and a null
        // language is passed through as is.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {




            callback.onLanguageSelected(language);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
