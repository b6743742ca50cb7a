/*
 * Supplies the concrete distance-settings binding: it maps the layout's views into twelve slots,
 * hands them to the parent's fields, and rewrites the text of six separator radio buttons whenever
 * the model changes. setModel and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object's lock and, when either bit
 * is set, formats each sample string with the model's default unit. Only the model variable is
 * tracked and no observable fields, so onFieldChange never triggers work.
 */
package com.elnevia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnevia.android.R;

public class ActivityDistanceSettingsBindingImpl extends ActivityDistanceSettingsBinding {

    /**
     * No included layouts, so mapBindings has nothing nested to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to binding slots 7 to 11; slots 0 to 6 (the root and the six separators)
        // are absent because mapBindings finds those by their layout tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.unitsRadioGroup, 8);
        sViewsWithIds.put(R.id.kmRadioButton, 9);
        sViewsWithIds.put(R.id.milesRadioButton, 10);
        sViewsWithIds.put(R.id.separatorsRadioGroup, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityDistanceSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve is the highest slot index used here, 11, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityDistanceSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count: no observable fields are watched. Slot order must match
        // the parent constructor's parameters, e.g. slot 9 becomes kmRadioButton and slot 11
        // separatorsRadioGroup.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioGroup) bindings[11]
            , (android.view.View) bindings[7]
            , (android.widget.RadioGroup) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags removes the markers mapBindings used to find these views, leaving each
        // tag unset for other use.
        this.mboundView0.setTag(null);
        this.separator1.setTag(null);
        this.separator2.setTag(null);
        this.separator3.setTag(null);
        this.separator4.setTag(null);
        this.separator5.setTag(null);
        this.separator6.setTag(null);
        // Stores this binding on root so a later bind on the same view can return it.
        setRootTag(root);
        // Marks everything dirty so the first pass writes the separator text even before any model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping a pending model bit; 0x2 alone still passes
                // the 0x3 test in executeBindings, so the model is reread anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // No child bindings exist, so pending work means only nonzero dirty bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the id setModel notifies with; a value that is not a DistanceModel throws
        // ClassCastException, while any other id returns false and changes nothing.
        if (25 == variableId) {
            setModel((com.elnevia.android.ui.main.settings.distance.DistanceModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.elnevia.android.ui.main.settings.distance.DistanceModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Set under the same lock executeBindings uses to read and clear the flags, so a
            // change racing with a binding pass is kept for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        // requestRebind schedules executeBindings instead of running it now, so several set calls
        // in a row can share one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot then zero, so bits set while this pass runs trigger a later pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelDefaultUnitJavaLangObjectNull = null;
        java.lang.String stringFormatSeparator1MODeltaAndroidContentResourcesGetStringR_string_number_separator1ModelDefaultUnit = null;
        java.lang.String stringFormatSeparator2MODeltaAndroidContentResourcesGetStringR_string_number_separator2ModelDefaultUnit = null;
        java.lang.String stringFormatSeparator3MODeltaAndroidContentResourcesGetStringR_string_number_separator3ModelDefaultUnit = null;
        java.lang.String stringFormatSeparator4MODeltaAndroidContentResourcesGetStringR_string_number_separator4ModelDefaultUnit = null;
        java.lang.String stringFormatSeparator5MODeltaAndroidContentResourcesGetStringR_string_number_separator5ModelDefaultUnit = null;
        java.lang.String stringFormatSeparator6MODeltaAndroidContentResourcesGetStringR_string_number_separator6ModelDefaultUnit = null;
        com.elnevia.android.ui.main.settings.distance.DistanceModel model = mModel;

        // 0x3 covers both the model bit and the invalidate-all bit.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves the unit null, and String.format prints it as the text null,
                // giving "12,000 null   0.9 null"; with a unit of km, separator1 shows "12,000 km
                // 0.9 km", since %1$s reuses the one argument twice.
                if (model != null) {
                    // read model.defaultUnit
                    modelDefaultUnitJavaLangObjectNull = model.getDefaultUnit();
                }


                // read String.format("12,000 %1$s   0.9 %1$s", model.defaultUnit)
                stringFormatSeparator1MODeltaAndroidContentResourcesGetStringR_string_number_separator1ModelDefaultUnit = java.lang.String.format("12,000 %1$s   0.9 %1$s", modelDefaultUnitJavaLangObjectNull);
                // read String.format("12 000 %1$s   0.9 %1$s", model.defaultUnit)
                stringFormatSeparator3MODeltaAndroidContentResourcesGetStringR_string_number_separator3ModelDefaultUnit = java.lang.String.format("12 000 %1$s   0.9 %1$s", modelDefaultUnitJavaLangObjectNull);
                // read String.format("12 000 %1$s   0,9 %1$s", model.defaultUnit)
                stringFormatSeparator4MODeltaAndroidContentResourcesGetStringR_string_number_separator4ModelDefaultUnit = java.lang.String.format("12 000 %1$s   0,9 %1$s", modelDefaultUnitJavaLangObjectNull);
                // read String.format("12000 %1$s    0.9 %1$s", model.defaultUnit)
                stringFormatSeparator5MODeltaAndroidContentResourcesGetStringR_string_number_separator5ModelDefaultUnit = java.lang.String.format("12000 %1$s    0.9 %1$s", modelDefaultUnitJavaLangObjectNull);
                // read String.format("12.000 %1$s   0,9 %1$s", model.defaultUnit)
                stringFormatSeparator2MODeltaAndroidContentResourcesGetStringR_string_number_separator2ModelDefaultUnit = java.lang.String.format("12.000 %1$s   0,9 %1$s", modelDefaultUnitJavaLangObjectNull);
                // read String.format("12000 %1$s    0,9 %1$s", model.defaultUnit)
                stringFormatSeparator6MODeltaAndroidContentResourcesGetStringR_string_number_separator6ModelDefaultUnit = java.lang.String.format("12000 %1$s    0,9 %1$s", modelDefaultUnitJavaLangObjectNull);
        }
        // Same test as above, so the strings applied here are always the ones just formatted and
        // never the null initial values.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.separator1, stringFormatSeparator1MODeltaAndroidContentResourcesGetStringR_string_number_separator1ModelDefaultUnit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.separator2, stringFormatSeparator2MODeltaAndroidContentResourcesGetStringR_string_number_separator2ModelDefaultUnit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.separator3, stringFormatSeparator3MODeltaAndroidContentResourcesGetStringR_string_number_separator3ModelDefaultUnit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.separator4, stringFormatSeparator4MODeltaAndroidContentResourcesGetStringR_string_number_separator4ModelDefaultUnit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.separator5, stringFormatSeparator5MODeltaAndroidContentResourcesGetStringR_string_number_separator5ModelDefaultUnit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.separator6, stringFormatSeparator6MODeltaAndroidContentResourcesGetStringR_string_number_separator6ModelDefaultUnit);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
        flag mapping end*/
}
