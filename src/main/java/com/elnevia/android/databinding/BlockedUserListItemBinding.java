/*
 * Holds the views of one blocked-user list row, whose root is a ConstraintLayout with two
 * AppCompatTextView fields and a FrameLayout field. inflate creates the row from its layout
 * resource and then passes it to bind. bind resolves the three children by id and stops at the
 * first one it cannot find. The resulting instance only stores view references.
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

public final class BlockedUserListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView blockedUserEmail;

  @NonNull
  public final FrameLayout blockedUserItemOptions;

  @NonNull
  public final AppCompatTextView blockedUserName;

  /**
   * Called only from bind, after all three lookups have succeeded.
   */
  private BlockedUserListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView blockedUserEmail,
      @NonNull FrameLayout blockedUserItemOptions,
      @NonNull AppCompatTextView blockedUserName) {
    this.rootView = rootView;
    this.blockedUserEmail = blockedUserEmail;
    this.blockedUserItemOptions = blockedUserItemOptions;
    this.blockedUserName = blockedUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockedUserListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockedUserListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the row pick up the parent's layout params.
    // A caller that needs the row attached passes attachToParent true together with a non-null
    // parent.
    View root = inflater.inflate(R.layout.blocked_user_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockedUserListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Lookups run in the order email, options, name. If blockedUserItemOptions is absent, id stays
    // R.id.blockedUserItemOptions and the name lookup is skipped.
    missingId: {
      id = R.id.blockedUserEmail;
      AppCompatTextView blockedUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (blockedUserEmail == null) {
        break missingId;
      }

      id = R.id.blockedUserItemOptions;
      FrameLayout blockedUserItemOptions = ViewBindings.findChildViewById(rootView, id);
      if (blockedUserItemOptions == null) {
        break missingId;
      }

      id = R.id.blockedUserName;
      AppCompatTextView blockedUserName = ViewBindings.findChildViewById(rootView, id);
      if (blockedUserName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new BlockedUserListItemBinding((ConstraintLayout) rootView, blockedUserEmail,
          blockedUserItemOptions, blockedUserName);
    }
    // Only reached when a lookup breaks out of the block, so id names the first missing child in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
