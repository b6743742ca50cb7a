/*
 * Implements the navigation menu binding. It maps ten views, then attaches five click listeners
 * that send every menu-item click to the current handler. It also shows or hides three containers
 * based on isHelpAndSupport. State is kept as dirty bits: 0x1 for the handler, 0x2 for the flag
 * and 0x4 for a full invalidate, and executeBindings reads and clears them under a lock. Each
 * listener carries a numeric id and calls back into _internalCallbackOnClick, which reads mHandler
 * at click time. Because of that, a new handler takes effect without a rebind.
 */
package com.elnevia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnevia.android.R;

public class ActivityNavigationMenuBindingImpl extends ActivityNavigationMenuBinding implements com.elnevia.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // toolbar is the only view without a binding tag, so it gets a fixed slot, 9.
        sViewsWithIds.put(R.id.toolbar, 9);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * The containers at slots 0, 1, 5 and 6 have no public field. They are kept here so their
     * visibility can be set during binding.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.view.View mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    /**
     * Built once in the constructor and reused on every pass. Each listener carries an id from 1
     * to 5 that identifies its menu item.
     */
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    public ActivityNavigationMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityNavigationMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order maps faq=2, support=3, supportViaWhatsApp=4, privacy=7, terms=8, toolbar=9.
        // Slots 0, 1, 5 and 6 are assigned below.
        super(bindingComponent, root, 0
            , (com.fenrera.resources.widget.CustomTextView) bindings[2]
            , (com.fenrera.resources.widget.CustomTextView) bindings[7]
            , (com.fenrera.resources.widget.CustomTextView) bindings[3]
            , (com.fenrera.resources.widget.CustomTextView) bindings[4]
            , (com.fenrera.resources.widget.CustomTextView) bindings[8]
            , (android.view.View) bindings[9]
            );
        this.faq.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.privacy.setTag(null);
        this.support.setTag(null);
        this.supportViaWhatsApp.setTag(null);
        this.terms.setTag(null);
        setRootTag(root);
        // Passing this as the listener routes every click to _internalCallbackOnClick with the id
        // given here. executeBindings assigns faq=1, support=2, supportViaWhatsApp=3, privacy=4,
        // terms=5.
        mCallback5 = new com.elnevia.android.generated.callback.OnClickListener(this, 5);
        mCallback3 = new com.elnevia.android.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.elnevia.android.generated.callback.OnClickListener(this, 4);
        mCallback1 = new com.elnevia.android.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.elnevia.android.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 also falls within the 0x6 mask, so a full invalidate both attaches the
                // listeners and recomputes visibility from the current flag value, false until it
                // is set.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 2 selects the handler and 12 selects the help-and-support flag; any other id
        // leaves everything unchanged and returns false.
        if (2 == variableId) {
            setHandler((com.elnevia.android.ui.main.settings.interfaces.NavigationClickHandler) variable);
        }
        else if (12 == variableId) {
            // Unboxing to boolean throws NullPointerException if the value is null.
            setIsHelpAndSupport((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.elnevia.android.ui.main.settings.interfaces.NavigationClickHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // No binding step tests bit 0x1, because the callbacks read mHandler when a click
            // happens. Setting the handler therefore only notifies observers and schedules a pass.
            mDirtyFlags |= 0x1L;
        }
        // Property id 2 matches the id setVariable uses for the handler, so observers of this
        // binding are told the handler changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setIsHelpAndSupport(boolean IsHelpAndSupport) {
        this.mIsHelpAndSupport = IsHelpAndSupport;
        synchronized(this) {
            // Bit 0x2 makes the next pass recompute the three container visibilities.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elnevia.android.ui.main.settings.interfaces.NavigationClickHandler handler = mHandler;
        int handlerIsHelpAndSupportViewGONEViewVISIBLE = 0;
        boolean isHelpAndSupport = mIsHelpAndSupport;
        int handlerIsHelpAndSupportViewVISIBLEViewGONE = 0;

        // 0x6 combines the flag bit 0x2 with the invalidate bit 0x4, so visibility is recomputed
        // after either event.
        if ((dirtyFlags & 0x6L) != 0) {
            if((dirtyFlags & 0x6L) != 0) {
                if(isHelpAndSupport) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }

            // For example, when isHelpAndSupport is true, mboundView1 becomes VISIBLE and
            // mboundView5 and mboundView6 become GONE. When it is false, the result is the
            // reverse.
            handlerIsHelpAndSupportViewGONEViewVISIBLE = ((isHelpAndSupport) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            handlerIsHelpAndSupportViewVISIBLEViewGONE = ((isHelpAndSupport) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Click listeners are attached only on the initial bind
        if ((dirtyFlags & 0x4L) != 0) {

            this.faq.setOnClickListener(mCallback1);
            this.privacy.setOnClickListener(mCallback4);
            this.support.setOnClickListener(mCallback2);
            this.supportViaWhatsApp.setOnClickListener(mCallback3);
            this.terms.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The two visibility values are computed only inside the block above. This block runs
            // under the same mask, so it never applies the default of 0.
            this.mboundView1.setVisibility(handlerIsHelpAndSupportViewVISIBLEViewGONE);
            this.mboundView5.setVisibility(handlerIsHelpAndSupportViewGONEViewVISIBLE);
            this.mboundView6.setVisibility(handlerIsHelpAndSupportViewGONEViewVISIBLE);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Only the five menu items (callback ids 1 to 5) are handled
        if (sourceId < 1 || sourceId > 5) {
            return;
        }
        // Read at click time rather than captured during binding. A null handler means the click
        // is ignored.
        com.elnevia.android.ui.main.settings.interfaces.NavigationClickHandler handler = mHandler;
        boolean handlerJavaLangObjectNull = false;

        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {

            // The clicked view is passed on, so the handler tells the five items apart by the view
            // itself, not by the callback id.
            handler.handleOnItemClicked(callbackArg_0);
        }
    }
}
