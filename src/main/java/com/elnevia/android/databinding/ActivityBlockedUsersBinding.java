/*
 * Binds the blocked users layout under a CoordinatorLayout root. The layout holds an overlay view,
 * a RecyclerView, a LinearLayout, a toolbar and a bottom sheet that is itself an included binding.
 * bind finds each view by id in a fixed order and throws on the first missing one, naming its
 * resource. The bottom sheet's view is handed straight to its own binding's bind, so the sheet's
 * inner views are checked before the rest of this layout.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class ActivityBlockedUsersBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as the sheet's own binding, so its inner views are reached through this object rather
   * than by a further lookup.
   */
  @NonNull
  public final BlockedUsersBottomSheetBinding blockedUsersBottomSheet;

  @NonNull
  public final View blockedUsersOverlayView;

  @NonNull
  public final RecyclerView blockedUsersRecyclerView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final View toolbar;

  /**
   * Private, so every instance comes from bind after each reference has been resolved.
   */
  private ActivityBlockedUsersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BlockedUsersBottomSheetBinding blockedUsersBottomSheet,
      @NonNull View blockedUsersOverlayView, @NonNull RecyclerView blockedUsersRecyclerView,
      @NonNull LinearLayout rootLayout, @NonNull View toolbar) {
    this.rootView = rootView;
    this.blockedUsersBottomSheet = blockedUsersBottomSheet;
    this.blockedUsersOverlayView = blockedUsersOverlayView;
    this.blockedUsersRecyclerView = blockedUsersRecyclerView;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlockedUsersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlockedUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then attaches by hand. parent must be non-null when
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_blocked_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlockedUsersBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it holds the id of the first view that was
    // not found.
    missingId: {
      id = R.id.blockedUsersBottomSheet;
      View blockedUsersBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (blockedUsersBottomSheet == null) {
        break missingId;
      }
      // The nested bind runs immediately; if the sheet lacks a view it requires, that binding's
      // exception surfaces here before the later ids are checked.
      BlockedUsersBottomSheetBinding binding_blockedUsersBottomSheet = BlockedUsersBottomSheetBinding.bind(blockedUsersBottomSheet);

      id = R.id.blockedUsersOverlayView;
      View blockedUsersOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (blockedUsersOverlayView == null) {
        break missingId;
      }

      id = R.id.blockedUsersRecyclerView;
      RecyclerView blockedUsersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (blockedUsersRecyclerView == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casts the root to CoordinatorLayout, so a root of any other type throws
      // ClassCastException.
      return new ActivityBlockedUsersBinding((CoordinatorLayout) rootView,
          binding_blockedUsersBottomSheet, blockedUsersOverlayView, blockedUsersRecyclerView,
          rootLayout, toolbar);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
