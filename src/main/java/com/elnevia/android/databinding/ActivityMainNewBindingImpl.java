/*
 * Wires the activity_main_new view tree to the two bindable variables and to an included
 * confirmation layout, using a bitmask of dirty flags. The constructor maps the whole tree into a
 * 37-slot array in a single walk, passes the slots to the base constructor in order, clears the
 * view tags and marks everything dirty. Setters and child-binding changes set bits and request a
 * rebind. executeBindings takes and clears the bits under a lock, then reruns only the groups
 * whose mask matches: window insets, accessibility importances, the onboarding model. It ends by
 * binding the included layout. invalidateAll sets the one bit that every mask contains, so the
 * next pass reruns every group.
 */
package com.elnevia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnevia.android.R;

public class ActivityMainNewBindingImpl extends ActivityMainNewBinding {

    /**
     * Describes the single include: the delete_location_confirmation layout, found inside the view
     * at slot 2 (mapRootLayout) and stored at slot 20.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no tag, mapped by id to slots 21 to 36 so that mapBindings can
     * place them in the same array as the tagged views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot layout for all 37 entries: 0 to 19 are tagged views (the ones whose tags the
        // constructor clears), 20 is the included binding, and 21 to 36 come from sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(37);
        // The index 2 passed here must be mapRootLayout's slot. Otherwise mapBindings would look
        // for the include under the wrong parent and slot 20 would stay empty.
        sIncludes.setIncludes(2, 
            new String[] {"delete_location_confirmation"},
            new int[] {20},
            new int[] {R.layout.delete_location_confirmation});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.skeletonAnimationLayout, 21);
        sViewsWithIds.put(R.id.skeletonLottieAnimationView, 22);
        sViewsWithIds.put(R.id.drawerLayout, 23);
        sViewsWithIds.put(R.id.headerLayout, 24);
        sViewsWithIds.put(R.id.topFragmentContainer, 25);
        sViewsWithIds.put(R.id.mapGpsAccuracyTextView, 26);
        sViewsWithIds.put(R.id.pendingGuideline, 27);
        sViewsWithIds.put(R.id.notificationLayout, 28);
        sViewsWithIds.put(R.id.mapGpsBannerTextView, 29);
        sViewsWithIds.put(R.id.searchBarLayout, 30);
        sViewsWithIds.put(R.id.selectLocationPreviewImageView, 31);
        sViewsWithIds.put(R.id.selectLocationDoneButton, 32);
        sViewsWithIds.put(R.id.shareListRequestFragment, 33);
        sViewsWithIds.put(R.id.loadingLayout, 34);
        sViewsWithIds.put(R.id.settings_layout_frame, 35);
        sViewsWithIds.put(R.id.fragmentContainerLayout, 36);
    }

    public ActivityMainNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills an Object[37] following sIncludes and
        // sViewsWithIds. The private constructor then reads the views from that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private ActivityMainNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: the only observed field is the included binding, handled
        // as localFieldId 0 in onFieldChange. Each cast slot must line up with the matching base
        // constructor parameter.
        super(bindingComponent, root, 1
            , (androidx.fragment.app.FragmentContainerView) bindings[12]
            , (com.fenrera.resources.widget.AnimatedPathView) bindings[7]
            , (com.elnevia.android.databinding.DeleteLocationConfirmationBinding) bindings[20]
            , (android.widget.ImageView) bindings[1]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[23]
            , (com.elnevia.android.utils.ui.view.FeatureTipLayout) bindings[9]
            , (androidx.fragment.app.FragmentContainerView) bindings[36]
            , (com.elnevia.android.utils.ui.view.GPSAccuracyLayout) bindings[14]
            , (com.elnevia.android.utils.ui.view.CongratulationsLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (android.widget.FrameLayout) bindings[34]
            , (com.elnevia.android.utils.ui.view.LocationPopupLayout) bindings[15]
            , (androidx.fragment.app.FragmentContainerView) bindings[3]
            , (com.elnevia.android.utils.ui.view.GpsAccuracyTextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.elnevia.android.utils.ui.view.NavigationPopupLayout) bindings[18]
            , (com.google.android.material.navigation.NavigationView) bindings[19]
            , (com.elnevia.android.utils.ui.view.NotificationDotLayout) bindings[28]
            , (com.elnevia.android.ui.onboarding.OnboardingLayoutNew) bindings[13]
            , (android.view.View) bindings[27]
            , (com.elnevia.android.utils.ui.view.PhotoTipLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.elnevia.android.utils.ui.view.SearchBarView) bindings[30]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.TextView) bindings[32]
            , (android.widget.FrameLayout) bindings[10]
            , (com.elnevia.android.ui.map.selectlocation.SelectLocationLayout) bindings[5]
            , (android.widget.ImageView) bindings[31]
            , (androidx.fragment.app.FragmentContainerView) bindings[35]
            , (androidx.fragment.app.FragmentContainerView) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (com.airbnb.lottie.LottieAnimationView) bindings[22]
            , (androidx.fragment.app.FragmentContainerView) bindings[25]
            , (com.fenrera.resources.widget.AnimatedPathView) bindings[8]
            , (com.elnevia.android.utils.ui.view.WearOsPromptLayout) bindings[17]
            );
        // mapBindings used these tags to find the views. Clearing them leaves setTag free for
        // other code on each view in slots 0 to 19.
        this.actionPanelFragment.setTag(null);
        this.animatedPathView.setTag(null);
        // Registers the included binding as a child, so changes it reports come back through
        // onFieldChange with localFieldId 0.
        setContainedBinding(this.changeListsDeleteConfirmation);
        this.closeDrawerButton.setTag(null);
        this.featureTipLayout.setTag(null);
        this.gpsAccuracyLayout.setTag(null);
        this.gratsLayout.setTag(null);
        this.locPromptLayout.setTag(null);
        this.mapFragment.setTag(null);
        this.mapHamburgerMenuButton.setTag(null);
        this.mapRootLayout.setTag(null);
        this.navPromptLayout.setTag(null);
        this.navigationView.setTag(null);
        this.onboardingLayoutNew.setTag(null);
        this.photoTipLayout.setTag(null);
        this.rootLayout.setTag(null);
        this.searchBoxCardView.setTag(null);
        this.selectLocationDoneLayout.setTag(null);
        this.selectLocationLayout.setTag(null);
        this.underlineAnimatedPathView.setTag(null);
        this.wearPromptyLayout.setTag(null);
        // Stores this binding on the root view, so a later bind or DataBindingUtil lookup on the
        // same view returns this instance.
        setRootTag(root);
        // Before this call mDirtyFlags still holds its all-ones initial value. invalidateAll
        // replaces it with 0x8, so the first pass runs every group once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 is part of all three masks (0xa, 0x8 and 0xc), so
                // any pending bits are already covered: every group rereads the current variables.
                mDirtyFlags = 0x8L;
        }
        // Passes the full invalidation to the included layout, so it also rebinds completely on
        // the next pass.
        changeListsDeleteConfirmation.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks only its own flags under the lock. The child's pending state is read outside it,
        // and either one being pending is enough.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (changeListsDeleteConfirmation.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable ids 25 and 29 are the same ids the setters pass to notifyPropertyChanged. Any
        // other id returns false, so a generic caller can tell that this layout does not declare
        // that variable.
        boolean variableSet = true;
        if (25 == variableId) {
            setMapAccessibility((com.elnevia.android.ui.onboarding.MapAccessibilityStates) variable);
        }
        else if (29 == variableId) {
            setOnboardingModel((com.elnevia.android.ui.onboarding.OnboardingUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Storing null still sets bit 0x2. On the next pass all five accessibility values keep their
     * default of 0.
     */
    public void setMapAccessibility(@Nullable com.elnevia.android.ui.onboarding.MapAccessibilityStates MapAccessibility) {
        this.mMapAccessibility = MapAccessibility;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that property 25 changed. Then the rebind is scheduled,
        // not run inline, so several setter calls in a row lead to a single executeBindings.
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public void setOnboardingModel(@Nullable com.elnevia.android.ui.onboarding.OnboardingUiModel OnboardingModel) {
        this.mOnboardingModel = OnboardingModel;
        synchronized(this) {
            // Bit 0x4 is one half of the 0xc mask, so only the onboarding adapter call reruns, not
            // the insets or the accessibility group.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down, because the included binding keeps its own lifecycle owner and
        // would not pick up this one by itself.
        changeListsDeleteConfirmation.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only localFieldId 0 (the included binding) is tracked. Any other id returns false, so no
        // rebind is requested for it.
        switch (localFieldId) {
            case 0 :
                return onChangeChangeListsDeleteConfirmation((com.elnevia.android.databinding.DeleteLocationConfirmationBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChangeListsDeleteConfirmation(com.elnevia.android.databinding.DeleteLocationConfirmationBinding ChangeListsDeleteConfirmation, int fieldId) {
        // Only fieldId 0 sets bit 0x1; other field ids of the child are ignored. Bit 0x1 is in
        // none of the masks in executeBindings, and the child is rebound there by
        // executeBindingsOn on every pass anyway.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared together under the lock. A setter that runs during the
        // view updates below sets a fresh bit for the next pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elnevia.android.ui.onboarding.MapAccessibilityStates mapAccessibility = mMapAccessibility;
        com.elnevia.android.ui.onboarding.OnboardingUiModel onboardingModel = mOnboardingModel;
        // 0 matches View.IMPORTANT_FOR_ACCESSIBILITY_AUTO. It applies whenever mapAccessibility is
        // null.
        int mapAccessibilityActionPanelAccessibility = 0;
        int mapAccessibilityMapRootLayoutAccessibility = 0;
        int mapAccessibilityMapAccessibility = 0;
        int mapAccessibilitySearchBoxCardViewAccessibility = 0;
        int mapAccessibilityHamburgerMenuButtonAccessibility = 0;

        // 0xa is 0x2 | 0x8: the five getters are read after setMapAccessibility or after
        // invalidateAll, and only when the states are not null.
        if ((dirtyFlags & 0xaL) != 0) {



                if (mapAccessibility != null) {
                    // read mapAccessibility.actionPanelAccessibility
                    mapAccessibilityActionPanelAccessibility = mapAccessibility.getActionPanelAccessibility();
                    // read mapAccessibility.mapRootLayoutAccessibility
                    mapAccessibilityMapRootLayoutAccessibility = mapAccessibility.getMapRootLayoutAccessibility();
                    // read mapAccessibility.mapAccessibility
                    mapAccessibilityMapAccessibility = mapAccessibility.getMapAccessibility();
                    // read mapAccessibility.searchBoxCardViewAccessibility
                    mapAccessibilitySearchBoxCardViewAccessibility = mapAccessibility.getSearchBoxCardViewAccessibility();
                    // read mapAccessibility.hamburgerMenuButtonAccessibility
                    mapAccessibilityHamburgerMenuButtonAccessibility = mapAccessibility.getHamburgerMenuButtonAccessibility();
                }
        }
        // Only invalidateAll sets 0x8. So the inset adapters run on the first pass and after each
        // full invalidation, never on a plain variable change. onboardingLayoutNew gets both a
        // margin inset and a padding inset.
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            com.elnevia.android.ui.map.adapters.BindingAdapterKt.applyWindowPaddingInset(this.animatedPathView, true, true);
            com.elnevia.android.ui.map.adapters.BindingAdapterKt.applyWindowPaddingInset(this.closeDrawerButton, true, false);
            com.elnevia.android.ui.map.adapters.BindingAdapterKt.applyWindowPaddingInset(this.featureTipLayout, false, true);
            com.elnevia.android.ui.map.adapters.BindingAdapterKt.applyWindowPaddingInset(this.gpsAccuracyLayout, true, true);
            com.elnevia.android.ui.map.adapters.BindingAdapterKt.applyActivityWindowPaddingInset(this.gratsLayout, false, true);
            com.elnevia.android.ui.map.adapters.BindingAdapterKt.applyActivityWindowPaddingInset(this.locPromptLayout, false, true);
            com.elnevia.android.ui.map.adapters.BindingAdapterKt.applyWindowMarginInset(this.mapHamburgerMenuButton, true, false);
            com.elnevia.android.ui.map.adapters.BindingAdapterKt.applyActivityWindowPaddingInset(this.navPromptLayout, false, true);
            com.elnevia.android.ui.map.adapters.BindingAdapterKt.applyWindowPaddingInset(this.navigationView, true, true);
            com.elnevia.android.ui.map.adapters.BindingAdapterKt.applyWindowMarginInset(this.onboardingLayoutNew, true, true);
            com.elnevia.android.ui.map.adapters.BindingAdapterKt.applyWindowPaddingInset(this.onboardingLayoutNew, true, true);
            com.elnevia.android.ui.map.adapters.BindingAdapterKt.applyWindowPaddingInset(this.photoTipLayout, false, true);
            com.elnevia.android.ui.map.adapters.BindingAdapterKt.applyWindowMarginInset(this.selectLocationDoneLayout, false, true);
            com.elnevia.android.ui.map.adapters.BindingAdapterKt.applyWindowPaddingInset(this.selectLocationLayout, true, false);
            com.elnevia.android.ui.map.adapters.BindingAdapterKt.applyWindowPaddingInset(this.underlineAnimatedPathView, true, true);
            com.elnevia.android.ui.map.adapters.BindingAdapterKt.applyActivityWindowPaddingInset(this.wearPromptyLayout, false, true);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 16

            if(getBuildSdkInt() >= 16) {
                this.actionPanelFragment.setImportantForAccessibility(mapAccessibilityActionPanelAccessibility);
                this.mapFragment.setImportantForAccessibility(mapAccessibilityMapAccessibility);
                this.mapHamburgerMenuButton.setImportantForAccessibility(mapAccessibilityHamburgerMenuButtonAccessibility);
                this.mapRootLayout.setImportantForAccessibility(mapAccessibilityMapRootLayoutAccessibility);
                this.searchBoxCardView.setImportantForAccessibility(mapAccessibilitySearchBoxCardViewAccessibility);
            }
        }
        // 0xc is 0x4 | 0x8. For example, after setOnboardingModel only (flags 0x4), this block
        // runs while the 0xa and 0x8 blocks are skipped.
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            com.elnevia.android.ui.map.adapters.BindingAdapterKt.setOnboardingModel(this.onboardingLayoutNew, onboardingModel);
        }
        // Runs the included binding's pending work after this layout's own updates, on every pass,
        // whatever the dirty bits were.
        executeBindingsOn(changeListsDeleteConfirmation);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): changeListsDeleteConfirmation
        flag 1 (0x2L): mapAccessibility
        flag 2 (0x4L): onboardingModel
        flag 3 (0x8L): null
    flag mapping end*/
}
