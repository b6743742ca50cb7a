/*
 * Binds the views of the popup_default_w3w_warning layout, which is inflated straight into a
 * caller's parent rather than under a root of its own. inflate adds the layout's views to the
 * given parent and passes that same parent to bind, so the parent becomes the binding's root. bind
 * looks up seven child views by id in a fixed order and builds the binding only when all of them
 * are found. Otherwise it throws a NullPointerException naming the first absent id.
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

public final class PopupDefaultW3wWarningBinding implements ViewBinding {
  /**
   * Holds the view that bind searched. Under inflate this is the caller's parent, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final Button defaultAddressSelectionCloseButton;

  @NonNull
  public final Button defaultAddressSelectionConfirmButton;

  @NonNull
  public final TextView defaultAddressSelectionDetailsTextView;

  @NonNull
  public final TextView defaultAddressSelectionTitleTextView;

  @NonNull
  public final ImageView warningImageView;

  @NonNull
  public final View warningPopupBackground;

  /**
   * Reached only from bind, after every lookup has returned non-null, so each field holds a found
   * view.
   */
  private PopupDefaultW3wWarningBinding(@NonNull View rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull Button defaultAddressSelectionCloseButton,
      @NonNull Button defaultAddressSelectionConfirmButton,
      @NonNull TextView defaultAddressSelectionDetailsTextView,
      @NonNull TextView defaultAddressSelectionTitleTextView, @NonNull ImageView warningImageView,
      @NonNull View warningPopupBackground) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.defaultAddressSelectionCloseButton = defaultAddressSelectionCloseButton;
    this.defaultAddressSelectionConfirmButton = defaultAddressSelectionConfirmButton;
    this.defaultAddressSelectionDetailsTextView = defaultAddressSelectionDetailsTextView;
    this.defaultAddressSelectionTitleTextView = defaultAddressSelectionTitleTextView;
    this.warningImageView = warningImageView;
    this.warningPopupBackground = warningPopupBackground;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDefaultW3wWarningBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with a NullPointerException whose message is "parent" before
    // anything is inflated, because the annotation alone does not stop a null at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent, so they
    // become parent's children and bind can find them there.
    inflater.inflate(R.layout.popup_default_w3w_warning, parent);
    return bind(parent);
  }

  @NonNull
  public static PopupDefaultW3wWarningBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.bottomLayout;
      // findChildViewById returns null when no child carries the id, and that null sends control
      // past the return to the throw below.
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.defaultAddressSelectionCloseButton;
      Button defaultAddressSelectionCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (defaultAddressSelectionCloseButton == null) {
        break missingId;
      }

      id = R.id.defaultAddressSelectionConfirmButton;
      Button defaultAddressSelectionConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (defaultAddressSelectionConfirmButton == null) {
        break missingId;
      }

      id = R.id.defaultAddressSelectionDetailsTextView;
      TextView defaultAddressSelectionDetailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (defaultAddressSelectionDetailsTextView == null) {
        break missingId;
      }

      id = R.id.defaultAddressSelectionTitleTextView;
      TextView defaultAddressSelectionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (defaultAddressSelectionTitleTextView == null) {
        break missingId;
      }

      id = R.id.warningImageView;
      ImageView warningImageView = ViewBindings.findChildViewById(rootView, id);
      if (warningImageView == null) {
        break missingId;
      }

      id = R.id.warningPopupBackground;
      View warningPopupBackground = ViewBindings.findChildViewById(rootView, id);
      if (warningPopupBackground == null) {
        break missingId;
      }

      return new PopupDefaultW3wWarningBinding(rootView, bottomLayout,
          defaultAddressSelectionCloseButton, defaultAddressSelectionConfirmButton,
          defaultAddressSelectionDetailsTextView, defaultAddressSelectionTitleTextView,
          warningImageView, warningPopupBackground);
    }
    // Example: if every view but warningImageView exists, id still holds R.id.warningImageView
    // here, and the message ends with that id's resource name in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
