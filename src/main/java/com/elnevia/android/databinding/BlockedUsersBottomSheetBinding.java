/*
 * Binds the blocked-users bottom sheet layout, a LinearLayout root with a plain View and a
 * CustomTextView child. inflate hands the freshly inflated root to bind. bind finds the two
 * children by id and reuses the root itself as bottomSheetLayout. It throws a NullPointerException
 * naming the first id it could not find.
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

public final class BlockedUsersBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View blockedUsersTransparentView;

  /**
   * Refers to the same object as rootView, because bind assigns it from the root rather than
   * looking it up by id.
   */
  @NonNull
  public final LinearLayout bottomSheetLayout;

  @NonNull
  public final CustomTextView unblockUserView;

  private BlockedUsersBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull View blockedUsersTransparentView, @NonNull LinearLayout bottomSheetLayout,
      @NonNull CustomTextView unblockUserView) {
    this.rootView = rootView;
    this.blockedUsersTransparentView = blockedUsersTransparentView;
    this.bottomSheetLayout = bottomSheetLayout;
    this.unblockUserView = unblockUserView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockedUsersBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockedUsersBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only to build layout params; attaching is done explicitly
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.blocked_users_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockedUsersBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Only two ids are looked up here, so a missing view can be reported as either
    // blockedUsersTransparentView or unblockUserView.
    missingId: {
      id = R.id.blockedUsersTransparentView;
      View blockedUsersTransparentView = ViewBindings.findChildViewById(rootView, id);
      if (blockedUsersTransparentView == null) {
        break missingId;
      }

      // The root view itself is the bottom sheet layout.
      LinearLayout bottomSheetLayout = (LinearLayout) rootView;

      id = R.id.unblockUserView;
      CustomTextView unblockUserView = ViewBindings.findChildViewById(rootView, id);
      if (unblockUserView == null) {
        break missingId;
      }

      // The root is cast twice to LinearLayout, for rootView and for bottomSheetLayout, so
      // getRoot() and bottomSheetLayout return the same instance.
      return new BlockedUsersBottomSheetBinding((LinearLayout) rootView,
          blockedUsersTransparentView, bottomSheetLayout, unblockUserView);
    }
    // id still holds the lookup that returned null when control falls out of the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
