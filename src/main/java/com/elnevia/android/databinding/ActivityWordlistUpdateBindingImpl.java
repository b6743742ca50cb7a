/*
 * Implements the bindings for activity_wordlist_update, setting the visibility of six views from a
 * TopBannerUiModel. The constructor maps the inflated tree into a 21-slot array, hands the slots
 * to the parent's fields, then marks everything dirty. mDirtyFlags tracks pending work:
 * setTopBannerModel sets bit 0x1, invalidateAll sets 0x2, and each requests a rebind.
 * executeBindings later takes and clears the flags under the object lock and applies only what
 * they call for. Either bit refreshes the visibilities, but the window-inset padding is applied
 * only on 0x2.
 */
package com.elnevia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnevia.android.R;

public class ActivityWordlistUpdateBindingImpl extends ActivityWordlistUpdateBinding {

    /**
     * No included layouts, so mapBindings has no include slots to fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to binding slots 6 to 20. Slots 0 to 5 are absent here; they hold the six
        // views whose tags the constructor clears and whose visibility executeBindings sets.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.startGuideline, 6);
        sViewsWithIds.put(R.id.endGuideline, 7);
        sViewsWithIds.put(R.id.barrier, 8);
        sViewsWithIds.put(R.id.languageSelector, 9);
        sViewsWithIds.put(R.id.divider, 10);
        sViewsWithIds.put(R.id.accuracyTextView, 11);
        sViewsWithIds.put(R.id.threeWordAddressContainer, 12);
        sViewsWithIds.put(R.id.threeWordAddressLayout, 13);
        sViewsWithIds.put(R.id.copyAddressImageView, 14);
        sViewsWithIds.put(R.id.w3wAddressLoading, 15);
        sViewsWithIds.put(R.id.locationNotFoundTitleView, 16);
        sViewsWithIds.put(R.id.locationNotFoundDescriptionView, 17);
        sViewsWithIds.put(R.id.btnRefreshGps, 18);
        sViewsWithIds.put(R.id.btnOpenMapSite, 19);
        sViewsWithIds.put(R.id.bottomContent, 20);
    }

    public ActivityWordlistUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the slot count, one for each index 0 to 20 read in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityWordlistUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable fields are tracked. Each slot index
        // must match sViewsWithIds, or a cast below receives the wrong view or throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.Barrier) bindings[8]
            , (androidx.fragment.app.FragmentContainerView) bindings[20]
            , (com.fenrera.resources.widget.CenteredImageTextButton) bindings[19]
            , (com.fenrera.resources.widget.CenteredImageTextButton) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (android.view.View) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[2]
            , (android.widget.AutoCompleteTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.RelativeLayout) bindings[12]
            , (com.elnevia.threewordaddressview.ThreeWordAddressLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            );
        // Resets to null the tags of the six views in slots 0 to 5, after mapping has placed them.
        this.gpsInfoGroup.setTag(null);
        this.gpsNotAvailableGroup.setTag(null);
        this.locationTopBannerTextView.setTag(null);
        this.networkTopBannerTextView.setTag(null);
        this.rootLayout.setTag(null);
        this.topBannerLayout.setTag(null);
        // Stores this binding on the root view so later binding lookups on that view can find it.
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and schedules the first executeBindings.
        // The inset padding and the default visibilities are therefore applied once even if no
        // model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x2 alone already triggers every binding, so any earlier
            // bit adds nothing.
            mDirtyFlags = 0x2L;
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
        // 18 is the same id that setTopBannerModel notifies. Any other id returns false and
        // changes nothing; a value for 18 that is not a TopBannerUiModel throws
        // ClassCastException.
        if (18 == variableId) {
            setTopBannerModel((com.elnevia.android.ui.wordlistupdate.TopBannerUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTopBannerModel(@Nullable com.elnevia.android.ui.wordlistupdate.TopBannerUiModel TopBannerModel) {
        // The field is written before the flag is set under the lock. executeBindings reads the
        // field after taking the flags, so once it sees bit 0x1 it also sees this model.
        this.mTopBannerModel = TopBannerModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners with id 18, then requests a rebind. Only bit 0x1 is set, so
        // the next pass updates visibilities but not the inset padding.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is never a field
        // change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. A setter that runs while bindings are
        // applied therefore sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elnevia.android.ui.wordlistupdate.TopBannerUiModel topBannerModel = mTopBannerModel;
        int topBannerModelIsBannerVisibleViewVISIBLEViewGONE = 0;
        boolean topBannerModelIsOfflineVisible = false;
        boolean topBannerModelIsBannerVisible = false;
        boolean topBannerModelIsLocationUnavailableVisibleAndNotOfflineVisible = false;
        int topBannerModelIsBannerVisibleViewGONEViewVISIBLE = 0;
        int topBannerModelIsOfflineVisibleViewVISIBLEViewGONE = 0;
        boolean topBannerModelIsLocationUnavailableVisible = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves all three booleans false. gpsInfoGroup then shows, while
                // gpsNotAvailableGroup, topBannerLayout and both banner texts are hidden.
                if (topBannerModel != null) {
                    // read topBannerModel.isBannerVisible
                    topBannerModelIsBannerVisible = topBannerModel.isBannerVisible();
                    // read topBannerModel.isLocationUnavailableVisible
                    topBannerModelIsLocationUnavailableVisible = topBannerModel.isLocationUnavailableVisible();
                    // read topBannerModel.isOfflineVisible
                    topBannerModelIsOfflineVisible = topBannerModel.isOfflineVisible();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(topBannerModelIsBannerVisible) {
                            dirtyFlags |= 0x880L;
                    }
                    else {
                            dirtyFlags |= 0x440L;
                    }
                }


                // read topBannerModel.isLocationUnavailableVisible && !topBannerModel.isOfflineVisible
                topBannerModelIsLocationUnavailableVisibleAndNotOfflineVisible = (topBannerModelIsLocationUnavailableVisible) && !(topBannerModelIsOfflineVisible);
                // read topBannerModel.isBannerVisible ? View.VISIBLE : View.GONE
                topBannerModelIsBannerVisibleViewVISIBLEViewGONE = ((topBannerModelIsBannerVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                if((dirtyFlags & 0x3L) != 0) {
                    if(topBannerModelIsLocationUnavailableVisibleAndNotOfflineVisible) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(topBannerModelIsOfflineVisible) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read topBannerModel.isBannerVisible ? View.GONE : View.VISIBLE
                topBannerModelIsBannerVisibleViewGONEViewVISIBLE = ((topBannerModelIsBannerVisible) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read topBannerModel.isOfflineVisible ? View.VISIBLE : View.GONE
                topBannerModelIsOfflineVisibleViewVISIBLEViewGONE = ((topBannerModelIsOfflineVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: banner visible, location unavailable and not offline gives gpsInfoGroup
            // GONE; gpsNotAvailableGroup, topBannerLayout and locationTopBannerTextView VISIBLE;
            // and networkTopBannerTextView GONE. If offline is also true, the two texts swap,
            // because the location text needs offline to be false.
            this.gpsInfoGroup.setVisibility(topBannerModelIsBannerVisibleViewGONEViewVISIBLE);
            // gpsNotAvailableGroup and topBannerLayout get the same value, so they always show or
            // hide together, opposite to gpsInfoGroup.
            this.gpsNotAvailableGroup.setVisibility(topBannerModelIsBannerVisibleViewVISIBLEViewGONE);
            this.locationTopBannerTextView.setVisibility(topBannerModelIsLocationUnavailableVisibleAndNotOfflineVisible ? android.view.View.VISIBLE : android.view.View.GONE);
            this.networkTopBannerTextView.setVisibility(topBannerModelIsOfflineVisibleViewVISIBLEViewGONE);
            this.topBannerLayout.setVisibility(topBannerModelIsBannerVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Runs only when bit 0x2 is set, that is, after invalidateAll. The padding is applied
            // on each full rebind, not on each model change, and the two booleans are passed to
            // applyWindowPaddingInset unchanged.
            com.elnevia.android.ui.map.adapters.BindingAdapterKt.applyWindowPaddingInset(this.topBannerLayout, true, false);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll overwrites it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
