/*
 * Binds a ProgressUiModel and a RetryDownloadCallback onto the download progress views. Each
 * setter stores its variable, sets a dirty bit under the instance lock and requests a rebind.
 * executeBindings takes the bits, reads the model once, and sets the icon, the text and the
 * visibility of cancel and retry. Clicks on cancel and retry reach _internalCallbackOnClick, which
 * forwards them to the callback without passing the model.
 */
package com.elnevia.sharingsettings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnevia.sharingsettings.BR;

public class DownloadProgressBindingImpl extends DownloadProgressBinding implements com.elnevia.sharingsettings.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id; mapBindings fills slots 0 to 4 on its own.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // listeners
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback4;

    public DownloadProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DownloadProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots map as 0 root, 1 icon, 2 text, 3 cancel, 4 retry. The super call takes them in
        // parameter order, which is why bindings[3] comes first.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.cancel.setTag(null);
        this.downloadProgressRoot.setTag(null);
        this.icon.setTag(null);
        this.retry.setTag(null);
        this.text.setTag(null);
        this.setRootTag(root);
        // listeners
        mCallback5 = new com.elnevia.sharingsettings.generated.callback.OnClickListener(this, 2);
        mCallback4 = new com.elnevia.sharingsettings.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Only bit 0x4 is set, but the 0x5 mask in executeBindings includes it. A full invalidation
     * therefore still rereads the model and reattaches the listeners.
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
     * Unknown ids return false and change nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.elnevia.sharingsettings.download.ProgressUiModel) variable);
        }
        else if (BR.callback == variableId) {
            setCallback((com.elnevia.sharingsettings.download.RetryDownloadCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.elnevia.sharingsettings.download.ProgressUiModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    /**
     * Bit 0x2 is in no mask of executeBindings, so the new callback is read only when a click
     * arrives.
     */
    public void setCallback(@Nullable com.elnevia.sharingsettings.download.RetryDownloadCallback Callback) {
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
        // Bits are taken and cleared under the lock, so a setter racing with this pass schedules
        // another pass rather than being dropped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elnevia.sharingsettings.download.ProgressUiModel model = mModel;
        int modelIcon = 0;
        boolean modelHasRetryButton = false;
        java.lang.String modelText = null;
        boolean modelHasCancelButton = false;
        com.elnevia.sharingsettings.download.RetryDownloadCallback callback = mCallback;
        int modelHasCancelButtonViewVISIBLEViewGONE = 0;
        int modelHasRetryButtonViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null model leaves the text null, the icon 0 and both button flags false, which
                // hides cancel and retry.
                if (model != null) {
                    // read model.getIcon
                    modelIcon = model.getIcon();
                    // read model.getHasRetryButton
                    modelHasRetryButton = model.getHasRetryButton();
                    // read model.getText
                    modelText = model.getText();
                    // read model.getHasCancelButton
                    modelHasCancelButton = model.getHasCancelButton();
                }
            // Local bits record the chosen visibility branches: cancel shown sets 0x40 and hidden
            // sets 0x20; retry shown sets 0x10 and hidden sets 0x8.
            if((dirtyFlags & 0x5L) != 0) {
                if(modelHasCancelButton) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(modelHasRetryButton) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read model.hasCancelButton ? View.VISIBLE : View.GONE
                modelHasCancelButtonViewVISIBLEViewGONE = modelHasCancelButton ? android.view.View.VISIBLE : android.view.View.GONE;
                // read model.hasRetryButton ? View.VISIBLE : View.GONE
                modelHasRetryButtonViewVISIBLEViewGONE = modelHasRetryButton ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // The listeners do not depend on the variables, so they are set only on a full
        // invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            this.cancel.setOnClickListener(mCallback4);
            this.retry.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.cancel.setVisibility(modelHasCancelButtonViewVISIBLEViewGONE);
            com.elnevia.sharingsettings.BindingAdaptersKt.setSrcVector(this.icon, modelIcon);
            this.retry.setVisibility(modelHasRetryButtonViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, modelText);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 2 calls retryFailedDownload and id 1 calls cancelOngoingDownload. Each case
        // copies mCallback once and ignores the click when it is null.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // callback
                com.elnevia.sharingsettings.download.RetryDownloadCallback callback = mCallback;
                // callback != null
                boolean callbackJavaLangObjectNull = false;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {


                    callback.retryFailedDownload();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // callback
                com.elnevia.sharingsettings.download.RetryDownloadCallback callback = mCallback;
                // callback != null
                boolean callbackJavaLangObjectNull = false;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {


                    callback.cancelOngoingDownload();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): callback
        flag 2 (0x4L): null
        flag 3 (0x8L): model.hasRetryButton ? View.VISIBLE : View.GONE
        flag 4 (0x10L): model.hasRetryButton ? View.VISIBLE : View.GONE
        flag 5 (0x20L): model.hasCancelButton ? View.VISIBLE : View.GONE
        flag 6 (0x40L): model.hasCancelButton ? View.VISIBLE : View.GONE
    flag mapping end*/
}
