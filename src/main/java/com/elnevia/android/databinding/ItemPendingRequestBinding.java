/*
 * Holds typed references to the views of the item_pending_request layout: an options frame, two
 * text views and accept and reject buttons. Callers can then use these views without looking them
 * up again. Both inflate overloads end in the three-argument one, which inflates the layout
 * detached, adds it to the parent only when asked, and then passes the root to bind. bind looks up
 * each child id in a fixed order. It either builds the binding or throws, naming the first id it
 * could not find. The root must be a ConstraintLayout, because bind casts it to that type.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class ItemPendingRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout invitedToItemOptions;

  @NonNull
  public final AppCompatTextView invitedToListName;

  @NonNull
  public final AppCompatTextView invitedToOwnerName;

  @NonNull
  public final Button pendingRequestAcceptBtn;

  @NonNull
  public final Button pendingRequestRejectBtn;

  private ItemPendingRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout invitedToItemOptions, @NonNull AppCompatTextView invitedToListName,
      @NonNull AppCompatTextView invitedToOwnerName, @NonNull Button pendingRequestAcceptBtn,
      @NonNull Button pendingRequestRejectBtn) {
    this.rootView = rootView;
    this.invitedToItemOptions = invitedToItemOptions;
    this.invitedToListName = invitedToListName;
    this.invitedToOwnerName = invitedToOwnerName;
    this.pendingRequestAcceptBtn = pendingRequestAcceptBtn;
    this.pendingRequestRejectBtn = pendingRequestRejectBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPendingRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false means the view comes back detached, and the inflater builds no
    // layout params for it from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPendingRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent is used only to build layout params for the
    // root; attaching happens in the next step, if it is asked for.
    View root = inflater.inflate(R.layout.item_pending_request, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPendingRequestBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block and skips the return, so id still holds the
    // id that failed when the code below runs.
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

      id = R.id.pendingRequestAcceptBtn;
      Button pendingRequestAcceptBtn = ViewBindings.findChildViewById(rootView, id);
      if (pendingRequestAcceptBtn == null) {
        break missingId;
      }

      id = R.id.pendingRequestRejectBtn;
      Button pendingRequestRejectBtn = ViewBindings.findChildViewById(rootView, id);
      if (pendingRequestRejectBtn == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if the
      // inflated root is not a ConstraintLayout.
      return new ItemPendingRequestBinding((ConstraintLayout) rootView, invitedToItemOptions,
          invitedToListName, invitedToOwnerName, pendingRequestAcceptBtn, pendingRequestRejectBtn);
    }
    // getResourceName turns the int id into a readable name in package:type/entry form. For
    // example, a missing accept button gives a message ending in id/pendingRequestAcceptBtn. Only
    // the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
