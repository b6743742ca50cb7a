/*
 * Binds six map-screen state variables onto its buttons and icons. Clicks on four fixed buttons
 * and on the map-type button are forwarded to an OnMapButtonsClickListeners handler. Each setter
 * stores its value, sets one bit in mDirtyFlags under the object lock and requests a rebind;
 * executeBindings later copies and clears those bits and updates only the views whose bits are
 * set. invalidateAll writes the 0x40 bit, which every update block also tests, so the first pass
 * after construction applies all values and is the only pass that attaches the four fixed click
 * callbacks. Clicks from those four views return through _internalCallbackOnClick with a source
 * number from 1 to 4, while the map-type button uses one reusable OnClickListenerImpl that is
 * attached or removed as the handler changes.
 */
package com.elnevia.android.databinding;

import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.elnevia.android.R;

public class FragmentMapV4BindingImpl extends FragmentMapV4Binding implements com.elnevia.android.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are declared, so null is passed to mapBindings as the include
     * description.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array that mapBindings fills; only slots 8 to 40
     * are listed here, and slots 0 to 7 are not taken from this table.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362798, 8);
        sViewsWithIds.put(R.id.fixedMarkerCart, 9);
        sViewsWithIds.put(R.id.ivLogoCart, 10);
        sViewsWithIds.put(R.id.ivCenteredPinCart, 11);
        sViewsWithIds.put(R.id.fixedMarkerSat, 12);
        sViewsWithIds.put(R.id.ivLogoSat, 13);
        sViewsWithIds.put(R.id.ivCenteredPinSat, 14);
        sViewsWithIds.put(2131362466, 15);
        sViewsWithIds.put(2131362457, 16);
        sViewsWithIds.put(2131362152, 17);
        sViewsWithIds.put(2131362155, 18);
        sViewsWithIds.put(R.id.fixedMarkerView, 19);
        sViewsWithIds.put(2131362471, 20);
        sViewsWithIds.put(R.id.mapTakePhotoButton, 21);
        sViewsWithIds.put(2131362618, 22);
        sViewsWithIds.put(R.id.mapTopBannerTextView, 23);
        sViewsWithIds.put(2131362469, 24);
        sViewsWithIds.put(2131363165, 25);
        sViewsWithIds.put(2131362462, 26);
        sViewsWithIds.put(2131363120, 27);
        sViewsWithIds.put(2131361873, 28);
        sViewsWithIds.put(2131362458, 29);
        sViewsWithIds.put(2131362460, 30);
        sViewsWithIds.put(2131362480, 31);
        sViewsWithIds.put(2131362478, 32);
        sViewsWithIds.put(R.id.mapSnackbarUndoButton, 33);
        sViewsWithIds.put(2131361895, 34);
        sViewsWithIds.put(2131363106, 35);
        sViewsWithIds.put(2131362771, 36);
        sViewsWithIds.put(R.id.savedListsShadowView, 37);
        sViewsWithIds.put(R.id.savedListsView, 38);
        sViewsWithIds.put(R.id.navigation_view, 39);
        sViewsWithIds.put(R.id.settings_layout_frame, 40);
    }
    // views
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Each of the four callbacks carries a fixed source number and routes its clicks to
     * _internalCallbackOnClick; executeBindings attaches them only when the 0x40 bit is set: 1 to
     * currentLocationImageView, 2 to dismissLockedPinView, 3 to recallImageView and 4 to
     * mapHamburgerMenuButton.
     */
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback3;
    // listeners
    private OnClickListenerImpl mMapTypeChangeClickListener;

    // dirty flag
    private  long mDirtyFlags = -1;
    /**
     * Instantiates a new Fragment map v 4 binding impl.
     *
     * @param bindingComponent the binding component
     * @param root             the root
     */
    public FragmentMapV4BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Sizes the bindings array at 41 slots, indexes 0 to 40, which matches the highest slot
        // index used in sViewsWithIds and in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled bindings array and hands each slot, cast to its view type, to the
     * superclass in the order its constructor expects; a view of the wrong type in a slot fails
     * here with ClassCastException.
     */
    private FragmentMapV4BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (com.fenrera.resources.widget.AnimatedPathView) bindings[34]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.fenrera.resources.widget.CircleView) bindings[17]
            , (com.elnevia.android.ui.map.widget.MarkerView) bindings[18]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.elnevia.android.ui.map.widget.MarkerView) bindings[19]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.FrameLayout) bindings[16]
            , (com.fenrera.resources.widget.CustomTextView) bindings[29]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
            , (android.widget.LinearLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.fenrera.resources.widget.CustomTextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.FrameLayout) bindings[31]
            , (android.widget.Button) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageView) bindings[2]
            , (com.google.android.material.navigation.NavigationView) bindings[39]
            , (com.elnevia.android.ui.onboarding.OnboardingLayout) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[36]
            , (android.view.View) bindings[37]
            , (androidx.recyclerview.widget.RecyclerView) bindings[38]
            , (android.view.View) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.FrameLayout) bindings[40]
            , (com.fenrera.resources.widget.AnimatedPathView) bindings[35]
            , (android.view.View) bindings[27]
            , (com.elnevia.android.ui.onboarding.widget.ZoomAnimationView) bindings[25]
            );
        // initialize
        this.currentLocationImageView.setTag(null);
        // Clears the tag on each view this binding updates; setRootTag below then links the root
        // view to this binding.
        this.dismissLockedPinView.setTag(null);
        this.drawerLayout.setTag(null);
        this.mapHamburgerMenuButton.setTag(null);
        this.mapRootLayout.setTag(null);
        this.mapTypeImageView.setTag(null);
        this.recallImageView.setTag(null);
        this.searchBoxCardView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.elnevia.android.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.elnevia.android.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.elnevia.android.generated.callback.OnClickListener(this, 4);
        mCallback3 = new com.elnevia.android.generated.callback.OnClickListener(this, 3);
        // Starts with only the 0x40 bit set and requests a rebind, so the first executeBindings
        // runs every update block and attaches the click callbacks. It must follow the callback
        // assignments above, because executeBindings reads those fields.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x40 rather than OR-ing into them; since each update block in
     * executeBindings also tests 0x40, no earlier pending bit is lost.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Reports true while any bit is set. mDirtyFlags starts at -1, so this is already true before
     * the constructor's invalidateAll runs.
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
     * Routes a variable id to its typed setter and returns false for any other id. Because of the
     * casts, a value of the wrong type throws ClassCastException, and null for ids 17, 16 or 15
     * throws NullPointerException when unboxed to boolean.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (17 == variableId) {
            setIsMapTypeChangeEnabled((boolean) variable);
        }
        else if (22 == variableId) {
            setMapTypeContentDescription((java.lang.String) variable);
        }
        else if (21 == variableId) {
            setMapButtonsInteractions((com.elnevia.android.ui.map.listeners.OnMapButtonsClickListeners) variable);
        }
        else if (16 == variableId) {
            setIsMapNormal((boolean) variable);
        }
        else if (15 == variableId) {
            setIsMapAtUserLocation((boolean) variable);
        }
        else if (25 == variableId) {
            setRecallModel((com.elnevia.android.ui.map.uimodels.RecallModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter follows the same order: store the value, OR its own bit into mDirtyFlags under
     * the lock, announce the property id, then request a rebind. This one owns bit 0x1 and id 17;
     * for example, passing false makes the next pass show mapTypeImageView at alpha 0.6f and
     * disable it.
     */
    @Override
    public void setIsMapTypeChangeEnabled(boolean IsMapTypeChangeEnabled) {
        this.mIsMapTypeChangeEnabled = IsMapTypeChangeEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    /**
     * Owns bit 0x2 and id 22; the string becomes the content description of mapTypeImageView.
     */
    @Override
    public void setMapTypeContentDescription(java.lang.String MapTypeContentDescription) {
        this.mMapTypeContentDescription = MapTypeContentDescription;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    /**
     * Owns bit 0x4 and id 21. executeBindings reads the handler to build the map-type listener,
     * and _internalCallbackOnClick reads it again at click time, so the four fixed buttons reach a
     * new handler even before the next rebind.
     */
    @Override
    public void setMapButtonsInteractions(com.elnevia.android.ui.map.listeners.OnMapButtonsClickListeners MapButtonsInteractions) {
        this.mMapButtonsInteractions = MapButtonsInteractions;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    /**
     * Owns bit 0x8 and id 16; decides which map-type selector drawable mapTypeImageView shows.
     */
    @Override
    public void setIsMapNormal(boolean IsMapNormal) {
        this.mIsMapNormal = IsMapNormal;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    /**
     * Owns bit 0x10 and id 15; decides between the active and inactive my-location drawable.
     */
    @Override
    public void setIsMapAtUserLocation(boolean IsMapAtUserLocation) {
        this.mIsMapAtUserLocation = IsMapAtUserLocation;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    /**
     * Owns bit 0x20 and id 25; supplies the rotation and background resource of recallImageView,
     * with null treated as rotation 0f and resource id 0.
     */
    @Override
    public void setRecallModel(com.elnevia.android.ui.map.uimodels.RecallModel RecallModel) {
        this.mRecallModel = RecallModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * No observable fields are tracked, so a field change never marks anything dirty and this
     * always returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Works in two batches. First it computes each view value only when its variable bit or 0x40
     * is set. Then it applies those values under the same masks.
     */
    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock, so a setter called during this pass sets its
        // bit for the next pass instead of having it wiped out here.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads every variable once into locals, so both batches below use a single consistent set
        // of values even if a setter runs meanwhile.
        boolean isMapTypeChangeEnabled = mIsMapTypeChangeEnabled;
        java.lang.String mapTypeContentDescription = mMapTypeContentDescription;
        com.elnevia.android.ui.map.listeners.OnMapButtonsClickListeners mapButtonsInteractions = mMapButtonsInteractions;
        boolean isMapNormal = mIsMapNormal;
        boolean isMapAtUserLocation = mIsMapAtUserLocation;
        com.elnevia.android.ui.map.uimodels.RecallModel recallModel = mRecallModel;
        float recallModelRotation = 0f;
        float mapTypeImageViewAndroidAlphaFloat = 0f;
        android.graphics.drawable.Drawable recallImageViewAndroidDrawableAndroidSRcRecallDrawable = null;
        com.elnevia.android.ui.map.uimodels.RecallBackground getRecallModelBackground = null;
        android.graphics.drawable.Drawable mapTypeImageViewAndroidDrawableAndroidSRcIcMapSatelliteSelectorMapTypeImageViewAndroidDrawableAndroidSRcIcMapNormalSelector = null;
        int recallModelBackgroundIcon = 0;
        android.graphics.drawable.Drawable currentLocationImageViewAndroidDrawableAndroidSRcIcMylocationActiveCurrentLocationImageViewAndroidDrawableAndroidSRcIcMylocationInactive = null;
        OnClickListenerImpl mapButtonsInteractionsOnMapTypeChangeClickAndroidViewViewOnClickListener = null;

        // Bits 0x1000 and 0x800 record which branch of isMapTypeChangeEnabled was taken; for
        // example, false yields alpha 0.6f, and true yields 1.0f.
        if ((dirtyFlags & 0x41L) != 0) {
            if((dirtyFlags & 0x41L) != 0) {
                if(isMapTypeChangeEnabled) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


                // read isMapTypeChangeEnabled ? 1.0f : 0.6f
                mapTypeImageViewAndroidAlphaFloat = ((isMapTypeChangeEnabled) ? (1.0f) : (0.6f));
        }
        if ((dirtyFlags & 0x44L) != 0) {



                // With a handler present, the single OnClickListenerImpl is created on first need,
                // then reused and pointed at the current handler. With null the local stays null,
                // so the map-type button's listener is removed in the second batch.
                if (mapButtonsInteractions != null) {
                    // read (mapButtonsInteractions::onMapTypeChangeClick)
                    mapButtonsInteractionsOnMapTypeChangeClickAndroidViewViewOnClickListener = (((mMapTypeChangeClickListener == null) ? (mMapTypeChangeClickListener = new OnClickListenerImpl()) : mMapTypeChangeClickListener).setValue(mapButtonsInteractions));
                }
        }
        // Bits 0x100 and 0x80 record the isMapNormal branch. A normal map loads the satellite
        // selector drawable and otherwise the normal selector, each resolved through
        // mapTypeImageView's context.
        if ((dirtyFlags & 0x48L) != 0) {
            if((dirtyFlags & 0x48L) != 0) {
                if(isMapNormal) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read isMapNormal ? @drawable/ic_map_satellite_selector : @drawable/ic_map_normal_selector
                mapTypeImageViewAndroidDrawableAndroidSRcIcMapSatelliteSelectorMapTypeImageViewAndroidDrawableAndroidSRcIcMapNormalSelector = isMapNormal ? AppCompatResources.getDrawable(mapTypeImageView.getContext(), R.drawable.ic_map_satellite_selector) : AppCompatResources.getDrawable(mapTypeImageView.getContext(), R.drawable.ic_map_normal_selector);
        }
        // Bits 0x400 and 0x200 record the isMapAtUserLocation branch; true loads the active
        // drawable and false the inactive one.
        if ((dirtyFlags & 0x50L) != 0) {
            if((dirtyFlags & 0x50L) != 0) {
                if(isMapAtUserLocation) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read isMapAtUserLocation ? @drawable/ic_mylocation_active : @drawable/ic_mylocation_inactive
                currentLocationImageViewAndroidDrawableAndroidSRcIcMylocationActiveCurrentLocationImageViewAndroidDrawableAndroidSRcIcMylocationInactive = isMapAtUserLocation ? AppCompatResources.getDrawable(currentLocationImageView.getContext(), R.drawable.ic_mylocation_active) : AppCompatResources.getDrawable(currentLocationImageView.getContext(), R.drawable.ic_mylocation_inactive);
        }
        if ((dirtyFlags & 0x60L) != 0) {



                // A null model, or a model whose getBackground returns null, leaves rotation at 0f
                // and the resource id at 0. That id 0 is still passed to ContextCompat.getDrawable
                // below.
                if (recallModel != null) {
                    // read recallModel.rotation
                    recallModelRotation = recallModel.getRotation();
                    // read recallModel.getBackground()
                    getRecallModelBackground = recallModel.getBackground();
                }


                // read recallModel.getBackground().getResId()
                recallModelBackgroundIcon = getRecallModelBackground != null ? getRecallModelBackground.getResId() : 0;


                // read ContextCompat.getDrawable(getRoot().getContext(), recallModel.getBackground().getResId())
                recallImageViewAndroidDrawableAndroidSRcRecallDrawable = ContextCompat.getDrawable(getRoot().getContext(), recallModelBackgroundIcon);
        }
        // batch finished
        if ((dirtyFlags & 0x40L) != 0) {
            // api target 1

            this.currentLocationImageView.setOnClickListener(mCallback1);
            this.dismissLockedPinView.setOnClickListener(mCallback2);
            this.mapHamburgerMenuButton.setOnClickListener(mCallback4);
            this.recallImageView.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // api target 1

            this.currentLocationImageView.setImageDrawable(currentLocationImageViewAndroidDrawableAndroidSRcIcMylocationActiveCurrentLocationImageViewAndroidDrawableAndroidSRcIcMylocationInactive);
        }
        // Alpha is applied only when the build SDK is 11 or newer, but the enabled state is set on
        // every SDK; for example, false gives alpha 0.6f and a button that ignores clicks.
        if ((dirtyFlags & 0x41L) != 0) {

            if (getBuildSdkInt() >= 11) {
                this.mapTypeImageView.setAlpha(mapTypeImageViewAndroidAlphaFloat);
            }
            this.mapTypeImageView.setEnabled(isMapTypeChangeEnabled);
        }
        // The content description is applied only when the build SDK is 4 or newer, so on older
        // builds the view keeps its previous description.
        if ((dirtyFlags & 0x42L) != 0) {

            if (getBuildSdkInt() >= 4) {
                this.mapTypeImageView.setContentDescription(mapTypeContentDescription);
            }
        }
        // Passing null here detaches the map-type listener whenever no handler is set.
        if ((dirtyFlags & 0x44L) != 0) {
            // api target 1

            this.mapTypeImageView.setOnClickListener(mapButtonsInteractionsOnMapTypeChangeClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            // api target 1

            this.mapTypeImageView.setImageDrawable(mapTypeImageViewAndroidDrawableAndroidSRcIcMapSatelliteSelectorMapTypeImageViewAndroidDrawableAndroidSRcIcMapNormalSelector);
        }
        // Rotation is applied only on build SDK 11 or newer; the drawable is set on every SDK,
        // including the one loaded for resource id 0.
        if ((dirtyFlags & 0x60L) != 0) {
            // api target 1

            if (getBuildSdkInt() >= 11) {
                this.recallImageView.setRotation(recallModelRotation);
            }
            this.recallImageView.setImageDrawable(recallImageViewAndroidDrawableAndroidSRcRecallDrawable);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // mapButtonsInteractions != null
        boolean mapButtonsInteractionsJavaLangObjectNull = false;
        // mapButtonsInteractions
        com.elnevia.android.ui.map.listeners.OnMapButtonsClickListeners mapButtonsInteractions = mMapButtonsInteractions;



        // The handler was read once into a local before this switch, so a setter on another thread
        // cannot make it null between the check and the call. Source numbers match the callbacks
        // attached in executeBindings; any other number does nothing, and each case skips the call
        // when no handler is set.
        switch(sourceId) {
            case 1: {
                // mapButtonsInteractions != null
                mapButtonsInteractionsJavaLangObjectNull = (mapButtonsInteractions) != (null);
                if (mapButtonsInteractionsJavaLangObjectNull) {




                    // Source 1, the current-location button, calls onMyLocationClick with two
                    // empty string arguments.
                    mapButtonsInteractions.onMyLocationClick("", "");
                }
                break;
            }
            case 2: {
                // mapButtonsInteractions != null
                mapButtonsInteractionsJavaLangObjectNull = (mapButtonsInteractions) != (null);
                if (mapButtonsInteractionsJavaLangObjectNull) {


                    // Source 2 comes from dismissLockedPinView.
                    mapButtonsInteractions.onRevertBehaviorClick();
                }
                break;
            }
            case 3: {
                // mapButtonsInteractions != null
                mapButtonsInteractionsJavaLangObjectNull = (mapButtonsInteractions) != (null);
                if (mapButtonsInteractionsJavaLangObjectNull) {


                    // Source 3 comes from recallImageView.
                    mapButtonsInteractions.onReturnToSelectedClick();
                }
                break;
            }
            case 4: {
                // mapButtonsInteractions != null
                mapButtonsInteractionsJavaLangObjectNull = (mapButtonsInteractions) != (null);
                if (mapButtonsInteractionsJavaLangObjectNull) {


                    // Source 4 comes from mapHamburgerMenuButton.
                    mapButtonsInteractions.onHamburgerMenuClick();
                }
                break;
            }
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The handler this listener forwards map-type clicks to; it keeps the last non-null
         * handler even after executeBindings detaches the listener.
         */
        private com.elnevia.android.ui.map.listeners.OnMapButtonsClickListeners value;
        /**
         * Returns this listener only for a non-null handler, so the caller gets null otherwise and
         * clears the view's click listener.
         */
        public OnClickListenerImpl setValue(com.elnevia.android.ui.map.listeners.OnMapButtonsClickListeners value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is attached, because executeBindings calls
            // setValue only with a non-null handler; the clicked view is passed through unchanged.
            this.value.onMapTypeChangeClick(arg0); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): isMapTypeChangeEnabled
        flag 1 (0x2L): mapTypeContentDescription
        flag 2 (0x4L): mapButtonsInteractions
        flag 3 (0x8L): isMapNormal
        flag 4 (0x10L): isMapAtUserLocation
        flag 5 (0x20L): recallModel
        flag 6 (0x40L): null
        flag 7 (0x80L): isMapNormal false
        flag 8 (0x100L): isMapNormal true
        flag 9 (0x200L): isMapAtUserLocation false
        flag 10 (0x400L): isMapAtUserLocation true
        flag 11 (0x800L): isMapTypeChangeEnabled false
        flag 12 (0x1000L): isMapTypeChangeEnabled true
    flag mapping end*/
}
