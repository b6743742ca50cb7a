/*
 * Holds typed references to seventeen child views of the edit_locations_list_bottom_sheet layout
 * plus its LinearLayout root. Callers get an instance either from inflate, which inflates the
 * layout detached, optionally adds it to a parent and then calls bind, or from bind directly on an
 * existing tree. bind checks each required child in a fixed order and stops at the first absent
 * ID, so at most one absent view is reported per call. Once built, the final fields stay tied to
 * that one view tree.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;
import com.fenrera.resources.widget.CustomTextView;

public final class EditLocationsListBottomSheetBinding implements ViewBinding {
  /**
   * Private so that getRoot is its only accessor; it holds the same object as bottomSheetLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set in bind from the root itself rather than from a lookup, so it cannot be absent once the
   * root cast succeeds.
   */
  @NonNull
  public final LinearLayout bottomSheetLayout;

  /**
   * Six entries come as pairs: Export, Rename, MakeACopy, SendCopy, ShareList and ShareOff each
   * have a LinearLayout field and a CustomTextView field. For Rename, the text view field carries
   * a TextView suffix instead of View.
   */
  @NonNull
  public final LinearLayout editLocationsListExportLayout;

  @NonNull
  public final CustomTextView editLocationsListExportView;

  @NonNull
  public final CustomTextView editLocationsListRemoveTextView;

  @NonNull
  public final LinearLayout editLocationsListRenameLayout;

  @NonNull
  public final CustomTextView editLocationsListRenameTextView;

  /**
   * The three sort entries and the remove entry are single CustomTextView fields with no matching
   * LinearLayout field.
   */
  @NonNull
  public final CustomTextView editLocationsListSortAZView;

  @NonNull
  public final CustomTextView editLocationsListSortNewestView;

  @NonNull
  public final CustomTextView editLocationsListSortOldestView;

  /**
   * Declared as a plain View, so bind accepts a view of any type with this ID.
   */
  @NonNull
  public final View editLocationsListTransparentView;

  @NonNull
  public final LinearLayout editLocationsMakeACopyLayout;

  @NonNull
  public final CustomTextView editLocationsMakeACopyView;

  @NonNull
  public final LinearLayout editLocationsSendCopyLayout;

  @NonNull
  public final CustomTextView editLocationsSendCopyView;

  @NonNull
  public final LinearLayout editLocationsShareListLayout;

  @NonNull
  public final CustomTextView editLocationsShareListView;

  @NonNull
  public final LinearLayout editLocationsShareOffLayout;

  @NonNull
  public final CustomTextView editLocationsShareOffView;

  /**
   * Parameter order matches both the field order and the argument order in bind. Swapping two
   * arguments of the same type would still compile but would bind the wrong views.
   */
  private EditLocationsListBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetLayout,
      @NonNull LinearLayout editLocationsListExportLayout,
      @NonNull CustomTextView editLocationsListExportView,
      @NonNull CustomTextView editLocationsListRemoveTextView,
      @NonNull LinearLayout editLocationsListRenameLayout,
      @NonNull CustomTextView editLocationsListRenameTextView,
      @NonNull CustomTextView editLocationsListSortAZView,
      @NonNull CustomTextView editLocationsListSortNewestView,
      @NonNull CustomTextView editLocationsListSortOldestView,
      @NonNull View editLocationsListTransparentView,
      @NonNull LinearLayout editLocationsMakeACopyLayout,
      @NonNull CustomTextView editLocationsMakeACopyView,
      @NonNull LinearLayout editLocationsSendCopyLayout,
      @NonNull CustomTextView editLocationsSendCopyView,
      @NonNull LinearLayout editLocationsShareListLayout,
      @NonNull CustomTextView editLocationsShareListView,
      @NonNull LinearLayout editLocationsShareOffLayout,
      @NonNull CustomTextView editLocationsShareOffView) {
    this.rootView = rootView;
    this.bottomSheetLayout = bottomSheetLayout;
    this.editLocationsListExportLayout = editLocationsListExportLayout;
    this.editLocationsListExportView = editLocationsListExportView;
    this.editLocationsListRemoveTextView = editLocationsListRemoveTextView;
    this.editLocationsListRenameLayout = editLocationsListRenameLayout;
    this.editLocationsListRenameTextView = editLocationsListRenameTextView;
    this.editLocationsListSortAZView = editLocationsListSortAZView;
    this.editLocationsListSortNewestView = editLocationsListSortNewestView;
    this.editLocationsListSortOldestView = editLocationsListSortOldestView;
    this.editLocationsListTransparentView = editLocationsListTransparentView;
    this.editLocationsMakeACopyLayout = editLocationsMakeACopyLayout;
    this.editLocationsMakeACopyView = editLocationsMakeACopyView;
    this.editLocationsSendCopyLayout = editLocationsSendCopyLayout;
    this.editLocationsSendCopyView = editLocationsSendCopyView;
    this.editLocationsShareListLayout = editLocationsShareListLayout;
    this.editLocationsShareListView = editLocationsShareListView;
    this.editLocationsShareOffLayout = editLocationsShareOffLayout;
    this.editLocationsShareOffView = editLocationsShareOffView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditLocationsListBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root gets no container-derived layout params and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditLocationsListBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but with attachToRoot false gives the root layout params generated by
    // parent. Attaching, if requested, is the addView below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.edit_locations_list_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root, so inflated trees and pre-existing trees go through the same
    // lookups and the same exception.
    return bind(root);
  }

  @NonNull
  public static EditLocationsListBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Casting first means a root that is not a LinearLayout throws ClassCastException before any
      // lookup runs.
      LinearLayout bottomSheetLayout = (LinearLayout) rootView;

      // id is assigned before each lookup so that a break leaves it naming the view that was not
      // found.
      id = R.id.editLocationsListExportLayout;
      LinearLayout editLocationsListExportLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLocationsListExportLayout == null) {
        break missingId;
      }

      id = R.id.editLocationsListExportView;
      CustomTextView editLocationsListExportView = ViewBindings.findChildViewById(rootView, id);
      if (editLocationsListExportView == null) {
        break missingId;
      }

      id = R.id.editLocationsListRemoveTextView;
      CustomTextView editLocationsListRemoveTextView = ViewBindings.findChildViewById(rootView, id);
      if (editLocationsListRemoveTextView == null) {
        break missingId;
      }

      id = R.id.editLocationsListRenameLayout;
      LinearLayout editLocationsListRenameLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLocationsListRenameLayout == null) {
        break missingId;
      }

      id = R.id.editLocationsListRenameTextView;
      CustomTextView editLocationsListRenameTextView = ViewBindings.findChildViewById(rootView, id);
      if (editLocationsListRenameTextView == null) {
        break missingId;
      }

      id = R.id.editLocationsListSortAZView;
      CustomTextView editLocationsListSortAZView = ViewBindings.findChildViewById(rootView, id);
      if (editLocationsListSortAZView == null) {
        break missingId;
      }

      id = R.id.editLocationsListSortNewestView;
      CustomTextView editLocationsListSortNewestView = ViewBindings.findChildViewById(rootView, id);
      if (editLocationsListSortNewestView == null) {
        break missingId;
      }

      id = R.id.editLocationsListSortOldestView;
      CustomTextView editLocationsListSortOldestView = ViewBindings.findChildViewById(rootView, id);
      if (editLocationsListSortOldestView == null) {
        break missingId;
      }

      id = R.id.editLocationsListTransparentView;
      // The type check comes only from the assignment; findChildViewById returns null when no
      // descendant of rootView has this ID.
      View editLocationsListTransparentView = ViewBindings.findChildViewById(rootView, id);
      if (editLocationsListTransparentView == null) {
        break missingId;
      }

      id = R.id.editLocationsMakeACopyLayout;
      LinearLayout editLocationsMakeACopyLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLocationsMakeACopyLayout == null) {
        break missingId;
      }

      id = R.id.editLocationsMakeACopyView;
      CustomTextView editLocationsMakeACopyView = ViewBindings.findChildViewById(rootView, id);
      if (editLocationsMakeACopyView == null) {
        break missingId;
      }

      id = R.id.editLocationsSendCopyLayout;
      LinearLayout editLocationsSendCopyLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLocationsSendCopyLayout == null) {
        break missingId;
      }

      id = R.id.editLocationsSendCopyView;
      CustomTextView editLocationsSendCopyView = ViewBindings.findChildViewById(rootView, id);
      if (editLocationsSendCopyView == null) {
        break missingId;
      }

      // The share entries are checked after the copy entries, so when several views are absent the
      // message names the earliest in this sequence; for example, editLocationsSendCopyView is
      // named before editLocationsShareListView.
      id = R.id.editLocationsShareListLayout;
      LinearLayout editLocationsShareListLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLocationsShareListLayout == null) {
        break missingId;
      }

      id = R.id.editLocationsShareListView;
      CustomTextView editLocationsShareListView = ViewBindings.findChildViewById(rootView, id);
      if (editLocationsShareListView == null) {
        break missingId;
      }

      id = R.id.editLocationsShareOffLayout;
      LinearLayout editLocationsShareOffLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLocationsShareOffLayout == null) {
        break missingId;
      }

      id = R.id.editLocationsShareOffView;
      CustomTextView editLocationsShareOffView = ViewBindings.findChildViewById(rootView, id);
      if (editLocationsShareOffView == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. The root is cast a second time for the
      // rootView argument, which is the same object as bottomSheetLayout.
      return new EditLocationsListBottomSheetBinding((LinearLayout) rootView, bottomSheetLayout,
          editLocationsListExportLayout, editLocationsListExportView,
          editLocationsListRemoveTextView, editLocationsListRenameLayout,
          editLocationsListRenameTextView, editLocationsListSortAZView,
          editLocationsListSortNewestView, editLocationsListSortOldestView,
          editLocationsListTransparentView, editLocationsMakeACopyLayout,
          editLocationsMakeACopyView, editLocationsSendCopyLayout, editLocationsSendCopyView,
          editLocationsShareListLayout, editLocationsShareListView, editLocationsShareOffLayout,
          editLocationsShareOffView);
    }
    // getResourceName returns the package-qualified name of the ID, of the form
    // package:id/editLocationsShareOffView when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException, so callers that want to handle an absent view
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
