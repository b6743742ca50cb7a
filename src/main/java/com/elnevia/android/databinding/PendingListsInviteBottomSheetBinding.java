/*
 * Binds the pending lists invite bottom sheet, whose root LinearLayout is itself the sheet.
 * inflate creates the layout detached, optionally adds it to a parent and hands the root to bind.
 * bind takes the root as the sheet view, then looks up a transparent view and three
 * CustomTextViews, throwing with the first missing id.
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

public final class PendingListsInviteBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout inviteBottomSheet;

  @NonNull
  public final View inviteTransparentView;

  @NonNull
  public final CustomTextView pendingListsDeleteView;

  @NonNull
  public final CustomTextView pendingListsInviteBlockView;

  @NonNull
  public final CustomTextView pendingListsView;

  private PendingListsInviteBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout inviteBottomSheet, @NonNull View inviteTransparentView,
      @NonNull CustomTextView pendingListsDeleteView,
      @NonNull CustomTextView pendingListsInviteBlockView, @NonNull CustomTextView pendingListsView) {
    this.rootView = rootView;
    this.inviteBottomSheet = inviteBottomSheet;
    this.inviteTransparentView = inviteTransparentView;
    this.pendingListsDeleteView = pendingListsDeleteView;
    this.pendingListsInviteBlockView = pendingListsInviteBlockView;
    this.pendingListsView = pendingListsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PendingListsInviteBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PendingListsInviteBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.pending_lists_invite_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PendingListsInviteBottomSheetBinding bind(@NonNull View rootView) {
    // The sheet is the root, not a child, and the child lookups below search only beneath
    // rootView, so they could not find it. This cast throws ClassCastException before any lookup
    // if the root is not a LinearLayout.
    LinearLayout inviteBottomSheet = (LinearLayout) rootView;

    int id;
    missingId: {
      // Checked in this order; the first one missing is the one reported.
      View inviteTransparentView = ViewBindings.findChildViewById(rootView, R.id.inviteTransparentView);
      if (inviteTransparentView == null) {
        id = R.id.inviteTransparentView;
        break missingId;
      }
      CustomTextView pendingListsDeleteView = ViewBindings.findChildViewById(rootView, R.id.pendingListsDeleteView);
      if (pendingListsDeleteView == null) {
        id = R.id.pendingListsDeleteView;
        break missingId;
      }
      CustomTextView pendingListsInviteBlockView = ViewBindings.findChildViewById(rootView, R.id.pendingListsInviteBlockView);
      if (pendingListsInviteBlockView == null) {
        id = R.id.pendingListsInviteBlockView;
        break missingId;
      }
      CustomTextView pendingListsView = ViewBindings.findChildViewById(rootView, R.id.pendingListsView);
      if (pendingListsView == null) {
        id = R.id.pendingListsView;
        break missingId;
      }
      // rootView and inviteBottomSheet are the same object, stored in two fields.
      return new PendingListsInviteBottomSheetBinding((LinearLayout) rootView, inviteBottomSheet,
          inviteTransparentView, pendingListsDeleteView, pendingListsInviteBlockView,
          pendingListsView);
    }
    // Reached only through a break; the message carries the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
