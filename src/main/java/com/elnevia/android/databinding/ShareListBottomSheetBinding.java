/*
 * Binds the share_list_bottom_sheet layout, a LinearLayout root holding a copy-link image and
 * layout, three radio buttons and a transparent view. inflate builds the root without attaching
 * it, adds it to parent on request, and calls bind. bind searches the root's children by id in a
 * fixed order and uses the root itself for shareBottomSheetLayout. It returns a binding only when
 * every view is present; otherwise it throws a NullPointerException naming the first id not found.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class ShareListBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView copyLinkImageView;

  @NonNull
  public final ConstraintLayout copyLinkLayout;

  @NonNull
  public final RadioButton linkOffRadioButton;

  @NonNull
  public final RadioButton linkPrivateRadioButton;

  @NonNull
  public final RadioButton linkPublicRadioButton;

  /**
   * Same object as rootView, since bind assigns the cast root to both.
   */
  @NonNull
  public final LinearLayout shareBottomSheetLayout;

  @NonNull
  public final View shareListTransparentView;

  private ShareListBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView copyLinkImageView, @NonNull ConstraintLayout copyLinkLayout,
      @NonNull RadioButton linkOffRadioButton, @NonNull RadioButton linkPrivateRadioButton,
      @NonNull RadioButton linkPublicRadioButton, @NonNull LinearLayout shareBottomSheetLayout,
      @NonNull View shareListTransparentView) {
    this.rootView = rootView;
    this.copyLinkImageView = copyLinkImageView;
    this.copyLinkLayout = copyLinkLayout;
    this.linkOffRadioButton = linkOffRadioButton;
    this.linkPrivateRadioButton = linkPrivateRadioButton;
    this.linkPublicRadioButton = linkPublicRadioButton;
    this.shareBottomSheetLayout = shareBottomSheetLayout;
    this.shareListTransparentView = shareListTransparentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareListBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareListBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This is a detached inflate: parent only lends layout params, and addView below does the
    // attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.share_list_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareListBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.copyLinkImageView;
      ImageView copyLinkImageView = ViewBindings.findChildViewById(rootView, id);
      if (copyLinkImageView == null) {
        break missingId;
      }

      id = R.id.copyLinkLayout;
      ConstraintLayout copyLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (copyLinkLayout == null) {
        break missingId;
      }

      // The three radio buttons are found separately, and nothing here groups them or sets which
      // one is checked.
      id = R.id.linkOffRadioButton;
      RadioButton linkOffRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (linkOffRadioButton == null) {
        break missingId;
      }

      id = R.id.linkPrivateRadioButton;
      RadioButton linkPrivateRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (linkPrivateRadioButton == null) {
        break missingId;
      }

      id = R.id.linkPublicRadioButton;
      RadioButton linkPublicRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (linkPublicRadioButton == null) {
        break missingId;
      }

      // This cast sits after the five child lookups, so a missing child is reported first. A root
      // that is not a LinearLayout then throws ClassCastException.
      LinearLayout shareBottomSheetLayout = (LinearLayout) rootView;

      id = R.id.shareListTransparentView;
      View shareListTransparentView = ViewBindings.findChildViewById(rootView, id);
      if (shareListTransparentView == null) {
        break missingId;
      }

      return new ShareListBottomSheetBinding((LinearLayout) rootView, copyLinkImageView,
          copyLinkLayout, linkOffRadioButton, linkPrivateRadioButton, linkPublicRadioButton,
          shareBottomSheetLayout, shareListTransparentView);
    }
    // Example: with linkPrivateRadioButton absent, id holds R.id.linkPrivateRadioButton here, and
    // linkPublicRadioButton and shareListTransparentView were never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
