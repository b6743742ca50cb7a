/*
 * Keeps seven dashboard feature rows in step with seven boolean "completed" properties. Each row's
 * background gets a completed or not-completed color, and its counter image gets a tick or a dash
 * drawable. Each setter stores its value, ORs a bit into the shared mDirtyFlags mask under the
 * object lock, and asks for a rebind. executeBindings later takes and clears that mask and
 * repaints only the rows whose bits are set. Bit 0x100 is part of every row's test, so
 * invalidateAll, which the constructor runs, repaints all seven rows.
 */
package com.elnevia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.elnevia.android.R;

public class ActivityDashboardBindingImpl extends ActivityDashboardBinding  {

    /**
     * Null tells mapBindings that this layout declares no table of included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to the fixed slots 16 to 30 of the bindings array. Slots 0 to 15 hold
        // views that mapBindings finds by their binding tags. These numbers must match the
        // constructor's indexes, because it casts each slot to a specific view type.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 16);
        sViewsWithIds.put(R.id.dashboardBottomSheet, 17);
        sViewsWithIds.put(R.id.featuresToolbarMenu, 18);
        sViewsWithIds.put(R.id.discover3WAView, 19);
        sViewsWithIds.put(R.id.shareView, 20);
        sViewsWithIds.put(R.id.shareImageView, 21);
        sViewsWithIds.put(R.id.navigateView, 22);
        sViewsWithIds.put(R.id.saveView, 23);
        sViewsWithIds.put(R.id.searchView, 24);
        sViewsWithIds.put(R.id.scanView, 25);
        sViewsWithIds.put(R.id.sharePhotoView, 26);
        sViewsWithIds.put(R.id.dashboardCompleteTextView, 27);
        sViewsWithIds.put(R.id.featuresOverlayView, 28);
        sViewsWithIds.put(R.id.featureTipLayout, 29);
        sViewsWithIds.put(R.id.dashboardTipLayout, 30);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Starts with every bit set, so hasPendingBindings is true before the constructor's
     * invalidateAll narrows the mask to 0x100. It is read and written only inside
     * synchronized(this), in the setters, invalidateAll, hasPendingBindings and executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hasSaveCompleted
        flag 1 (0x2L): hasScanCompleted
        flag 2 (0x4L): hasNavigateCompleted
        flag 3 (0x8L): hasDiscoverCompleted
        flag 4 (0x10L): hasShareCompleted
        flag 6 (0x40L): hasSearchCompleted
        flag 7 (0x80L): hasSharePhotoCompleted
        flag 8 (0x100L): null
    flag mapping end*/
    public ActivityDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is the slot count: one more than 30, the highest index placed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivityDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local observable field count, which is why onFieldChange never has a field
        // to react to. Every slot is cast to a concrete view type, so a layout whose view at an
        // index has another type fails here with ClassCastException.
        super(bindingComponent, root, 0
            // the bottom sheet is an included layout, bound from its root view
            , bindings[17] != null ? com.elnevia.android.databinding.DashboardBottomSheetBinding.bind((android.view.View) bindings[17]) : null
            , (com.fenrera.resources.widget.CustomTextView) bindings[27]
            , (com.elnevia.android.utils.ui.view.DashboardTipLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.elnevia.android.utils.ui.view.FeatureTipLayout) bindings[29]
            , (android.view.View) bindings[28]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.view.View) bindings[16]
            );
        // Resets to null the tag of each view that mapBindings located through its binding tag.
        // The root instead gets the binding's own tag from setRootTag below.
        this.discoverBG.setTag(null);
        this.discoverCounter.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.navigateBG.setTag(null);
        this.navigateCounter.setTag(null);
        this.rootLayout.setTag(null);
        this.saveBG.setTag(null);
        this.saveCounter.setTag(null);
        this.scanBG.setTag(null);
        this.scanCounter.setTag(null);
        this.searchBG.setTag(null);
        this.searchCounter.setTag(null);
        this.shareBG.setTag(null);
        this.shareCounter.setTag(null);
        this.sharePhotoBG.setTag(null);
        this.sharePhotoCounter.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings, so every row is painted even if no setter is ever
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the mask. 0x100 alone is enough, because every row test
                // in executeBindings includes that bit.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable id to its setter: 3 discover, 4 navigate, 5 save, 6 scan, 7 search, 8
        // share, 9 share photo, 10 voice search. Unknown ids return false and change nothing. The
        // (boolean) cast unboxes, so passing null for a known id throws NullPointerException.
        boolean variableSet = true;
        if (5 == variableId) {
            setHasSaveCompleted((boolean) variable);
        }
        else if (6 == variableId) {
            setHasScanCompleted((boolean) variable);
        }
        else if (4 == variableId) {
            setHasNavigateCompleted((boolean) variable);
        }
        else if (3 == variableId) {
            setHasDiscoverCompleted((boolean) variable);
        }
        else if (8 == variableId) {
            setHasShareCompleted((boolean) variable);
        }
        else if (10 == variableId) {
            setHasVoiceSearchCompleted((boolean) variable);
        }
        else if (7 == variableId) {
            setHasSearchCompleted((boolean) variable);
        }
        else if (9 == variableId) {
            setHasSharePhotoCompleted((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHasSaveCompleted(boolean HasSaveCompleted) {
        // The value is stored before its dirty bit is raised, so executeBindings, which reads the
        // fields after taking the bits, sees it. The other setters follow the same order: store,
        // flag, notify, rebind.
        this.mHasSaveCompleted = HasSaveCompleted;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 5 is the id setVariable maps to this property, so listeners on that id hear of the
        // change before the rebind runs.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setHasScanCompleted(boolean HasScanCompleted) {
        this.mHasScanCompleted = HasScanCompleted;
        synchronized(this) {
            // Scan owns bit 0x2. executeBindings tests it together with 0x100 as mask 0x102.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setHasNavigateCompleted(boolean HasNavigateCompleted) {
        this.mHasNavigateCompleted = HasNavigateCompleted;
        synchronized(this) {
            // Navigate owns bit 0x4, tested as 0x104.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setHasDiscoverCompleted(boolean HasDiscoverCompleted) {
        this.mHasDiscoverCompleted = HasDiscoverCompleted;
        synchronized(this) {
            // Discover owns bit 0x8, tested as 0x108.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setHasShareCompleted(boolean HasShareCompleted) {
        this.mHasShareCompleted = HasShareCompleted;
        synchronized(this) {
            // Share owns bit 0x10, tested as 0x110.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setHasVoiceSearchCompleted(boolean HasVoiceSearchCompleted) {
        this.mHasVoiceSearchCompleted = HasVoiceSearchCompleted;
    }
    @Override
    public void setHasSearchCompleted(boolean HasSearchCompleted) {
        this.mHasSearchCompleted = HasSearchCompleted;
        synchronized(this) {
            // Search uses bit 0x40, not 0x20; executeBindings tests it as 0x140, and no setter
            // here sets 0x20.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setHasSharePhotoCompleted(boolean HasSharePhotoCompleted) {
        this.mHasSharePhotoCompleted = HasSharePhotoCompleted;
        synchronized(this) {
            // Share photo owns bit 0x80, tested as 0x180.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is bound (the local field count is 0), so no field change can mark
        // this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the mask in one locked step. A setter that runs during the rest of this
        // pass raises a fresh bit and triggers another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is copied once, so every row is painted from one snapshot of values.
        boolean hasSaveCompleted = mHasSaveCompleted;
        boolean hasScanCompleted = mHasScanCompleted;
        boolean hasNavigateCompleted = mHasNavigateCompleted;
        boolean hasDiscoverCompleted = mHasDiscoverCompleted;
        boolean hasShareCompleted = mHasShareCompleted;
        boolean hasSearchCompleted = mHasSearchCompleted;
        boolean hasSharePhotoCompleted = mHasSharePhotoCompleted;
        if ((dirtyFlags & 0x101L) != 0) {
            if (hasSaveCompleted) {
                dirtyFlags |= 0x40400000L;
            } else {
                dirtyFlags |= 0x20200000L;
            }
        }
        if ((dirtyFlags & 0x102L) != 0) {
            if (hasScanCompleted) {
                dirtyFlags |= 0x41000L;
            } else {
                dirtyFlags |= 0x20800L;
            }
        }
        if ((dirtyFlags & 0x104L) != 0) {
            if (hasNavigateCompleted) {
                dirtyFlags |= 0x1100000000L;
            } else {
                dirtyFlags |= 0x880000000L;
            }
        }
        if ((dirtyFlags & 0x108L) != 0) {
            if (hasDiscoverCompleted) {
                dirtyFlags |= 0x1000400L;
            } else {
                dirtyFlags |= 0x800200L;
            }
        }
        if ((dirtyFlags & 0x110L) != 0) {
            if (hasShareCompleted) {
                dirtyFlags |= 0x400004000L;
            } else {
                dirtyFlags |= 0x200002000L;
            }
        }
        if ((dirtyFlags & 0x140L) != 0) {
            if (hasSearchCompleted) {
                dirtyFlags |= 0x4100000L;
            } else {
                dirtyFlags |= 0x2080000L;
            }
        }
        if ((dirtyFlags & 0x180L) != 0) {
            if (hasSharePhotoCompleted) {
                dirtyFlags |= 0x10010000L;
            } else {
                dirtyFlags |= 0x8008000L;
            }
        }
        // These zero and null defaults are only read under the same mask test that assigned them.
        // A row whose bit is clear keeps its current background and image.
        int colorStringColorDiscoverBgAndroidColorTransparentColorStringColorDiscoverBgAndroidColorTransparent = 0;
        android.graphics.drawable.Drawable androidxAppCompatResourcesGetDrawableSaveCounterContextDiscoverTickSaveCounterContextDashboardIcDash = null;
        int stringColorSaveBgAndroidColorTransparentColorSaveBgAndroidColorTransparent = 0;
        int colorStringColorNavigateBgAndroidColorTransparentColorStringColorNavigateBgAndroidColorTransparent = 0;
        int stringColorScanBgAndroidColorTransparentColorScanBgAndroidColorTransparent = 0;
        android.graphics.drawable.Drawable androidxAppCompatResourcesGetDrawableScanCounterContextDiscoverTickScanCounterContextDashboardIcDash = null;
        android.graphics.drawable.Drawable androidxAppCompatResourcesGetDrawableNavigateCounterContextDiscoverTickNavigateCounterContextDashboardIcDash = null;
        int stringColorSearchBgAndroidColorTransparentColorSearchBgAndroidColorTransparent = 0;
        android.graphics.drawable.Drawable androidxAppCompatResourcesGetDrawableSearchCounterContextDiscoverTickSearchCounterContextDashboardIcDash = null;
        android.graphics.drawable.Drawable androidxAppCompatResourcesGetDrawableDiscoverCounterContextDiscoverTickDiscoverCounterContextDashboardIcDash = null;
        int stringColorShareBgAndroidColorTransparentColorShareBgAndroidColorTransparent = 0;
        int stringColorSharePhotoBgAndroidColorTransparentColorSharePhotoBgAndroidColorTransparent = 0;
        android.graphics.drawable.Drawable androidxAppCompatResourcesGetDrawableShareCounterContextDiscoverTickShareCounterContextDashboardIcDash = null;
        android.graphics.drawable.Drawable androidxAppCompatResourcesGetDrawableSharePhotoCounterContextDiscoverTickSharePhotoCounterContextDashboardIcDash = null;

        // Mask 0x108 is discover's bit 0x8 plus the full-refresh bit 0x100. Example: after only
        // setHasScanCompleted(true), dirtyFlags is 0x2. Then 0x2 & 0x108 is 0, so discover is
        // skipped, while 0x2 & 0x102 is nonzero, so only the scan row is repainted.
        if ((dirtyFlags & 0x108L) != 0) {
            // Every row chooses between the same two pairs: the completed color with
            // ic_discover_tick, or the not-completed color with ic_dash.
            colorStringColorDiscoverBgAndroidColorTransparentColorStringColorDiscoverBgAndroidColorTransparent = ((hasDiscoverCompleted) ? (getColorFromResource(discoverBG, R.color.dashboard_completed_color)) : (getColorFromResource(discoverBG, R.color.dashboard_not_completed_color)));
            // AppCompatResources loads the drawable with the counter view's context, which also
            // works for vector drawables on older API levels.
            androidxAppCompatResourcesGetDrawableDiscoverCounterContextDiscoverTickDiscoverCounterContextDashboardIcDash = ((hasDiscoverCompleted) ? (AppCompatResources.getDrawable(discoverCounter.getContext(),R.drawable.ic_discover_tick)) : (AppCompatResources.getDrawable(discoverCounter.getContext(),R.drawable.ic_dash)));
        }
        // With 0x100 set, as after invalidateAll, this block and each of the six other row blocks
        // run.
        if ((dirtyFlags & 0x101L) != 0) {
            stringColorSaveBgAndroidColorTransparentColorSaveBgAndroidColorTransparent = ((hasSaveCompleted) ? (getColorFromResource(saveBG, R.color.dashboard_completed_color)) : (getColorFromResource(saveBG, R.color.dashboard_not_completed_color)));
            androidxAppCompatResourcesGetDrawableSaveCounterContextDiscoverTickSaveCounterContextDashboardIcDash = ((hasSaveCompleted) ? (AppCompatResources.getDrawable(saveCounter.getContext(),R.drawable.ic_discover_tick)) : (AppCompatResources.getDrawable(saveCounter.getContext(),R.drawable.ic_dash)));
        }

        if ((dirtyFlags & 0x104L) != 0) {
            colorStringColorNavigateBgAndroidColorTransparentColorStringColorNavigateBgAndroidColorTransparent = ((hasNavigateCompleted) ? (getColorFromResource(navigateBG, R.color.dashboard_completed_color)) : (getColorFromResource(navigateBG, R.color.dashboard_not_completed_color)));
            androidxAppCompatResourcesGetDrawableNavigateCounterContextDiscoverTickNavigateCounterContextDashboardIcDash = ((hasNavigateCompleted) ? (AppCompatResources.getDrawable(navigateCounter.getContext(),R.drawable.ic_discover_tick)) : (AppCompatResources.getDrawable(navigateCounter.getContext(),R.drawable.ic_dash)));
        }
        if ((dirtyFlags & 0x102L) != 0) {
            stringColorScanBgAndroidColorTransparentColorScanBgAndroidColorTransparent = ((hasScanCompleted) ? (getColorFromResource(scanBG, R.color.dashboard_completed_color)) : (getColorFromResource(scanBG, R.color.dashboard_not_completed_color)));
            androidxAppCompatResourcesGetDrawableScanCounterContextDiscoverTickScanCounterContextDashboardIcDash = ((hasScanCompleted) ? (AppCompatResources.getDrawable(scanCounter.getContext(),R.drawable.ic_discover_tick)) : (AppCompatResources.getDrawable(scanCounter.getContext(),R.drawable.ic_dash)));
        }
        if ((dirtyFlags & 0x140L) != 0) {
            androidxAppCompatResourcesGetDrawableSearchCounterContextDiscoverTickSearchCounterContextDashboardIcDash = ((hasSearchCompleted) ? (AppCompatResources.getDrawable(searchCounter.getContext(),R.drawable.ic_discover_tick)) : (AppCompatResources.getDrawable(searchCounter.getContext(),R.drawable.ic_dash)));
            stringColorSearchBgAndroidColorTransparentColorSearchBgAndroidColorTransparent = ((hasSearchCompleted) ? (getColorFromResource(searchBG, R.color.dashboard_completed_color)) : (getColorFromResource(searchBG, R.color.dashboard_not_completed_color)));
        }
        if ((dirtyFlags & 0x110L) != 0) {
            stringColorShareBgAndroidColorTransparentColorShareBgAndroidColorTransparent = ((hasShareCompleted) ? (getColorFromResource(shareBG, R.color.dashboard_completed_color)) : (getColorFromResource(shareBG, R.color.dashboard_not_completed_color)));
            androidxAppCompatResourcesGetDrawableShareCounterContextDiscoverTickShareCounterContextDashboardIcDash = ((hasShareCompleted) ? (AppCompatResources.getDrawable(shareCounter.getContext(),R.drawable.ic_discover_tick)) : (AppCompatResources.getDrawable(shareCounter.getContext(),R.drawable.ic_dash)));
        }
        if ((dirtyFlags & 0x180L) != 0) {
            stringColorSharePhotoBgAndroidColorTransparentColorSharePhotoBgAndroidColorTransparent = ((hasSharePhotoCompleted) ? (getColorFromResource(sharePhotoBG, R.color.dashboard_completed_color)) : (getColorFromResource(sharePhotoBG, R.color.dashboard_not_completed_color)));
            androidxAppCompatResourcesGetDrawableSharePhotoCounterContextDiscoverTickSharePhotoCounterContextDashboardIcDash = ((hasSharePhotoCompleted) ? (AppCompatResources.getDrawable(sharePhotoCounter.getContext(),R.drawable.ic_discover_tick)) : (AppCompatResources.getDrawable(sharePhotoCounter.getContext(),R.drawable.ic_dash)));
        }
        // Views are written only after all values are computed. Converters.convertColorToDrawable
        // wraps the int color in a ColorDrawable, because setBackground needs a Drawable.
        if ((dirtyFlags & 0x108L) != 0) {
            ViewBindingAdapter.setBackground(this.discoverBG, Converters.convertColorToDrawable((colorStringColorDiscoverBgAndroidColorTransparentColorStringColorDiscoverBgAndroidColorTransparent)));
            ImageViewBindingAdapter.setImageDrawable(this.discoverCounter, androidxAppCompatResourcesGetDrawableDiscoverCounterContextDiscoverTickDiscoverCounterContextDashboardIcDash);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            ViewBindingAdapter.setBackground(this.navigateBG, Converters.convertColorToDrawable((colorStringColorNavigateBgAndroidColorTransparentColorStringColorNavigateBgAndroidColorTransparent)));
            ImageViewBindingAdapter.setImageDrawable(this.navigateCounter, androidxAppCompatResourcesGetDrawableNavigateCounterContextDiscoverTickNavigateCounterContextDashboardIcDash);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            ViewBindingAdapter.setBackground(this.saveBG, Converters.convertColorToDrawable((stringColorSaveBgAndroidColorTransparentColorSaveBgAndroidColorTransparent)));
            ImageViewBindingAdapter.setImageDrawable(this.saveCounter, androidxAppCompatResourcesGetDrawableSaveCounterContextDiscoverTickSaveCounterContextDashboardIcDash);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            ViewBindingAdapter.setBackground(this.scanBG, Converters.convertColorToDrawable((stringColorScanBgAndroidColorTransparentColorScanBgAndroidColorTransparent)));
            ImageViewBindingAdapter.setImageDrawable(this.scanCounter, androidxAppCompatResourcesGetDrawableScanCounterContextDiscoverTickScanCounterContextDashboardIcDash);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            ViewBindingAdapter.setBackground(this.searchBG, Converters.convertColorToDrawable((stringColorSearchBgAndroidColorTransparentColorSearchBgAndroidColorTransparent)));
            ImageViewBindingAdapter.setImageDrawable(this.searchCounter, androidxAppCompatResourcesGetDrawableSearchCounterContextDiscoverTickSearchCounterContextDashboardIcDash);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            ViewBindingAdapter.setBackground(this.shareBG, Converters.convertColorToDrawable((stringColorShareBgAndroidColorTransparentColorShareBgAndroidColorTransparent)));
            ImageViewBindingAdapter.setImageDrawable(this.shareCounter, androidxAppCompatResourcesGetDrawableShareCounterContextDiscoverTickShareCounterContextDashboardIcDash);
        }
        // Share photo is the last row. A pass whose dirtyFlags had none of the row bits and no
        // 0x100 writes no view.
        if ((dirtyFlags & 0x180L) != 0) {
            ViewBindingAdapter.setBackground(this.sharePhotoBG, Converters.convertColorToDrawable((stringColorSharePhotoBgAndroidColorTransparentColorSharePhotoBgAndroidColorTransparent)));
            ImageViewBindingAdapter.setImageDrawable(this.sharePhotoCounter, androidxAppCompatResourcesGetDrawableSharePhotoCounterContextDiscoverTickSharePhotoCounterContextDashboardIcDash);
        }
    }
}
