/*
 * Holds typed references to the views of the saved-locations screen, so the owning screen can
 * reach them without repeated lookups. inflate builds the view tree from the layout resource and
 * hands its root to bind. bind looks up each required child by id, wraps included sub-layouts in
 * their own binding objects, and passes everything to the private constructor. The lookups stop at
 * the first id that is not found and report it through a NullPointerException, so any binding that
 * is returned has every field filled. Callers reach the tree through getRoot and the public final
 * fields, which do not change after construction.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;
import com.elnevia.android.ui.main.locations.listcolor.ListColorPickerView;
import com.elnevia.android.ui.shared.MergeConfirmationLayout;
import com.elnevia.android.utils.ui.OfflinePopupLayout;
import com.elnevia.android.utils.ui.view.ShareLinkPopupLayout;

/**
 * A given caller may read only some of these public fields, so unused warnings are silenced here.
 * The annotation has no effect at run time.
 */
@SuppressWarnings("unused")
public final class ActivitySavedLocationsBinding implements ViewBinding {
  /**
   * The outer view handed to bind, cast there to CoordinatorLayout. It is kept private and exposed
   * only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView colorSelectedView;

  /**
   * Included sub-layouts like this one are held as their own binding objects, not as views. Their
   * children are reached through this object's fields, and their top view through its getRoot.
   */
  @NonNull
  public final EditLocationsListDeleteConfirmationBinding editLocationsDeleteConfirmation;

  @NonNull
  public final EditLocationsListBottomSheetBinding editLocationsListBottomSheet;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ListColorPickerView listColorPicker;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final TextView listCreatorTextView;

  @NonNull
  public final TextView listDescriptionTextView;

  @NonNull
  public final FragmentContainerView listFragment;

  @NonNull
  public final Button noSavedLocationsButton;

  @NonNull
  public final TextView noSavedLocationsMessageTextView;

  @NonNull
  public final OfflinePopupLayout offlineLayout;

  @NonNull
  public final ShareLinkPopupLayout popupLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView saveLocationsToolbarMenu;

  @NonNull
  public final FrameLayout savedLocationColorPickerMenuItem;

  @NonNull
  public final View savedLocationListColorView;

  @NonNull
  public final LayoutLoadingOverlayBinding savedLocationsLoadingLayout;

  @NonNull
  public final ImageView savedLocationsNoLocationsImage;

  @NonNull
  public final ConstraintLayout savedLocationsNoLocationsLayout;

  @NonNull
  public final SavedLocationsOptionsBottomSheetBinding savedLocationsOptionsBottomSheet;

  @NonNull
  public final View savedLocationsOverlayView;

  @NonNull
  public final ConstraintLayout savedLocationsToolbar;

  @NonNull
  public final ImageView shareListImageView;

  @NonNull
  public final ImageView shareListLockBadge;

  @NonNull
  public final TextView sharedListMapViewTextView;

  @NonNull
  public final MergeConfirmationLayout sharedListMergeConfirmationLayout;

  @NonNull
  public final TextView sharedWithTextView;

  /**
   * A Guideline is an ordinary View subclass here, so bind finds it by id and requires it just
   * like the visible views.
   */
  @NonNull
  public final Guideline titleEndGuideline;

  @NonNull
  public final ImageView toolbarBackIcon;

  /**
   * Bound from the resource id toolbar_title, not toolbarTitle. The field name and the id are
   * separate, so renaming one leaves the other unchanged.
   */
  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so instances come only from bind or the inflate overloads, which have already found
   * every argument. The constructor does no lookups of its own.
   */
  private ActivitySavedLocationsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView colorSelectedView,
      @NonNull EditLocationsListDeleteConfirmationBinding editLocationsDeleteConfirmation,
      @NonNull EditLocationsListBottomSheetBinding editLocationsListBottomSheet,
      @NonNull ConstraintLayout headerLayout, @NonNull ListColorPickerView listColorPicker,
      @NonNull FrameLayout listContainer, @NonNull TextView listCreatorTextView,
      @NonNull TextView listDescriptionTextView, @NonNull FragmentContainerView listFragment,
      @NonNull Button noSavedLocationsButton, @NonNull TextView noSavedLocationsMessageTextView,
      @NonNull OfflinePopupLayout offlineLayout, @NonNull ShareLinkPopupLayout popupLayout,
      @NonNull ConstraintLayout rootLayout, @NonNull ImageView saveLocationsToolbarMenu,
      @NonNull FrameLayout savedLocationColorPickerMenuItem,
      @NonNull View savedLocationListColorView,
      @NonNull LayoutLoadingOverlayBinding savedLocationsLoadingLayout,
      @NonNull ImageView savedLocationsNoLocationsImage,
      @NonNull ConstraintLayout savedLocationsNoLocationsLayout,
      @NonNull SavedLocationsOptionsBottomSheetBinding savedLocationsOptionsBottomSheet,
      @NonNull View savedLocationsOverlayView, @NonNull ConstraintLayout savedLocationsToolbar,
      @NonNull ImageView shareListImageView, @NonNull ImageView shareListLockBadge,
      @NonNull TextView sharedListMapViewTextView,
      @NonNull MergeConfirmationLayout sharedListMergeConfirmationLayout,
      @NonNull TextView sharedWithTextView, @NonNull Guideline titleEndGuideline,
      @NonNull ImageView toolbarBackIcon, @NonNull TextView toolbarTitle) {
    // Plain reference assignments with no checks, because bind never reaches this constructor with
    // a null value.
    this.rootView = rootView;
    this.colorSelectedView = colorSelectedView;
    this.editLocationsDeleteConfirmation = editLocationsDeleteConfirmation;
    this.editLocationsListBottomSheet = editLocationsListBottomSheet;
    this.headerLayout = headerLayout;
    this.listColorPicker = listColorPicker;
    this.listContainer = listContainer;
    this.listCreatorTextView = listCreatorTextView;
    this.listDescriptionTextView = listDescriptionTextView;
    this.listFragment = listFragment;
    this.noSavedLocationsButton = noSavedLocationsButton;
    this.noSavedLocationsMessageTextView = noSavedLocationsMessageTextView;
    this.offlineLayout = offlineLayout;
    this.popupLayout = popupLayout;
    this.rootLayout = rootLayout;
    this.saveLocationsToolbarMenu = saveLocationsToolbarMenu;
    this.savedLocationColorPickerMenuItem = savedLocationColorPickerMenuItem;
    this.savedLocationListColorView = savedLocationListColorView;
    this.savedLocationsLoadingLayout = savedLocationsLoadingLayout;
    this.savedLocationsNoLocationsImage = savedLocationsNoLocationsImage;
    this.savedLocationsNoLocationsLayout = savedLocationsNoLocationsLayout;
    this.savedLocationsOptionsBottomSheet = savedLocationsOptionsBottomSheet;
    this.savedLocationsOverlayView = savedLocationsOverlayView;
    this.savedLocationsToolbar = savedLocationsToolbar;
    this.shareListImageView = shareListImageView;
    this.shareListLockBadge = shareListLockBadge;
    this.sharedListMapViewTextView = sharedListMapViewTextView;
    this.sharedListMergeConfirmationLayout = sharedListMergeConfirmationLayout;
    this.sharedWithTextView = sharedWithTextView;
    this.titleEndGuideline = titleEndGuideline;
    this.toolbarBackIcon = toolbarBackIcon;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same view that bind received, not the inner rootLayout child.
    return rootView;
  }

  @NonNull
  public static ActivitySavedLocationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a tree with no parent and no attachment. The caller must then place the root
    // itself, for example by setting it as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySavedLocationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, so the inflater returns
    // the layout's own root rather than the parent. A non-null parent still supplies layout params
    // for that root.
    View root = inflater.inflate(R.layout.activity_saved_locations, parent, false);
    // Attaching by hand needs a parent. With attachToParent true and parent null, addView is
    // called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a layout that lacks a required id fails here even though the
    // root may already sit inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySavedLocationsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the resource id of
    // the view that was not found.
    int id;
    // The labeled block gives one failure exit. Each step stores its id, looks the view up, and
    // breaks out on null, which skips the constructor call and falls through to the error below.
    // Because the order is fixed, when several views are missing only the first one in this order
    // is reported.
    missingId: {
      id = R.id.colorSelectedView;
      // findChildViewById returns null rather than throwing when no child carries this id. The
      // result type follows the variable, so a view of a different class under this id raises
      // ClassCastException at this assignment.
      ImageView colorSelectedView = ViewBindings.findChildViewById(rootView, id);
      if (colorSelectedView == null) {
        break missingId;
      }

      id = R.id.editLocationsDeleteConfirmation;
      // Included layouts are looked up as plain View and wrapped at once by their own binding's
      // bind, before the next lookup runs.
      View editLocationsDeleteConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (editLocationsDeleteConfirmation == null) {
        break missingId;
      }
      // Any exception thrown inside this nested bind leaves this method directly, not through the
      // missingId exit below.
      EditLocationsListDeleteConfirmationBinding binding_editLocationsDeleteConfirmation = EditLocationsListDeleteConfirmationBinding.bind(editLocationsDeleteConfirmation);

      id = R.id.editLocationsListBottomSheet;
      View editLocationsListBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (editLocationsListBottomSheet == null) {
        break missingId;
      }
      EditLocationsListBottomSheetBinding binding_editLocationsListBottomSheet = EditLocationsListBottomSheetBinding.bind(editLocationsListBottomSheet);

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.listColorPicker;
      ListColorPickerView listColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (listColorPicker == null) {
        break missingId;
      }

      id = R.id.listContainer;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.listCreatorTextView;
      TextView listCreatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (listCreatorTextView == null) {
        break missingId;
      }

      id = R.id.listDescriptionTextView;
      TextView listDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (listDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.listFragment;
      FragmentContainerView listFragment = ViewBindings.findChildViewById(rootView, id);
      if (listFragment == null) {
        break missingId;
      }

      id = R.id.noSavedLocationsButton;
      Button noSavedLocationsButton = ViewBindings.findChildViewById(rootView, id);
      if (noSavedLocationsButton == null) {
        break missingId;
      }

      id = R.id.noSavedLocationsMessageTextView;
      TextView noSavedLocationsMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (noSavedLocationsMessageTextView == null) {
        break missingId;
      }

      id = R.id.offlineLayout;
      OfflinePopupLayout offlineLayout = ViewBindings.findChildViewById(rootView, id);
      if (offlineLayout == null) {
        break missingId;
      }

      id = R.id.popupLayout;
      ShareLinkPopupLayout popupLayout = ViewBindings.findChildViewById(rootView, id);
      if (popupLayout == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      // A child ConstraintLayout found by id. It is a different object from rootView, which is
      // cast to CoordinatorLayout further down.
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.saveLocationsToolbarMenu;
      ImageView saveLocationsToolbarMenu = ViewBindings.findChildViewById(rootView, id);
      if (saveLocationsToolbarMenu == null) {
        break missingId;
      }

      id = R.id.savedLocationColorPickerMenuItem;
      FrameLayout savedLocationColorPickerMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (savedLocationColorPickerMenuItem == null) {
        break missingId;
      }

      id = R.id.savedLocationListColorView;
      // Typed as plain View, so any view class under this id is accepted and no cast can fail for
      // it.
      View savedLocationListColorView = ViewBindings.findChildViewById(rootView, id);
      if (savedLocationListColorView == null) {
        break missingId;
      }

      id = R.id.savedLocationsLoadingLayout;
      View savedLocationsLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (savedLocationsLoadingLayout == null) {
        break missingId;
      }
      // Wrapped right after its lookup, like the other included layouts. Callers reach the
      // overlay's own views through the resulting binding.
      LayoutLoadingOverlayBinding binding_savedLocationsLoadingLayout = LayoutLoadingOverlayBinding.bind(savedLocationsLoadingLayout);

      id = R.id.savedLocationsNoLocationsImage;
      ImageView savedLocationsNoLocationsImage = ViewBindings.findChildViewById(rootView, id);
      if (savedLocationsNoLocationsImage == null) {
        break missingId;
      }

      id = R.id.savedLocationsNoLocationsLayout;
      ConstraintLayout savedLocationsNoLocationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (savedLocationsNoLocationsLayout == null) {
        break missingId;
      }

      id = R.id.savedLocationsOptionsBottomSheet;
      View savedLocationsOptionsBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (savedLocationsOptionsBottomSheet == null) {
        break missingId;
      }
      SavedLocationsOptionsBottomSheetBinding binding_savedLocationsOptionsBottomSheet = SavedLocationsOptionsBottomSheetBinding.bind(savedLocationsOptionsBottomSheet);

      id = R.id.savedLocationsOverlayView;
      View savedLocationsOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (savedLocationsOverlayView == null) {
        break missingId;
      }

      id = R.id.savedLocationsToolbar;
      ConstraintLayout savedLocationsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (savedLocationsToolbar == null) {
        break missingId;
      }

      id = R.id.shareListImageView;
      ImageView shareListImageView = ViewBindings.findChildViewById(rootView, id);
      if (shareListImageView == null) {
        break missingId;
      }

      id = R.id.shareListLockBadge;
      ImageView shareListLockBadge = ViewBindings.findChildViewById(rootView, id);
      if (shareListLockBadge == null) {
        break missingId;
      }

      id = R.id.sharedListMapViewTextView;
      TextView sharedListMapViewTextView = ViewBindings.findChildViewById(rootView, id);
      if (sharedListMapViewTextView == null) {
        break missingId;
      }

      id = R.id.sharedListMergeConfirmationLayout;
      MergeConfirmationLayout sharedListMergeConfirmationLayout = ViewBindings.findChildViewById(rootView, id);
      if (sharedListMergeConfirmationLayout == null) {
        break missingId;
      }

      id = R.id.sharedWithTextView;
      TextView sharedWithTextView = ViewBindings.findChildViewById(rootView, id);
      if (sharedWithTextView == null) {
        break missingId;
      }

      id = R.id.titleEndGuideline;
      Guideline titleEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (titleEndGuideline == null) {
        break missingId;
      }

      id = R.id.toolbarBackIcon;
      ImageView toolbarBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackIcon == null) {
        break missingId;
      }

      // The only id in this method written in snake case; it fills the toolbarTitle field.
      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast throws ClassCastException
      // if the layout's outer view is not a CoordinatorLayout. Arguments must follow the
      // constructor's parameter order: several neighbours share a type, such as the TextViews and
      // ImageViews, so a swapped pair would still compile but bind the wrong views.
      return new ActivitySavedLocationsBinding((CoordinatorLayout) rootView, colorSelectedView,
          binding_editLocationsDeleteConfirmation, binding_editLocationsListBottomSheet,
          headerLayout, listColorPicker, listContainer, listCreatorTextView, listDescriptionTextView,
          listFragment, noSavedLocationsButton, noSavedLocationsMessageTextView, offlineLayout,
          popupLayout, rootLayout, saveLocationsToolbarMenu, savedLocationColorPickerMenuItem,
          savedLocationListColorView, binding_savedLocationsLoadingLayout,
          savedLocationsNoLocationsImage, savedLocationsNoLocationsLayout,
          binding_savedLocationsOptionsBottomSheet, savedLocationsOverlayView,
          savedLocationsToolbar, shareListImageView, shareListLockBadge, sharedListMapViewTextView,
          sharedListMergeConfirmationLayout, sharedWithTextView, titleEndGuideline, toolbarBackIcon,
          toolbarTitle);
    }
    // The name comes back as package:type/entry, so a missing colorSelectedView yields "Missing
    // required view with ID: com.elnevia.android:id/colorSelectedView".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a break. Because NullPointerException is unchecked, callers of bind and
    // inflate need no try block, and the failure surfaces at the call that bound the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
