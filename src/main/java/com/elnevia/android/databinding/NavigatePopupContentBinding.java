/*
 * Binds the navigate popup's seven required views after its layout is inflated into a caller's
 * parent: a background, a layout, two buttons, two text views and an image. inflate adds the views
 * to that parent and then runs bind on the parent, so the popup's root is the container passed in.
 * bind either returns a binding with all seven views or throws, naming the first absent id.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class NavigatePopupContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View navBackground;

  @NonNull
  public final ConstraintLayout navBottomLayout;

  @NonNull
  public final Button navCloseButton;

  @NonNull
  public final Button navConfirmButton;

  @NonNull
  public final TextView navLayoutDetailsTextView;

  @NonNull
  public final ImageView navLayoutImageView;

  @NonNull
  public final TextView navLayoutTitleTextView;

  private NavigatePopupContentBinding(@NonNull View rootView, @NonNull View navBackground,
      @NonNull ConstraintLayout navBottomLayout, @NonNull Button navCloseButton,
      @NonNull Button navConfirmButton, @NonNull TextView navLayoutDetailsTextView,
      @NonNull ImageView navLayoutImageView, @NonNull TextView navLayoutTitleTextView) {
    this.rootView = rootView;
    this.navBackground = navBackground;
    this.navBottomLayout = navBottomLayout;
    this.navCloseButton = navCloseButton;
    this.navConfirmButton = navConfirmButton;
    this.navLayoutDetailsTextView = navLayoutDetailsTextView;
    this.navLayoutImageView = navLayoutImageView;
    this.navLayoutTitleTextView = navLayoutTitleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigatePopupContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, since the layout is attached to it and then used as the
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent; its return value is not needed
    // because bind reads parent directly.
    inflater.inflate(R.layout.navigate_popup_content, parent);
    return bind(parent);
  }

  @NonNull
  public static NavigatePopupContentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and a break carries the missing id out of the block, skipping
    // the constructor. Example: if navConfirmButton and navLayoutImageView are both absent, only
    // navConfirmButton is named.
    missingId: {
      View navBackground = ViewBindings.findChildViewById(rootView, R.id.navBackground);
      if (navBackground == null) {
        id = R.id.navBackground;
        break missingId;
      }
      ConstraintLayout navBottomLayout = ViewBindings.findChildViewById(rootView, R.id.navBottomLayout);
      if (navBottomLayout == null) {
        id = R.id.navBottomLayout;
        break missingId;
      }
      Button navCloseButton = ViewBindings.findChildViewById(rootView, R.id.navCloseButton);
      if (navCloseButton == null) {
        id = R.id.navCloseButton;
        break missingId;
      }
      Button navConfirmButton = ViewBindings.findChildViewById(rootView, R.id.navConfirmButton);
      if (navConfirmButton == null) {
        id = R.id.navConfirmButton;
        break missingId;
      }
      TextView navLayoutDetailsTextView = ViewBindings.findChildViewById(rootView, R.id.navLayoutDetailsTextView);
      if (navLayoutDetailsTextView == null) {
        id = R.id.navLayoutDetailsTextView;
        break missingId;
      }
      // findChildViewById is generic, so the assignment fixes the type as ImageView; a view of
      // another type under this id fails the cast.
      ImageView navLayoutImageView = ViewBindings.findChildViewById(rootView, R.id.navLayoutImageView);
      if (navLayoutImageView == null) {
        id = R.id.navLayoutImageView;
        break missingId;
      }
      TextView navLayoutTitleTextView = ViewBindings.findChildViewById(rootView, R.id.navLayoutTitleTextView);
      if (navLayoutTitleTextView == null) {
        id = R.id.navLayoutTitleTextView;
        break missingId;
      }
      return new NavigatePopupContentBinding(rootView, navBackground, navBottomLayout,
          navCloseButton, navConfirmButton, navLayoutDetailsTextView, navLayoutImageView,
          navLayoutTitleTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
