/*
 * Binds the delete-confirmation layout's views to typed fields: the info text, the two buttons,
 * the two guidelines and a transparent view. inflate builds
 * R.layout.edit_locations_list_delete_confirmation and passes the root to bind. bind looks up each
 * required child by id and either returns a fully populated binding or throws. The root must be a
 * LinearLayout, and it serves both as the private root that getRoot returns and as the public
 * contentRoot field.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class EditLocationsListDeleteConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final View editLocationsListConfirmationTransparentView;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final Guideline verticalGuidelineEnd;

  @NonNull
  public final Guideline verticalGuidelineStart;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so each field is
   * non-null once a binding exists.
   */
  private EditLocationsListDeleteConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentRoot, @NonNull View editLocationsListConfirmationTransparentView,
      @NonNull TextView infoTextView, @NonNull Button negativeButton,
      @NonNull Button positiveButton, @NonNull Guideline verticalGuidelineEnd,
      @NonNull Guideline verticalGuidelineStart) {
    this.rootView = rootView;
    this.contentRoot = contentRoot;
    this.editLocationsListConfirmationTransparentView = editLocationsListConfirmationTransparentView;
    this.infoTextView = infoTextView;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.verticalGuidelineEnd = verticalGuidelineEnd;
    this.verticalGuidelineStart = verticalGuidelineStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditLocationsListDeleteConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditLocationsListDeleteConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, and parent only supplies layout parameters;
    // attachment happens through addView, which throws NullPointerException when attachToParent is
    // true and parent is null.
    View root = inflater.inflate(R.layout.edit_locations_list_delete_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditLocationsListDeleteConfirmationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // contentRoot is the root view itself, not a child, so a root of any other type fails here
      // with ClassCastException before any id lookup.
      LinearLayout contentRoot = (LinearLayout) rootView;

      // id is set before each lookup so that a null result lets the code after the labelled block
      // report the first missing view in this fixed order.
      id = R.id.editLocationsListConfirmationTransparentView;
      View editLocationsListConfirmationTransparentView = ViewBindings.findChildViewById(rootView, id);
      if (editLocationsListConfirmationTransparentView == null) {
        break missingId;
      }

      id = R.id.infoTextView;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.vertical_guideline_end;
      Guideline verticalGuidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuidelineEnd == null) {
        break missingId;
      }

      id = R.id.vertical_guideline_start;
      Guideline verticalGuidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuidelineStart == null) {
        break missingId;
      }

      return new EditLocationsListDeleteConfirmationBinding((LinearLayout) rootView, contentRoot,
          editLocationsListConfirmationTransparentView, infoTextView, negativeButton, positiveButton,
          verticalGuidelineEnd, verticalGuidelineStart);
    }
    // This line is reached only through break missingId, and the failure surfaces as
    // NullPointerException carrying the resource name rather than as a null binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
