/*
 * Exposes the four views of the item_pending_invites layout: a notification dot, a list image, a
 * navigation arrow and a label text view. The inflate overloads share one path that inflates
 * without attaching, attaches via addView on request and delegates to bind. bind resolves the
 * children by ID one at a time and builds the binding only once all four exist. Otherwise it
 * throws a NullPointerException that names the missing ID.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class ItemPendingInvitesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemNotificationDotView;

  @NonNull
  public final ImageView pendingListsImageView;

  @NonNull
  public final ImageView pendingListsNavigateArrowImageView;

  @NonNull
  public final TextView pendingListsTextView;

  /**
   * Reachable only through bind, which guarantees that all four views are non-null.
   */
  private ItemPendingInvitesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemNotificationDotView, @NonNull ImageView pendingListsImageView,
      @NonNull ImageView pendingListsNavigateArrowImageView,
      @NonNull TextView pendingListsTextView) {
    this.rootView = rootView;
    this.itemNotificationDotView = itemNotificationDotView;
    this.pendingListsImageView = pendingListsImageView;
    this.pendingListsNavigateArrowImageView = pendingListsNavigateArrowImageView;
    this.pendingListsTextView = pendingListsTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPendingInvitesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPendingInvitesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater returns the layout's own root rather than parent, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.item_pending_invites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPendingInvitesBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so the shared error path below can report exactly which child
    // is absent.
    missingId: {
      // Order matters only for reporting: if the dot and the text are both absent, the dot's ID is
      // the one named.
      id = R.id.itemNotificationDotView;
      ImageView itemNotificationDotView = ViewBindings.findChildViewById(rootView, id);
      if (itemNotificationDotView == null) {
        break missingId;
      }

      id = R.id.pendingListsImageView;
      ImageView pendingListsImageView = ViewBindings.findChildViewById(rootView, id);
      if (pendingListsImageView == null) {
        break missingId;
      }

      id = R.id.pendingListsNavigateArrowImageView;
      ImageView pendingListsNavigateArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (pendingListsNavigateArrowImageView == null) {
        break missingId;
      }

      id = R.id.pendingListsTextView;
      TextView pendingListsTextView = ViewBindings.findChildViewById(rootView, id);
      if (pendingListsTextView == null) {
        break missingId;
      }

      // Reached once all four lookups succeed. The cast requires a ConstraintLayout root.
      return new ItemPendingInvitesBinding((ConstraintLayout) rootView, itemNotificationDotView,
          pendingListsImageView, pendingListsNavigateArrowImageView, pendingListsTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
