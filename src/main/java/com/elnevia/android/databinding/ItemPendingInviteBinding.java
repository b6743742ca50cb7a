/*
 * Wraps the item_pending_invite layout, giving direct access to its options frame and to the list
 * name and owner name text views. inflate creates the tree and optionally adds it to a parent,
 * then bind checks the three children in order. bind either builds the binding or throws a
 * NullPointerException naming the first child that is absent.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class ItemPendingInviteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout invitedToItemOptions;

  @NonNull
  public final AppCompatTextView invitedToListName;

  @NonNull
  public final AppCompatTextView invitedToOwnerName;

  /**
   * Only bind calls this constructor, after confirming that every argument is non-null.
   */
  private ItemPendingInviteBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout invitedToItemOptions, @NonNull AppCompatTextView invitedToListName,
      @NonNull AppCompatTextView invitedToOwnerName) {
    this.rootView = rootView;
    this.invitedToItemOptions = invitedToItemOptions;
    this.invitedToListName = invitedToListName;
    this.invitedToOwnerName = invitedToOwnerName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPendingInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPendingInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind always receives the inflated root itself rather
    // than parent. addView then attaches it if requested.
    View root = inflater.inflate(R.layout.item_pending_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPendingInviteBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and lands on the error path, with id set to
    // the failed lookup.
    missingId: {
      id = R.id.invitedToItemOptions;
      FrameLayout invitedToItemOptions = ViewBindings.findChildViewById(rootView, id);
      if (invitedToItemOptions == null) {
        break missingId;
      }

      id = R.id.invitedToListName;
      AppCompatTextView invitedToListName = ViewBindings.findChildViewById(rootView, id);
      if (invitedToListName == null) {
        break missingId;
      }

      id = R.id.invitedToOwnerName;
      AppCompatTextView invitedToOwnerName = ViewBindings.findChildViewById(rootView, id);
      if (invitedToOwnerName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, the type getRoot returns.
      return new ItemPendingInviteBinding((ConstraintLayout) rootView, invitedToItemOptions,
          invitedToListName, invitedToOwnerName);
    }
    // With invitedToOwnerName absent, the two earlier lookups pass and the message ends in
    // id/invitedToOwnerName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
