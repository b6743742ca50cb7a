/*
 * Gives typed access to the delete container and the email text of the item_collaborator layout.
 * The inflate methods build the view tree and defer to bind. bind resolves the delete layout first
 * and the email view second, and throws a NullPointerException naming the first ID it cannot find.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class ItemCollaboratorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout deleteLayout;

  @NonNull
  public final TextView emailTextView;

  private ItemCollaboratorBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout deleteLayout, @NonNull TextView emailTextView) {
    this.rootView = rootView;
    this.deleteLayout = deleteLayout;
    this.emailTextView = emailTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollaboratorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollaboratorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept apart from inflation: the inflater never attaches, and addView is called
    // on parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_collaborator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollaboratorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.deleteLayout;
      FrameLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.emailTextView;
      TextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      // The constructor receives the root as the ConstraintLayout that getRoot returns, so a root
      // of any other type fails this cast.
      return new ItemCollaboratorBinding((ConstraintLayout) rootView, deleteLayout, emailTextView);
    }
    // id was last set by the lookup that failed, so its resource name identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
