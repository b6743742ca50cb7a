/*
 * Binds the location popup: inflate places the layout's views into a caller's parent, and bind
 * looks up five required children and keeps them as final fields. Any missing child ends binding
 * with an exception that names its resource id, so no instance exists with a null field.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class LocationPopupContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View locBackground;

  @NonNull
  public final ConstraintLayout locBottomLayout;

  @NonNull
  public final Button locCloseButton;

  @NonNull
  public final Button locConfirmButton;

  @NonNull
  public final TextView locLayoutDetailsTextView;

  private LocationPopupContentBinding(@NonNull View rootView, @NonNull View locBackground,
      @NonNull ConstraintLayout locBottomLayout, @NonNull Button locCloseButton,
      @NonNull Button locConfirmButton, @NonNull TextView locLayoutDetailsTextView) {
    this.rootView = rootView;
    this.locBackground = locBackground;
    this.locBottomLayout = locBottomLayout;
    this.locCloseButton = locCloseButton;
    this.locConfirmButton = locConfirmButton;
    this.locLayoutDetailsTextView = locLayoutDetailsTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationPopupContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is attached directly to parent, and parent itself becomes the root, so getRoot
    // returns the caller's own container and not a new view.
    inflater.inflate(R.layout.location_popup_content, parent);
    return bind(parent);
  }

  @NonNull
  public static LocationPopupContentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup searches the children of rootView, not rootView itself. The first one missing
    // breaks out of the labeled block with its id, so the order of checks decides which id is
    // reported when several are absent.
    missingId: {
      View locBackground = ViewBindings.findChildViewById(rootView, R.id.locBackground);
      if (locBackground == null) {
        id = R.id.locBackground;
        break missingId;
      }
      ConstraintLayout locBottomLayout = ViewBindings.findChildViewById(rootView, R.id.locBottomLayout);
      if (locBottomLayout == null) {
        id = R.id.locBottomLayout;
        break missingId;
      }
      Button locCloseButton = ViewBindings.findChildViewById(rootView, R.id.locCloseButton);
      if (locCloseButton == null) {
        id = R.id.locCloseButton;
        break missingId;
      }
      Button locConfirmButton = ViewBindings.findChildViewById(rootView, R.id.locConfirmButton);
      if (locConfirmButton == null) {
        id = R.id.locConfirmButton;
        break missingId;
      }
      TextView locLayoutDetailsTextView = ViewBindings.findChildViewById(rootView, R.id.locLayoutDetailsTextView);
      if (locLayoutDetailsTextView == null) {
        id = R.id.locLayoutDetailsTextView;
        break missingId;
      }
      // All five lookups succeeded here, so every field is non-null.
      return new LocationPopupContentBinding(rootView, locBackground, locBottomLayout,
          locCloseButton, locConfirmButton, locLayoutDetailsTextView);
    }
    // Reached only through a break; the id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
