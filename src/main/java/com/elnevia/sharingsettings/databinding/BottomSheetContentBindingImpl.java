/*
 * Binds a BottomSheetModel and a BottomSheetButtonsCallback onto the bottom sheet views. Each
 * setter stores its variable, sets a bit in mDirtyFlags under the instance lock and requests a
 * rebind. executeBindings then takes and clears those bits, reads the model once, and pushes the
 * icon, message, button texts, negative button visibility and positive button start margin into
 * the views. Clicks reach _internalCallbackOnClick, which forwards the model's state to the
 * callback.
 */
package com.elnevia.sharingsettings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnevia.sharingsettings.BR;
import com.elnevia.sharingsettings.R;

public class BottomSheetContentBindingImpl extends BottomSheetContentBinding implements com.elnevia.sharingsettings.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The guidelines are looked up by id: vertical_guideline_start fills slot 5 and
        // vertical_guideline_end fills slot 6 of the 7-slot array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vertical_guideline_start, 5);
        sViewsWithIds.put(R.id.vertical_guideline_end, 6);
    }
    // listeners
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback2;

    /**
     * mapBindings walks root and fills a 7-element array, slots 0 to 6, which the private
     * constructor casts into fields.
     */
    public BottomSheetContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BottomSheetContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order here: verticalGuidelineEnd takes bindings[6] and
        // verticalGuidelineStart takes bindings[5], matching the ids stored in sViewsWithIds.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            );
        // Tags are cleared once the views are held in fields; setRootTag then ties the root view
        // back to this binding.
        this.contentRoot.setTag(null);
        this.icon.setTag(null);
        this.infoTextView.setTag(null);
        this.negativeButton.setTag(null);
        this.positiveButton.setTag(null);
        this.setRootTag(root);
        // listeners
        mCallback3 = new com.elnevia.sharingsettings.generated.callback.OnClickListener(this, 2);
        mCallback2 = new com.elnevia.sharingsettings.generated.callback.OnClickListener(this, 1);
        // Schedules the first pass, so the views show the initial null variables and receive their
        // listeners.
        invalidateAll();
    }

    /**
     * Sets only bit 0x4, not the model bit. Because executeBindings tests model work with mask
     * 0x5, this bit alone still forces the model to be reread and the listeners to be reattached.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until a pass clears mDirtyFlags, and again after any setter
     * runs.
     */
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
     * Any id other than model or callback returns false and changes nothing. A value of the wrong
     * type for a matched id fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.elnevia.sharingsettings.bottomsheet.model.BottomSheetModel) variable);
        }
        else if (BR.callback == variableId) {
            setCallback((com.elnevia.sharingsettings.bottomsheet.BottomSheetButtonsCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 is set before requestRebind, so the scheduled pass sees it.
     */
    public void setModel(@Nullable com.elnevia.sharingsettings.bottomsheet.model.BottomSheetModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    /**
     * Bit 0x2 appears in no mask in executeBindings, so a new callback changes no view.
     */
    public void setCallback(@Nullable com.elnevia.sharingsettings.bottomsheet.BottomSheetButtonsCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }

    /**
     * The local field count is 0, so no observable field is registered and no field change ever
     * needs handling.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are copied and cleared under the lock. A setter that runs during this pass
        // therefore sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elnevia.sharingsettings.bottomsheet.model.BottomSheetModel model = mModel;
        java.lang.String modelNegativeBtnTextRy = null;
        boolean modelHasNegativeButton = false;
        java.lang.String modelMessage = null;
        int modelIcon = 0;
        int modelPositiveText = 0;
        int modelPositiveButtonMarginStart = 0;
        int modelHasNegativeButtonViewVISIBLEViewGONE = 0;
        com.elnevia.sharingsettings.bottomsheet.BottomSheetButtonsCallback callback = mCallback;

        if ((dirtyFlags & 0x5L) != 0) {



                // With a null model every value keeps its default: null texts, 0 for the icon,
                // text id and margin, and false for hasNegativeButton, which hides the negative
                // button.
                if (model != null) {
                    // read model.hasNegativeButton
                    modelHasNegativeButton = model.hasNegativeButton();
                    // read model.negativeBtnText(context)
                    modelNegativeBtnTextRy = model.getNegativeBtnText(getRoot().getContext());
                    // read model.getIcon
                    modelIcon = model.getIcon();
                    // read model.getPositiveText
                    modelPositiveText = model.getPositiveText();
                    // read model.message(context)
                    modelMessage = model.getMessage(getRoot().getContext());
                    // read model.getPositiveButtonMarginStart(context)
                    modelPositiveButtonMarginStart = model.getPositiveButtonMarginStart(getRoot().getContext());
                }
            // Records in the local copy which visibility branch applies: hasNegativeButton true
            // sets 0x10, false sets 0x8.
            if((dirtyFlags & 0x5L) != 0) {
                if(modelHasNegativeButton) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read model.hasNegativeButton() ? View.VISIBLE : View.GONE
                modelHasNegativeButtonViewVISIBLEViewGONE = modelHasNegativeButton ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // The listeners are final and do not depend on the variables, so they are attached only on
        // a full invalidation, not on every model change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.negativeButton.setOnClickListener(mCallback2);
            this.positiveButton.setOnClickListener(mCallback3);
        }
        // Example: a model whose hasNegativeButton is false sets the negative button to GONE,
        // while its text is still assigned.
        if ((dirtyFlags & 0x5L) != 0) {

            com.elnevia.sharingsettings.BindingAdaptersKt.setSrcVector(this.icon, modelIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoTextView, modelMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.negativeButton, modelNegativeBtnTextRy);
            this.negativeButton.setVisibility(modelHasNegativeButtonViewVISIBLEViewGONE);
            this.positiveButton.setText(modelPositiveText);
            com.elnevia.sharingsettings.BindingAdaptersKt.setStartMargin(this.positiveButton, modelPositiveButtonMarginStart);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mModel and mCallback into locals once, so the null check and the call
        // see the same objects. The click is dropped when either one is null.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // model
                com.elnevia.sharingsettings.bottomsheet.model.BottomSheetModel model = mModel;
                // callback.onPositiveButtonClick(model.getState())
                com.elnevia.sharingsettings.bottomsheet.BottomSheetButtonsCallback callback = mCallback;
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // model != null
                boolean modelJavaLangObjectNull = false;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {


                    modelJavaLangObjectNull = (model) != (null);
                    if (modelJavaLangObjectNull) {


                        callback.onPositiveButtonClick(model.getState());
                    }
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // model
                com.elnevia.sharingsettings.bottomsheet.model.BottomSheetModel model = mModel;
                // callback.onNegativeButtonClick(model.getState())
                com.elnevia.sharingsettings.bottomsheet.BottomSheetButtonsCallback callback = mCallback;
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // model != null
                boolean modelJavaLangObjectNull = false;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {


                    modelJavaLangObjectNull = (model) != (null);
                    if (modelJavaLangObjectNull) {


                        callback.onNegativeButtonClick(model.getState());
                    }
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
        flag 3 (0x8L): model.hasNegativeButton() ? View.VISIBLE : View.GONE
        flag 4 (0x10L): model.hasNegativeButton() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
