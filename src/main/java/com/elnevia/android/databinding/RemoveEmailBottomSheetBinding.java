/*
 * Binds the remove_email_bottom_sheet layout, whose root is a LinearLayout. inflate creates the
 * root without attaching it, adds it to parent when asked, and then calls bind. bind treats the
 * root itself as removeEmailBottomSheetLayout and looks up the text view and then the transparent
 * view by id. If either is absent, it throws a NullPointerException naming the first absent one.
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

public final class RemoveEmailBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final LinearLayout removeEmailBottomSheetLayout;

  @NonNull
  public final CustomTextView removeEmailTextView;

  @NonNull
  public final View removeEmailTransparentView;

  private RemoveEmailBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout removeEmailBottomSheetLayout,
      @NonNull CustomTextView removeEmailTextView, @NonNull View removeEmailTransparentView) {
    this.rootView = rootView;
    this.removeEmailBottomSheetLayout = removeEmailBottomSheetLayout;
    this.removeEmailTextView = removeEmailTextView;
    this.removeEmailTransparentView = removeEmailTransparentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoveEmailBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoveEmailBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, and the adding to parent is done by hand below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.remove_email_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoveEmailBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException here even when both child views exist.
      LinearLayout removeEmailBottomSheetLayout = (LinearLayout) rootView;

      id = R.id.removeEmailTextView;
      CustomTextView removeEmailTextView = ViewBindings.findChildViewById(rootView, id);
      if (removeEmailTextView == null) {
        break missingId;
      }

      id = R.id.removeEmailTransparentView;
      View removeEmailTransparentView = ViewBindings.findChildViewById(rootView, id);
      if (removeEmailTransparentView == null) {
        break missingId;
      }

      return new RemoveEmailBottomSheetBinding((LinearLayout) rootView,
          removeEmailBottomSheetLayout, removeEmailTextView, removeEmailTransparentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
