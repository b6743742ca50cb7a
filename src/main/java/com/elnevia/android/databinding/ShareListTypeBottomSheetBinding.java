/*
 * Binds a bottom sheet layout whose root is a LinearLayout, with three CustomTextView children and
 * one plain View. bind takes the root itself as bottomSheetLayout and looks up the other four
 * children by ID, throwing at the first one that is absent, so instances carry non-null views.
 * inflate builds the tree, may attach it to a parent, and calls bind.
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

public final class ShareListTypeBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView. bind sets both from the one root view, so changes through
   * either reference affect the same view.
   */
  @NonNull
  public final LinearLayout bottomSheetLayout;

  @NonNull
  public final CustomTextView linkInvite;

  @NonNull
  public final CustomTextView linkOff;

  @NonNull
  public final CustomTextView linkPublic;

  /**
   * This field is a plain View, so a view of any class may carry this ID.
   */
  @NonNull
  public final View linkSelectTransparentView;

  private ShareListTypeBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetLayout, @NonNull CustomTextView linkInvite,
      @NonNull CustomTextView linkOff, @NonNull CustomTextView linkPublic,
      @NonNull View linkSelectTransparentView) {
    this.rootView = rootView;
    this.bottomSheetLayout = bottomSheetLayout;
    this.linkInvite = linkInvite;
    this.linkOff = linkOff;
    this.linkPublic = linkPublic;
    this.linkSelectTransparentView = linkSelectTransparentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareListTypeBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareListTypeBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the root's layout parameters here. addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.share_list_type_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareListTypeBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // This view is not looked up. The root is reused as bottomSheetLayout, so no ID is checked
      // for it, and a root that is not a LinearLayout throws ClassCastException here, before any
      // child lookup.
      LinearLayout bottomSheetLayout = (LinearLayout) rootView;

      id = R.id.linkInvite;
      CustomTextView linkInvite = ViewBindings.findChildViewById(rootView, id);
      if (linkInvite == null) {
        break missingId;
      }

      id = R.id.linkOff;
      CustomTextView linkOff = ViewBindings.findChildViewById(rootView, id);
      if (linkOff == null) {
        break missingId;
      }

      id = R.id.linkPublic;
      CustomTextView linkPublic = ViewBindings.findChildViewById(rootView, id);
      if (linkPublic == null) {
        break missingId;
      }

      id = R.id.linkSelectTransparentView;
      View linkSelectTransparentView = ViewBindings.findChildViewById(rootView, id);
      if (linkSelectTransparentView == null) {
        break missingId;
      }

      return new ShareListTypeBottomSheetBinding((LinearLayout) rootView, bottomSheetLayout,
          linkInvite, linkOff, linkPublic, linkSelectTransparentView);
    }
    // Example: linkInvite is found but linkOff is not. id holds R.id.linkOff, and the thrown
    // message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
