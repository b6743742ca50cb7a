/*
 * Connects the main activity layout to its ActivityMainBinding fields and, on the first bind,
 * applies window-inset padding to ten overlay and prompt views. The public constructor has
 * mapBindings gather the layout's views into a 16-slot array, and the private constructor hands
 * those slots to the superclass in its parameter order. It then clears the views' tags and
 * schedules a single rebind. The binding declares no variables and observes no fields, so after
 * that first pass it only rebinds again when invalidateAll is called.
 */
package com.elnevia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnevia.android.R;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    /**
     * Null because the layout has no included layouts that need their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry no binding tag are placed at fixed array slots, here 11 to 15;
        // mapBindings fills the remaining slots from the views' tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.skeletonAnimationLayout, 11);
        sViewsWithIds.put(R.id.skeletonLottieAnimationView, 12);
        sViewsWithIds.put(R.id.map_container, 13);
        sViewsWithIds.put(R.id.shareListRequestFragment, 14);
        sViewsWithIds.put(R.id.loadingLayout, 15);
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll call narrows it to 0x1, the
     * only bit executeBindings tests.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array length, one slot more than the highest index used (15, loadingLayout).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed. Each cast must match the superclass
        // parameter in order, and slot 0 is the layout root, rootLayout.
        super(bindingComponent, root, 0
            , (com.elnevia.android.ui.main.actionPanel.DefaultW3wWarningPopup) bindings[4]
            , (com.elnevia.android.utils.ui.view.FeatureTipLayout) bindings[1]
            , (androidx.fragment.app.FragmentContainerView) bindings[10]
            , (com.elnevia.android.utils.ui.view.GPSAccuracyLayout) bindings[5]
            , (com.elnevia.android.utils.ui.view.CongratulationsLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[15]
            , (com.elnevia.android.utils.ui.view.LocationPopupLayout) bindings[6]
            , (androidx.compose.ui.platform.ComposeView) bindings[13]
            , (com.elnevia.android.utils.ui.view.NavigationPopupLayout) bindings[9]
            , (com.elnevia.android.utils.ui.view.PhotoTipLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.fragment.app.FragmentContainerView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.airbnb.lottie.LottieAnimationView) bindings[12]
            , (com.elnevia.android.utils.ui.view.VolumeWarningPopup) bindings[3]
            , (com.elnevia.android.utils.ui.view.WearOsPromptLayout) bindings[8]
            );
        // Clears the tags mapBindings used to place each view, so later tag lookups do not find
        // them.
        this.defaultW3wWarningPopup.setTag(null);
        this.featureTipLayout.setTag(null);
        this.fragmentContainerLayout.setTag(null);
        this.gpsAccuracyLayout.setTag(null);
        this.gratsLayout.setTag(null);
        this.locPromptLayout.setTag(null);
        this.navPromptLayout.setTag(null);
        this.photoTipLayout.setTag(null);
        this.rootLayout.setTag(null);
        this.volumeWarningPopup.setTag(null);
        this.wearPromptyLayout.setTag(null);
        // Links the root view to this binding so it can be found again from the view.
        setRootTag(root);
        // Must run after every view field is set, because the pass it schedules reads those
        // fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, because 0x1 is the only state this binding tracks.
                // Each call therefore makes the next pass reapply all the insets.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings resets the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored, since the layout declares no variables, and true is returned for
        // every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so a change never triggers a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the same lock the setters use, so an invalidation
        // that arrives during this pass sets bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Window insets are applied only once, on the initial bind
        if ((dirtyFlags & 0x1L) != 0) {
            com.elnevia.android.ui.map.adapters.BindingAdapterKt.applyWindowPaddingInset(this.defaultW3wWarningPopup, false, true);
            com.elnevia.android.ui.map.adapters.BindingAdapterKt.applyWindowPaddingInset(this.featureTipLayout, false, true);
            com.elnevia.android.ui.map.adapters.BindingAdapterKt.applyWindowPaddingInset(this.fragmentContainerLayout, false, true);
            // gpsAccuracyLayout is the only view given true as the first flag. The views are split
            // between the window variant and the activity-window variant of the adapter.
            com.elnevia.android.ui.map.adapters.BindingAdapterKt.applyWindowPaddingInset(this.gpsAccuracyLayout, true, true);
            com.elnevia.android.ui.map.adapters.BindingAdapterKt.applyActivityWindowPaddingInset(this.gratsLayout, false, true);
            com.elnevia.android.ui.map.adapters.BindingAdapterKt.applyActivityWindowPaddingInset(this.locPromptLayout, false, true);
            com.elnevia.android.ui.map.adapters.BindingAdapterKt.applyActivityWindowPaddingInset(this.navPromptLayout, false, true);
            com.elnevia.android.ui.map.adapters.BindingAdapterKt.applyWindowPaddingInset(this.photoTipLayout, false, true);
            com.elnevia.android.ui.map.adapters.BindingAdapterKt.applyWindowPaddingInset(this.volumeWarningPopup, false, true);
            com.elnevia.android.ui.map.adapters.BindingAdapterKt.applyActivityWindowPaddingInset(this.wearPromptyLayout, false, true);
        }
    }
}
