/*
 * Binds the share_link_content layout, whose root is a FrameLayout holding a background view, a
 * bottom ConstraintLayout, close and confirm buttons, and title and details text views. inflate
 * creates the root detached, adds it to parent when asked, and passes it to bind. bind looks up
 * six children by id in a fixed order and builds the binding only when each lookup succeeds;
 * otherwise it throws a NullPointerException naming the first missing id. The result gives typed,
 * final access to those views, and getRoot returns the FrameLayout.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class ShareLinkContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View linkBackground;

  @NonNull
  public final ConstraintLayout linkBottomLayout;

  @NonNull
  public final Button linkCloseButton;

  @NonNull
  public final Button linkConfirmButton;

  @NonNull
  public final TextView linkLayoutDetailsTextView;

  @NonNull
  public final TextView linkLayoutTitleTextView;

  private ShareLinkContentBinding(@NonNull FrameLayout rootView, @NonNull View linkBackground,
      @NonNull ConstraintLayout linkBottomLayout, @NonNull Button linkCloseButton,
      @NonNull Button linkConfirmButton, @NonNull TextView linkLayoutDetailsTextView,
      @NonNull TextView linkLayoutTitleTextView) {
    this.rootView = rootView;
    this.linkBackground = linkBackground;
    this.linkBottomLayout = linkBottomLayout;
    this.linkCloseButton = linkCloseButton;
    this.linkConfirmButton = linkConfirmButton;
    this.linkLayoutDetailsTextView = linkLayoutDetailsTextView;
    this.linkLayoutTitleTextView = linkLayoutTitleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareLinkContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareLinkContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, so parent only supplies layout
    // params. When attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.share_link_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareLinkContentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.linkBackground;
      // findChildViewById returns null when no child has this id, and the null check then leaves
      // the block with id still set to it.
      View linkBackground = ViewBindings.findChildViewById(rootView, id);
      if (linkBackground == null) {
        break missingId;
      }

      id = R.id.linkBottomLayout;
      ConstraintLayout linkBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkBottomLayout == null) {
        break missingId;
      }

      id = R.id.linkCloseButton;
      Button linkCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (linkCloseButton == null) {
        break missingId;
      }

      id = R.id.linkConfirmButton;
      Button linkConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (linkConfirmButton == null) {
        break missingId;
      }

      id = R.id.linkLayoutDetailsTextView;
      TextView linkLayoutDetailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (linkLayoutDetailsTextView == null) {
        break missingId;
      }

      id = R.id.linkLayoutTitleTextView;
      TextView linkLayoutTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (linkLayoutTitleTextView == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all six lookups succeed, so a root of another type
      // throws ClassCastException instead of the missing-view message.
      return new ShareLinkContentBinding((FrameLayout) rootView, linkBackground, linkBottomLayout,
          linkCloseButton, linkConfirmButton, linkLayoutDetailsTextView, linkLayoutTitleTextView);
    }
    // Example: if linkCloseButton is absent, id holds R.id.linkCloseButton and the later lookups
    // are skipped. The message then ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
