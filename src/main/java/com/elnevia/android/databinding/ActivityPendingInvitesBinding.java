/*
 * Holds typed references to the views of the activity_pending_invites layout, whose root is a
 * CoordinatorLayout. inflate inflates the layout and passes its root to bind. bind looks up seven
 * required views by id in a fixed order, and three of them are included layouts that are wrapped
 * in their own bindings as they are found. The first id that cannot be found stops the lookup, and
 * bind throws a NullPointerException naming that id.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class ActivityPendingInvitesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The fields typed as bindings (this one, the loading layout and the request sheet) come from
   * included layouts. They are bound when the outer bind runs, so their own required views are
   * checked then too.
   */
  @NonNull
  public final PendingListsInviteBottomSheetBinding pendingListsInviteBottomSheet;

  @NonNull
  public final LayoutLoadingOverlayBinding pendingListsLoadingLayout;

  /**
   * Kept as a plain View, so no particular view class is required for this id.
   */
  @NonNull
  public final View pendingListsOverlayView;

  @NonNull
  public final PendingListsRequestBottomSheetBinding pendingListsRequestBottomSheet;

  @NonNull
  public final RecyclerView pendingRecyclerView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View toolbar;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private ActivityPendingInvitesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PendingListsInviteBottomSheetBinding pendingListsInviteBottomSheet,
      @NonNull LayoutLoadingOverlayBinding pendingListsLoadingLayout,
      @NonNull View pendingListsOverlayView,
      @NonNull PendingListsRequestBottomSheetBinding pendingListsRequestBottomSheet,
      @NonNull RecyclerView pendingRecyclerView, @NonNull ConstraintLayout rootLayout,
      @NonNull View toolbar) {
    this.rootView = rootView;
    this.pendingListsInviteBottomSheet = pendingListsInviteBottomSheet;
    this.pendingListsLoadingLayout = pendingListsLoadingLayout;
    this.pendingListsOverlayView = pendingListsOverlayView;
    this.pendingListsRequestBottomSheet = pendingListsRequestBottomSheet;
    this.pendingRecyclerView = pendingRecyclerView;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPendingInvitesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPendingInvitesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned binding wraps the inflated root itself. Adding
    // it to parent afterwards needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pending_invites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPendingInvitesBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Any null lookup breaks out to the throw after this block. Only a lookup where all seven ids
    // are found returns.
    missingId: {
      id = R.id.pendingListsInviteBottomSheet;
      View pendingListsInviteBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (pendingListsInviteBottomSheet == null) {
        break missingId;
      }
      // The nested bind can itself throw if the included layout lacks one of its own required
      // views. That stops this lookup before the later ids are checked.
      PendingListsInviteBottomSheetBinding bindingPendingListsInviteBottomSheet = PendingListsInviteBottomSheetBinding.bind(pendingListsInviteBottomSheet);

      id = R.id.pendingListsLoadingLayout;
      View pendingListsLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (pendingListsLoadingLayout == null) {
        break missingId;
      }
      // The loading overlay is an include as well, so it gets its own LayoutLoadingOverlayBinding
      // in place of a raw view.
      LayoutLoadingOverlayBinding bindingPendingListsLoadingLayout = LayoutLoadingOverlayBinding.bind(pendingListsLoadingLayout);

      id = R.id.pendingListsOverlayView;
      View pendingListsOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (pendingListsOverlayView == null) {
        break missingId;
      }

      id = R.id.pendingListsRequestBottomSheet;
      View pendingListsRequestBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (pendingListsRequestBottomSheet == null) {
        break missingId;
      }
      PendingListsRequestBottomSheetBinding bindingPendingListsRequestBottomSheet = PendingListsRequestBottomSheetBinding.bind(pendingListsRequestBottomSheet);

      id = R.id.pendingRecyclerView;
      // The RecyclerView type is enforced by the assignment, so a view with this id but of a
      // different class fails here.
      RecyclerView pendingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pendingRecyclerView == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the inflated layout's root to be a CoordinatorLayout; any other root
      // type throws ClassCastException.
      return new ActivityPendingInvitesBinding((CoordinatorLayout) rootView,
          bindingPendingListsInviteBottomSheet, bindingPendingListsLoadingLayout,
          pendingListsOverlayView, bindingPendingListsRequestBottomSheet, pendingRecyclerView,
          rootLayout, toolbar);
    }
    // id still holds the last id tried, which is the one that was missing. getResourceName turns
    // it into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
