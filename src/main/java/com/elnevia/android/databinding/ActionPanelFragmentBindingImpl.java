/*
 * Implements the action panel binding. It maps 18 indexed views of the inflated tree into fields
 * and records in a bit mask which inputs have changed. On each bind pass it writes the
 * accessibility state to four views and, on a full rebind, applies window insets to the root.
 * Setting the accessibility variable, or a change reported by the included delete-confirmation
 * binding, marks bits and requests a rebind. executeBindings later reads and clears the mask under
 * the object lock and uses it to choose which blocks run. Invalidation, pending checks, the
 * lifecycle owner and execution are forwarded to the included binding so that parent and child
 * stay in step.
 */
package com.elnevia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.elnevia.android.R;
import com.elnevia.android.ui.onboarding.MapAccessibilityStates;

public class ActionPanelFragmentBindingImpl extends ActionPanelFragmentBinding {

    /**
     * Declares one include on the root (index 0) whose binding is stored at index 5; the size of
     * 18 matches the view count passed to mapBindings.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(18);
        sIncludes.setIncludes(0, 
            new String[] {"delete_location_confirmation"},
            new int[] {5},
            new int[] {R.layout.delete_location_confirmation});
        // Lists the views found by id rather than by tag and maps them to binding indexes 6
        // through 17. Indexes 1 to 4 are the views whose tags the constructor resets.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bodyLayout, 6);
        sViewsWithIds.put(R.id.topShadowView, 7);
        sViewsWithIds.put(R.id.backToListGroup, 8);
        sViewsWithIds.put(R.id.backToListView, 9);
        sViewsWithIds.put(R.id.closeBackToList, 10);
        sViewsWithIds.put(R.id.savedBackgroundView, 11);
        sViewsWithIds.put(R.id.separatorMiddle, 12);
        sViewsWithIds.put(R.id.addBackgroundView, 13);
        sViewsWithIds.put(R.id.separatorBottom, 14);
        sViewsWithIds.put(R.id.actionsRecyclerView, 15);
        sViewsWithIds.put(R.id.volumeWarningPopup, 16);
        sViewsWithIds.put(R.id.defaultW3wWarningPopup, 17);
    }
    // dirty flags: 0x1 included layout, 0x2 accessibility variable, 0x4 full rebind
    private  long mDirtyFlags = -1L;
    /**
     * Locates all 18 views in one pass and hands the array to the private constructor. The field
     * initializer -1L leaves every dirty bit set until that constructor's invalidateAll narrows it
     * to the full-rebind bit.
     */
    public ActionPanelFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * Maps indexes to fields as follows: 0 is the root, 1 is listNameTextView, 2 is
     * changeTextView, 3 is addNoteTextView, 4 is deleteNoteButton, 5 is the included binding, and
     * 6 to 17 are the id-mapped views. The 1 passed up is the single tracked local field, which is
     * the included binding.
     */
    private ActionPanelFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.view.View) bindings[13]
            , (com.fenrera.resources.widget.CustomTextView) bindings[3]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (com.fenrera.resources.widget.CustomTextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.fenrera.resources.widget.CustomTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (com.elnevia.android.ui.main.actionPanel.DefaultW3wWarningPopup) bindings[17]
            , (com.elnevia.android.databinding.DeleteLocationConfirmationBinding) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.fenrera.resources.widget.CustomTextView) bindings[1]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[7]
            , (com.elnevia.android.utils.ui.view.VolumeWarningPopup) bindings[16]
            );
        this.actionPanelLayout.setTag(null);
        this.addNoteTextView.setTag(null);
        this.changeTextView.setTag(null);
        // Makes the included binding a child of this one, which is why the methods below forward
        // their calls to it.
        setContainedBinding(this.deleteLocationConfirmation);
        this.deleteNoteButton.setTag(null);
        this.listNameTextView.setTag(null);
        setRootTag(root);
        // Marks a full rebind and requests the first bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, because a full rebind already covers the other
                // two bits.
                mDirtyFlags = 0x4L;
        }
        // The child is invalidated too, so a full rebind of the panel also rebinds the
        // confirmation layout.
        deleteLocationConfirmation.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means work is pending; when the mask is zero, the answer depends only on
            // the child.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (deleteLocationConfirmation.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only one recognized, and its value must be a MapAccessibilityStates
        // or the cast throws ClassCastException. Any other id returns false and changes nothing.
        if (1 == variableId) {
            setActionPanelAccessibility((MapAccessibilityStates) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActionPanelAccessibility(@Nullable MapAccessibilityStates ActionPanelAccessibility) {
        // The field is written before the flag is set, so the next executeBindings reads the new
        // value.
        this.mActionPanelAccessibility = ActionPanelAccessibility;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers using the same id that setVariable accepts, then schedules a bind
        // pass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child receives the same owner, so both bindings observe under one lifecycle.
        deleteLocationConfirmation.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included binding; every other id falls through and returns
                // false.
                return onChangeDeleteLocationConfirmation((com.elnevia.android.databinding.DeleteLocationConfirmationBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDeleteLocationConfirmation(DeleteLocationConfirmationBinding DeleteLocationConfirmation, int fieldId) {
        // Only field id 0 marks bit 0x1 and returns true. Any other id leaves the mask unchanged
        // and returns false.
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
        // The mask is copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elnevia.android.ui.onboarding.MapAccessibilityStates actionPanelAccessibility = mActionPanelAccessibility;
        // Masking with 0x6 gives a nonzero result after a new accessibility value or a full
        // rebind. For example, after only setActionPanelAccessibility the flags are 0x2, so the
        // views update but insets are not reapplied. With flags of 0x1 alone, both blocks are
        // skipped and only the child is executed.
        final long getDeleteNoteButtonAccessibility = 0x6L & dirtyFlags;
        // These defaults of 0 remain when the accessibility object is null, so each view falls
        // back to View.IMPORTANT_FOR_ACCESSIBILITY_AUTO.
        int deleteNoteButtonActionPanelAccessibilityInt = 0;
        int addNoteTextViewActionPanelAccessibilityInt = 0;
        int changeTextViewActionPanelAccessibilityInt = 0;
        int listNameTextViewActionPanelAccessibilityInt = 0;

        // All four values are read from the same object; listNameTextView takes the value from
        // getSavedTextViewAccessibility.
        if (getDeleteNoteButtonAccessibility != 0) {
            // read action_panel_accessibility != null
            if (actionPanelAccessibility != null) {
                // read action_panel_accessibility.getDeleteNoteButtonAccessibility()
                deleteNoteButtonActionPanelAccessibilityInt = actionPanelAccessibility.getDeleteNoteButtonAccessibility();
                // read action_panel_accessibility.getAddNoteTextViewAccessibility()
                addNoteTextViewActionPanelAccessibilityInt = actionPanelAccessibility.getAddNoteTextViewAccessibility();
                // read action_panel_accessibility.getChangeTextViewAccessibility()
                changeTextViewActionPanelAccessibilityInt = actionPanelAccessibility.getChangeTextViewAccessibility();
                // read action_panel_accessibility.getSavedTextViewAccessibility()
                listNameTextViewActionPanelAccessibilityInt = actionPanelAccessibility.getSavedTextViewAccessibility();
            }
        }
        // Insets are applied only when the full-rebind bit is set, which happens after
        // construction and after any later invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            com.elnevia.android.ui.map.adapters.BindingAdapterKt.applyWindowPaddingInset(this.actionPanelLayout, false, true);
        }
        if (getDeleteNoteButtonAccessibility != 0) {
            // setImportantForAccessibility exists from API 16 onward, so on older platforms the
            // views keep their current settings.
            if (getBuildSdkInt() >= 16) {
                this.addNoteTextView.setImportantForAccessibility(addNoteTextViewActionPanelAccessibilityInt);
                this.changeTextView.setImportantForAccessibility(changeTextViewActionPanelAccessibilityInt);
                this.deleteNoteButton.setImportantForAccessibility(deleteNoteButtonActionPanelAccessibilityInt);
                this.listNameTextView.setImportantForAccessibility(listNameTextViewActionPanelAccessibilityInt);
            }
        }
        // The child's pending bindings run last, after this panel's own views have been updated.
        executeBindingsOn(deleteLocationConfirmation);
    }
}
