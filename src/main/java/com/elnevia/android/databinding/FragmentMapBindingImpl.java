/*
 * Binds the map fragment's views to nine variables and routes clicks on four buttons back to the
 * button-listener variable. Each setter stores its value in a field of the base class, sets one
 * bit in mDirtyFlags and schedules a rebind. executeBindings later takes and clears those bits
 * under the instance lock, then applies only the view updates whose mask matches. Bit 0x200 marks
 * a full refresh and is part of every mask, so an invalidateAll pass applies every binding. That
 * full-refresh pass is also the only one that attaches the click listeners.
 */
package com.elnevia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.elnevia.android.R;

/**
 * Implements the generated click callback listener, so each of the four OnClickListener instances
 * calls back into _internalCallbackOnClick with its own source id.
 */
public class FragmentMapBindingImpl extends FragmentMapBinding implements com.elnevia.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No layouts are registered through IncludedLayouts. Slots 7 and 8 are wrapped in their
        // own bindings by hand in the constructor instead.
        sIncludes = null;
        // Maps each view ID that lacks a binding tag to a fixed slot, 7 to 13, in the array built
        // by mapBindings. The constructor also reads slots 0 to 6, which mapBindings fills from
        // the layout itself.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.gpsAccuracyView, 7);
        sViewsWithIds.put(R.id.layoutDeeplinkLocationBanner, 8);
        sViewsWithIds.put(R.id.map_container, 9);
        sViewsWithIds.put(R.id.parentPromptView, 10);
        sViewsWithIds.put(R.id.gpsAccuracyBadge, 11);
        sViewsWithIds.put(R.id.dragMarkerView, 12);
        sViewsWithIds.put(R.id.gridAnimationLayout, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback27;
    /**
     * The callbacks carry source ids 1 to 4 (mCallback25 is 1, 26 is 2, 27 is 3, 28 is 4), and
     * _internalCallbackOnClick switches on that id.
     */
    private final View.OnClickListener mCallback25;
    private final View.OnClickListener mCallback28;
    private final View.OnClickListener mCallback26;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * The slot count of 14 must cover the highest index the private constructor reads, which is
     * 13. A smaller count would leave those views out of the array.
     */
    public FragmentMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because no observable fields are tracked (see
        // onFieldChange). Slots 7 and 8 become nested bindings only when the view is present,
        // otherwise null is passed for them.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.fenrera.resources.widget.CircleView) bindings[6]
            , (com.elnevia.android.ui.map.widget.MarkerView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , bindings[7] != null ? GpsAccuracyViewBinding.bind((android.view.View) bindings[7]) : null
            , (com.elnevia.android.utils.ui.view.GridAnimationLayout) bindings[13]
            , bindings[8] != null ? LayoutDeeplinkLocationBannerBinding.bind((android.view.View) bindings[8]) : null
            , (androidx.fragment.app.FragmentContainerView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            );
        // Clears the tags that mapBindings read to place these views in the array, so they are
        // left as plain views once bound.
        this.currentLocationImageView.setTag(null);
        this.dragIndicator.setTag(null);
        this.mapTypeImageView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.parentGpsAccuracyView.setTag(null);
        this.promptView.setTag(null);
        this.recallImageView.setTag(null);
        // Ties this binding to the root view, so the binding can be looked up again from that
        // view.
        setRootTag(root);
        // listeners
        mCallback27 = new com.elnevia.android.generated.callback.OnClickListener(this, 3);
        mCallback25 = new com.elnevia.android.generated.callback.OnClickListener(this, 1);
        mCallback28 = new com.elnevia.android.generated.callback.OnClickListener(this, 4);
        mCallback26 = new com.elnevia.android.generated.callback.OnClickListener(this, 2);
        // Must run after every view and listener field is assigned, because the full-refresh pass
        // it schedules uses all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of OR-ing. Since 0x200 is in every mask checked in
                // executeBindings, the next pass reapplies every binding whatever other bits were
                // set.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit counts as pending, including the full-refresh bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids of the generated binding
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches a generic variable id to its typed setter; an unknown id returns false and
        // changes nothing. The casts throw ClassCastException for a value of the wrong type.
        // Unboxing null for one of the three boolean variables throws NullPointerException.
        if (17 == variableId) {
            setIsMapTypeChangeEnabled((boolean) variable);
        }
        else if (16 == variableId) {
            setIsMapNormal((boolean) variable);
        }
        else if (24 == variableId) {
            setMapTypeContentDescription((String) variable);
        }
        else if (22 == variableId) {
            setMapAccessibility((com.elnevia.android.ui.onboarding.MapAccessibilityStates) variable);
        }
        else if (15 == variableId) {
            setIsMapAtUserLocation((boolean) variable);
        }
        else if (23 == variableId) {
            setMapButtonsInteractions((com.elnevia.android.ui.map.listeners.OnMapButtonsClickListeners) variable);
        }
        else if (3 == variableId) {
            setCircleUiModel((com.elnevia.android.ui.map.uimodels.CircleViewUiModel) variable);
        }
        else if (28 == variableId) {
            setRecallModel((com.elnevia.android.ui.map.uimodels.RecallModel) variable);
        }
        else if (21 == variableId) {
            setLocationStatus((com.elnevia.android.systemconfig.data.LocationStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter uses the same order: store the value, set its own dirty bit under the lock,
     * notify observers of the property id, then request a rebind. Because the bit is set before
     * the request, the scheduled pass is sure to see it. The bits run from 0x1 to 0x100, one per
     * variable, in the order the setters appear here.
     */
    public void setIsMapTypeChangeEnabled(boolean IsMapTypeChangeEnabled) {
        this.mIsMapTypeChangeEnabled = IsMapTypeChangeEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setIsMapNormal(boolean IsMapNormal) {
        this.mIsMapNormal = IsMapNormal;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public void setMapTypeContentDescription(@Nullable String MapTypeContentDescription) {
        this.mMapTypeContentDescription = MapTypeContentDescription;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    public void setMapAccessibility(@Nullable com.elnevia.android.ui.onboarding.MapAccessibilityStates MapAccessibility) {
        this.mMapAccessibility = MapAccessibility;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setIsMapAtUserLocation(boolean IsMapAtUserLocation) {
        this.mIsMapAtUserLocation = IsMapAtUserLocation;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public void setMapButtonsInteractions(@Nullable com.elnevia.android.ui.map.listeners.OnMapButtonsClickListeners MapButtonsInteractions) {
        this.mMapButtonsInteractions = MapButtonsInteractions;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public void setCircleUiModel(@Nullable com.elnevia.android.ui.map.uimodels.CircleViewUiModel CircleUiModel) {
        this.mCircleUiModel = CircleUiModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setRecallModel(@Nullable com.elnevia.android.ui.map.uimodels.RecallModel RecallModel) {
        this.mRecallModel = RecallModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    public void setLocationStatus(@Nullable com.elnevia.android.systemconfig.data.LocationStatus LocationStatus) {
        this.mLocationStatus = LocationStatus;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so there is no field
        // change that could require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits in one locked step matters for setters that run while this
        // pass is applying views. Such a setter sets its bit again and causes another pass, so its
        // change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every variable is copied into a local here. Whether a value is actually applied is
        // decided by the mask checks below.
        boolean isMapTypeChangeEnabled = this.mIsMapTypeChangeEnabled;
        boolean isMapNormal = this.mIsMapNormal;
        java.lang.String mapTypeContentDescription = this.mMapTypeContentDescription;
        com.elnevia.android.ui.onboarding.MapAccessibilityStates mapAccessibility = this.mMapAccessibility;
        boolean isMapAtUserLocation = this.mIsMapAtUserLocation;
        com.elnevia.android.ui.map.listeners.OnMapButtonsClickListeners mapButtonsInteractions = this.mMapButtonsInteractions;
        com.elnevia.android.ui.map.uimodels.CircleViewUiModel circleUiModel = this.mCircleUiModel;
        com.elnevia.android.ui.map.uimodels.RecallModel recallModel = this.mRecallModel;
        com.elnevia.android.systemconfig.data.LocationStatus locationStatus = this.mLocationStatus;

        // These locals keep their defaults unless their mask matches, and each is only read under
        // that same mask.
        float mboundView2mapTypeImageViewAndroidAttrAlphaMapTypeChangeEnabled0ViewAlpha1Alpha0Pt6Float = 0;
        android.graphics.drawable.Drawable mboundView2mapTypeImageViewAndroidAppCompatResourcesGetDrawableMapTypeImageViewContextMIsMapNormalMIExIdIcMapSatelliteSelectorIcMapNormalSelector = null;
        int mapAccessibilityMapTypeImageViewAccessibilityImportantForAccessibilityNoHide = 0;
        int mapAccessibilityCurrentLocationImageViewAccessibilityImportantForAccessibilityNoHide = 0;
        float recallModelRotation = 0;
        int recallModelIsVisibleRecallImageViewSearchBoxCardView = 0;
        android.graphics.drawable.Drawable androidxAppcompatContentResContextCompatGetDrawableRecallModelBackgroundContextRecallModelBackgroundResId = null;
        boolean androidBuildVERSIONSDKINTGE16 = false;
        boolean androidBuildVERSIONSDKINTGE4 = false;
        boolean androidBuildVERSIONSDKINTGE22 = false;
        boolean androidBuildVERSIONSDKINTGE11 = false;

        // Mask 0x201 fires on bit 0x1 (setIsMapTypeChangeEnabled) or on a full refresh. Example:
        // after setIsMapTypeChangeEnabled(false) the alpha becomes 0.6f, and further down both
        // mapTypeImageView and promptView are disabled. With true the alpha is 1.0f and both views
        // are enabled.
        if ((dirtyFlags & 0x201L) != 0) {

            if (isMapTypeChangeEnabled) {
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x4000L;
            }
            if (isMapTypeChangeEnabled) {
                mboundView2mapTypeImageViewAndroidAttrAlphaMapTypeChangeEnabled0ViewAlpha1Alpha0Pt6Float = 1.0f;
            }
            else {
                mboundView2mapTypeImageViewAndroidAttrAlphaMapTypeChangeEnabled0ViewAlpha1Alpha0Pt6Float = 0.6f;
            }
        }
        if ((dirtyFlags & 0x202L) != 0) {

            if (isMapNormal) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
            // When isMapNormal is true the satellite selector is loaded, otherwise the normal
            // selector. Both are loaded through AppCompatResources using the image view's own
            // context.
            if (isMapNormal) {
                mboundView2mapTypeImageViewAndroidAppCompatResourcesGetDrawableMapTypeImageViewContextMIsMapNormalMIExIdIcMapSatelliteSelectorIcMapNormalSelector = androidx.appcompat.content.res.AppCompatResources.getDrawable(mapTypeImageView.getContext(), R.drawable.ic_map_satellite_selector);
            }
            else {
                mboundView2mapTypeImageViewAndroidAppCompatResourcesGetDrawableMapTypeImageViewContextMIsMapNormalMIExIdIcMapSatelliteSelectorIcMapNormalSelector = androidx.appcompat.content.res.AppCompatResources.getDrawable(mapTypeImageView.getContext(), R.drawable.ic_map_normal_selector);
            }
        }
        if ((dirtyFlags & 0x208L) != 0) {

            // With a null mapAccessibility both values stay 0, which setImportantForAccessibility
            // treats as the platform's auto setting.
            if (mapAccessibility != null) {
                // read mapAccessibility.mapTypeImageViewAccessibility
                mapAccessibilityMapTypeImageViewAccessibilityImportantForAccessibilityNoHide = mapAccessibility.getMapTypeImageViewAccessibility();
                // read mapAccessibility.currentLocationImageViewAccessibility
                mapAccessibilityCurrentLocationImageViewAccessibilityImportantForAccessibilityNoHide = mapAccessibility.getCurrentLocationImageViewAccessibility();
            }
        }
        if ((dirtyFlags & 0x280L) != 0) {
            boolean recallModelIsVisible = false;
            com.elnevia.android.ui.map.uimodels.RecallBackground recallModelBackground = null;
            int recallModelBackgroundResId = 0;

            // A null recallModel leaves the rotation at 0, visibility false and the background
            // null. The traversal target then falls back to searchBoxCardView.
            if (recallModel != null) {
                // read recallModel.rotation
                recallModelRotation = recallModel.getRotation();
                // read recallModel.isVisible
                recallModelIsVisible = recallModel.isVisible();
                // read recallModel.background
                recallModelBackground = recallModel.getBackground();
            }
            if (recallModelIsVisible) {
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x1000L;
            }
            // read recallModel.isVisible ? @id/recallImageView : @id/searchBoxCardView
            recallModelIsVisibleRecallImageViewSearchBoxCardView = ((recallModelIsVisible) ? (R.id.recallImageView) : (R.id.searchBoxCardView));
            // When the model or its background is null, the resource id stays 0 and is still
            // passed to ContextCompat.getDrawable below.
            if (recallModelBackground != null) {
                // read recallModel.background.resId
                recallModelBackgroundResId = recallModelBackground.getResId();
            }
            androidxAppcompatContentResContextCompatGetDrawableRecallModelBackgroundContextRecallModelBackgroundResId = androidx.core.content.ContextCompat.getDrawable(getRoot().getContext(), recallModelBackgroundResId);
        }
        // Each SDK-level check is evaluated only under the mask of the bindings that read it, so
        // getBuildSdkInt is skipped when those bindings are clean.
        if ((dirtyFlags & 0x208L) != 0) {

            androidBuildVERSIONSDKINTGE16 = getBuildSdkInt() >= 16;
        }
        if ((dirtyFlags & 0x204L) != 0) {

            androidBuildVERSIONSDKINTGE4 = getBuildSdkInt() >= 4;
        }
        if ((dirtyFlags & 0x280L) != 0) {

            androidBuildVERSIONSDKINTGE22 = getBuildSdkInt() >= 22;
        }
        // Uses 0x281 because two bindings depend on this check: the recall rotation (0x280) and
        // the map-type alpha (0x201).
        if ((dirtyFlags & 0x281L) != 0) {

            androidBuildVERSIONSDKINTGE11 = getBuildSdkInt() >= 11;
        }
        if ((dirtyFlags & 0x208L) != 0) {

            if (androidBuildVERSIONSDKINTGE16) {

                this.currentLocationImageView.setImportantForAccessibility(mapAccessibilityCurrentLocationImageViewAccessibilityImportantForAccessibilityNoHide);
                this.mapTypeImageView.setImportantForAccessibility(mapAccessibilityMapTypeImageViewAccessibilityImportantForAccessibilityNoHide);
            }
        }
        if ((dirtyFlags & 0x280L) != 0) {

            if (androidBuildVERSIONSDKINTGE22) {

                // Traversal order follows recall visibility. The location button is read after
                // recallImageView when that view is visible, otherwise after searchBoxCardView.
                this.currentLocationImageView.setAccessibilityTraversalAfter(recallModelIsVisibleRecallImageViewSearchBoxCardView);
            }
            if (androidBuildVERSIONSDKINTGE11) {

                this.recallImageView.setRotation(recallModelRotation);
            }
            ImageViewBindingAdapter.setImageDrawable(this.recallImageView, androidxAppcompatContentResContextCompatGetDrawableRecallModelBackgroundContextRecallModelBackgroundResId);
        }
        // Listeners are attached only on a full refresh because the callback objects never change.
        // The listener variable itself is read at click time instead.
        if ((dirtyFlags & 0x200L) != 0) {

            this.currentLocationImageView.setOnClickListener(mCallback27);
            this.mapTypeImageView.setOnClickListener(mCallback25);
            this.promptView.setOnClickListener(mCallback26);
            this.recallImageView.setOnClickListener(mCallback28);
        }
        // 0x310 combines bit 0x10 (isMapAtUserLocation) and bit 0x100 (locationStatus) because the
        // adapter takes both. A change to either one rebinds the icon with the current pair.
        if ((dirtyFlags & 0x310L) != 0) {

            com.elnevia.android.ui.map.adapters.BindingAdapterKt.setImageView(this.currentLocationImageView, isMapAtUserLocation, locationStatus);
        }
        // Bit 0x40 is set by setCircleUiModel. The adapter receives the model even when it is
        // null.
        if ((dirtyFlags & 0x240L) != 0) {

            com.elnevia.android.ui.map.adapters.BindingAdapterKt.setCircleViewUiModel(this.dragIndicator, circleUiModel);
        }
        if ((dirtyFlags & 0x201L) != 0) {

            if (androidBuildVERSIONSDKINTGE11) {

                this.mapTypeImageView.setAlpha(mboundView2mapTypeImageViewAndroidAttrAlphaMapTypeChangeEnabled0ViewAlpha1Alpha0Pt6Float);
            }
            // The enabled state is set at every SDK level, while the alpha above is applied only
            // on SDK 11 or later.
            this.mapTypeImageView.setEnabled(isMapTypeChangeEnabled);
            this.promptView.setEnabled(isMapTypeChangeEnabled);
        }
        if ((dirtyFlags & 0x204L) != 0) {

            // Bit 0x4 comes from setMapTypeContentDescription; a null description is passed
            // through as is.
            if (androidBuildVERSIONSDKINTGE4) {

                this.mapTypeImageView.setContentDescription(mapTypeContentDescription);
            }
        }
        if ((dirtyFlags & 0x202L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.mapTypeImageView, mboundView2mapTypeImageViewAndroidAppCompatResourcesGetDrawableMapTypeImageViewContextMIsMapNormalMIExIdIcMapSatelliteSelectorIcMapNormalSelector);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids match the callbacks built in the constructor: 1 is the map type button, 2 the
        // prompt view, 3 the current-location button and 4 the recall button. Each case reads
        // mMapButtonsInteractions at click time, so a replaced listener takes effect without
        // rebinding. A click with no listener set does nothing.
        switch(sourceId) {
            case 1: {
                com.elnevia.android.ui.map.listeners.OnMapButtonsClickListeners mapButtonsInteractions = mMapButtonsInteractions;
                // mapButtonsInteractions != null
                boolean mapButtonsInteractionsJavaLangObjectNull = false;

                mapButtonsInteractionsJavaLangObjectNull = (mapButtonsInteractions != null);
                if (mapButtonsInteractionsJavaLangObjectNull) {

                    mapButtonsInteractions.onMapTypeChangeClick();
                }
                break;
            }
            case 2: {
                com.elnevia.android.ui.map.listeners.OnMapButtonsClickListeners mapButtonsInteractions = mMapButtonsInteractions;
                // mapButtonsInteractions != null
                boolean mapButtonsInteractionsJavaLangObjectNull = false;

                mapButtonsInteractionsJavaLangObjectNull = (mapButtonsInteractions != null);
                if (mapButtonsInteractionsJavaLangObjectNull) {

                    mapButtonsInteractions.onPromptSatelliteClick();
                }
                break;
            }
            case 3: {
                com.elnevia.android.ui.map.listeners.OnMapButtonsClickListeners mapButtonsInteractions = mMapButtonsInteractions;
                // mapButtonsInteractions != null
                boolean mapButtonsInteractionsJavaLangObjectNull = false;

                mapButtonsInteractionsJavaLangObjectNull = (mapButtonsInteractions != null);
                if (mapButtonsInteractionsJavaLangObjectNull) {

                    mapButtonsInteractions.onMyLocationClick();
                }
                break;
            }
            case 4: {
                com.elnevia.android.ui.map.listeners.OnMapButtonsClickListeners mapButtonsInteractions = mMapButtonsInteractions;
                // mapButtonsInteractions != null
                boolean mapButtonsInteractionsJavaLangObjectNull = false;

                mapButtonsInteractionsJavaLangObjectNull = (mapButtonsInteractions != null);
                if (mapButtonsInteractionsJavaLangObjectNull) {

                    mapButtonsInteractions.onReturnToSelectedClick();
                }
                break;
            }
        }
    }

}
