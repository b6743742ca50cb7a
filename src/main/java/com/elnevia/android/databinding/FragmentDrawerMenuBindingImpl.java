/*
 * Connects a drawer menu layout to a DrawerMenuUiModel and a NavigationClickHandler. The public
 * constructor collects the layout's views into a 23-slot array, hands them to the superclass
 * fields and creates 17 click listeners, each carrying its own source id. setModel and setHandler
 * record what changed as bits in mDirtyFlags and request a rebind. executeBindings then takes a
 * snapshot of the flags and clears them under a lock. It reads the model when the model bit or the
 * full-invalidate bit is set, and it attaches the listeners only on a full invalidate. Every click
 * is routed back through _internalCallbackOnClick, which reads mHandler at the time of the click
 * and forwards the clicked view.
 */
package com.elnevia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnevia.android.R;

/**
 * Implements the callback Listener so that each OnClickListener built below can call back into
 * _internalCallbackOnClick with its source id.
 */
public class FragmentDrawerMenuBindingImpl extends FragmentDrawerMenuBinding implements com.elnevia.android.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout includes no other layouts, so mapBindings has no nested bindings to
     * build.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that have an id but no binding expression, mapped to their slot in the
        // bindings array. Slots 19 to 22 come back in the constructor as the ScrollView, the two
        // LinearLayouts and the bottom ConstraintLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.settingsScrollView, 19);
        sViewsWithIds.put(R.id.mainLayout, 20);
        sViewsWithIds.put(R.id.productLinksLayout, 21);
        sViewsWithIds.put(R.id.bottomLayout, 22);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Slot 16 is an ImageView with no id in sViewsWithIds, so the superclass has no field for it.
     * It is held here only so that a click listener can be attached to it.
     */
    @NonNull
    private final android.widget.ImageView mboundView16;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    /**
     * Each mCallbackN is built in the constructor with source id N minus 7. For example,
     * mCallback15 gets id 8 and is attached to settings, so a tap on settings reaches
     * _internalCallbackOnClick with sourceId 8.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;

    /**
     * mapBindings walks the root view tree and fills an array of 23 slots, indices 0 to 22. It
     * uses sViewsWithIds for the views that are found by id rather than by binding tag.
     */
    public FragmentDrawerMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 as the local field count because no observable fields are registered, which is also
     * why onFieldChange returns false. The casts must follow the superclass constructor's
     * parameter order, since each position lands in a specific named field.
     */
    private FragmentDrawerMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (com.fenrera.resources.widget.CustomTextView) bindings[6]
            , (com.fenrera.resources.widget.CustomTextView) bindings[8]
            , (android.widget.ImageView) bindings[18]
            , (com.fenrera.resources.widget.CustomTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[20]
            , (com.fenrera.resources.widget.CustomTextView) bindings[4]
            , (com.fenrera.resources.widget.CustomTextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[10]
            , (com.fenrera.resources.widget.CustomTextView) bindings[9]
            , (android.widget.ScrollView) bindings[19]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.fenrera.resources.widget.CustomTextView) bindings[3]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (com.fenrera.resources.widget.CustomTextView) bindings[7]
            );
        // Clears the tag each bound view carried from the processed layout once mapBindings has
        // used it to find the view. This leaves getTag free for the app's own use.
        this.discover.setTag(null);
        this.helpAndSupport.setTag(null);
        this.instagramLink.setTag(null);
        this.login.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView16 = (android.widget.ImageView) bindings[16];
        this.mboundView16.setTag(null);
        this.myLocations.setTag(null);
        this.photo.setTag(null);
        this.privacyAndTerms.setTag(null);
        this.products.setTag(null);
        this.settings.setTag(null);
        this.shareApp.setTag(null);
        this.signShop.setTag(null);
        this.toolbar.setTag(null);
        this.toolbarTitle.setTag(null);
        this.twitterLink.setTag(null);
        this.w3wBusiness.setTag(null);
        this.w3wDevelop.setTag(null);
        this.waysToUse.setTag(null);
        // Stores this binding on the root view so that a later bind or getBinding on the same root
        // finds this instance instead of building a new one.
        setRootTag(root);
        // listeners
        mCallback15 = new com.elnevia.android.generated.callback.OnClickListener(this, 8);
        mCallback21 = new com.elnevia.android.generated.callback.OnClickListener(this, 14);
        mCallback11 = new com.elnevia.android.generated.callback.OnClickListener(this, 4);
        mCallback17 = new com.elnevia.android.generated.callback.OnClickListener(this, 10);
        mCallback13 = new com.elnevia.android.generated.callback.OnClickListener(this, 6);
        mCallback9 = new com.elnevia.android.generated.callback.OnClickListener(this, 2);
        mCallback23 = new com.elnevia.android.generated.callback.OnClickListener(this, 16);
        mCallback18 = new com.elnevia.android.generated.callback.OnClickListener(this, 11);
        mCallback24 = new com.elnevia.android.generated.callback.OnClickListener(this, 17);
        mCallback14 = new com.elnevia.android.generated.callback.OnClickListener(this, 7);
        mCallback10 = new com.elnevia.android.generated.callback.OnClickListener(this, 3);
        mCallback8 = new com.elnevia.android.generated.callback.OnClickListener(this, 1);
        mCallback12 = new com.elnevia.android.generated.callback.OnClickListener(this, 5);
        mCallback16 = new com.elnevia.android.generated.callback.OnClickListener(this, 9);
        mCallback20 = new com.elnevia.android.generated.callback.OnClickListener(this, 13);
        mCallback22 = new com.elnevia.android.generated.callback.OnClickListener(this, 15);
        mCallback19 = new com.elnevia.android.generated.callback.OnClickListener(this, 12);
        // Must run after the listeners are created. The first executeBindings pass sees flag 0x4
        // and attaches every listener in the 0x4 block.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x4 instead of OR-ing it in. Any pending 0x1 or 0x2 is
                // still covered, because the 0x5 test also matches 0x4 and handler changes need no
                // binding work.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags are checked. The layout has no nested bindings, so there
        // is nothing else to ask.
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
        if (25 == variableId) {
            setModel((com.elnevia.android.ui.main.settings.viewmodel.DrawerMenuUiModel) variable);
        }
        else if (4 == variableId) {
            setHandler((com.elnevia.android.ui.main.settings.interfaces.NavigationClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the flag is set, so the rebind that follows reads the new model.
     * Bit 0x1 makes executeBindings read shouldHideToolbar, toolbarTitle and isUserLoggedIn again.
     */
    public void setModel(@Nullable com.elnevia.android.ui.main.settings.viewmodel.DrawerMenuUiModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    /**
     * Bit 0x2 is not tested anywhere in executeBindings. A new handler takes effect on the next
     * click anyway, because _internalCallbackOnClick reads mHandler at click time.
     */
    public void setHandler(@Nullable com.elnevia.android.ui.main.settings.interfaces.NavigationClickHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the snapshot and resets the flags in one locked step. A setter that runs
            // during this pass then sets bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean modelIsUserLoggedIn = false;
        int viewVISIBLEModelIsUserLoggedIn = 0;
        com.elnevia.android.ui.main.settings.viewmodel.DrawerMenuUiModel model = mModel;
        boolean modelShouldHideToolbar = false;
        com.elnevia.android.ui.main.settings.interfaces.NavigationClickHandler handler = mHandler;
        java.lang.String modelToolbarTitle = null;
        int viewVISIBLEGONE = 0;
        int viewVISIBLEModelIsUserLoggedInViewGONEViewVISIBLE = 0;

        // Mask 0x5 means model changed or full invalidate. For example, after only setHandler the
        // flags are 0x2, this block is skipped and no view is touched.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null model the defaults hold: the toolbar is VISIBLE, login is VISIBLE,
                // toolbarTitle is GONE and its text is set to null.
                if (model != null) {
                    // read model.shouldHideToolbar
                    modelShouldHideToolbar = model.getShouldHideToolbar();
                    // read model.toolbarTitle
                    modelToolbarTitle = model.getToolbarTitle();
                    // read model.isUserLoggedIn
                    modelIsUserLoggedIn = model.isUserLoggedIn();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(modelShouldHideToolbar) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(modelIsUserLoggedIn) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read model.shouldHideToolbar ? View.GONE : View.VISIBLE
                viewVISIBLEGONE = ((modelShouldHideToolbar) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read model.isUserLoggedIn ? View.VISIBLE : View.GONE
                viewVISIBLEModelIsUserLoggedIn = ((modelIsUserLoggedIn) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read model.isUserLoggedIn ? View.GONE : View.VISIBLE
                viewVISIBLEModelIsUserLoggedInViewGONEViewVISIBLE = ((modelIsUserLoggedIn) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Runs only on a full invalidate. The listener objects never change, so attaching them
        // once is enough and a model change does not re-attach them.
        if ((dirtyFlags & 0x4L) != 0) {

            this.discover.setOnClickListener(mCallback12);
            this.helpAndSupport.setOnClickListener(mCallback14);
            this.instagramLink.setOnClickListener(mCallback24);
            this.login.setOnClickListener(mCallback8);
            this.mboundView16.setOnClickListener(mCallback22);
            this.myLocations.setOnClickListener(mCallback10);
            this.photo.setOnClickListener(mCallback11);
            this.privacyAndTerms.setOnClickListener(mCallback21);
            this.products.setOnClickListener(mCallback16);
            this.settings.setOnClickListener(mCallback15);
            this.shareApp.setOnClickListener(mCallback19);
            this.signShop.setOnClickListener(mCallback20);
            this.toolbarTitle.setOnClickListener(mCallback9);
            this.twitterLink.setOnClickListener(mCallback23);
            this.w3wBusiness.setOnClickListener(mCallback17);
            this.w3wDevelop.setOnClickListener(mCallback18);
            this.waysToUse.setOnClickListener(mCallback13);
        }
        // Login and toolbarTitle use opposite visibilities driven by isUserLoggedIn. For example,
        // with loggedIn true and shouldHideToolbar false: login is GONE, toolbar is VISIBLE, and
        // toolbarTitle is VISIBLE showing model.getToolbarTitle().
        if ((dirtyFlags & 0x5L) != 0) {

            this.login.setVisibility(viewVISIBLEModelIsUserLoggedInViewGONEViewVISIBLE);
            this.toolbar.setVisibility(viewVISIBLEGONE);
            // TextViewBindingAdapter.setText leaves the view alone when the new text equals the
            // current text, so rebinding with the same title causes no text change.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarTitle, modelToolbarTitle);
            this.toolbarTitle.setVisibility(viewVISIBLEModelIsUserLoggedIn);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        com.elnevia.android.ui.main.settings.interfaces.NavigationClickHandler handler = mHandler;



        // All 17 source ids, 1 to 17, run identical code, so the view passed in is the only thing
        // that tells the handler which item was tapped. An id outside that range falls through the
        // switch and does nothing.
        switch(sourceId) {
            // Id 14 comes from mCallback21, which is attached to privacyAndTerms.
            case 14: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                // With no handler set yet the click is silently dropped. The handler was copied
                // from mHandler once at the top, so a concurrent setHandler cannot turn it null
                // between the check and the call.
                if (handlerJavaLangObjectNull) {



                    handler.handleOnItemClicked(callbackArg_0);
                }
                break;
            }
            case 8: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.handleOnItemClicked(callbackArg_0);
                }
                break;
            }
            case 11: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.handleOnItemClicked(callbackArg_0);
                }
                break;
            }
            case 17: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.handleOnItemClicked(callbackArg_0);
                }
                break;
            }
            case 5: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.handleOnItemClicked(callbackArg_0);
                }
                break;
            }
            case 2: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.handleOnItemClicked(callbackArg_0);
                }
                break;
            }
            case 15: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.handleOnItemClicked(callbackArg_0);
                }
                break;
            }
            case 16: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.handleOnItemClicked(callbackArg_0);
                }
                break;
            }
            case 10: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.handleOnItemClicked(callbackArg_0);
                }
                break;
            }
            case 3: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.handleOnItemClicked(callbackArg_0);
                }
                break;
            }
            case 4: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.handleOnItemClicked(callbackArg_0);
                }
                break;
            }
            case 7: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.handleOnItemClicked(callbackArg_0);
                }
                break;
            }
            case 6: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.handleOnItemClicked(callbackArg_0);
                }
                break;
            }
            case 13: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.handleOnItemClicked(callbackArg_0);
                }
                break;
            }
            case 9: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.handleOnItemClicked(callbackArg_0);
                }
                break;
            }
            case 1: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.handleOnItemClicked(callbackArg_0);
                }
                break;
            }
            case 12: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.handleOnItemClicked(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): handler
        flag 2 (0x4L): all bindings
    flag mapping end*/
}
