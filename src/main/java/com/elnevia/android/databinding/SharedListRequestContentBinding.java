/*
 * Binds the views of the shared_list_request_content layout into typed fields. inflate adds the
 * layout's views straight into a caller-supplied parent and then hands that parent to bind. bind
 * looks up a background view, a bottom ConstraintLayout, close and confirm buttons and a title
 * TextView. It is the only place the private constructor is called, and it throws at the first id
 * it cannot find, so any instance holds all five views non-null. getRoot returns whatever view
 * bind was given, which after inflate is the parent itself.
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

public final class SharedListRequestContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View sharedListRequestBackground;

  @NonNull
  public final ConstraintLayout sharedListRequestBottomLayout;

  @NonNull
  public final Button sharedListRequestCloseButton;

  @NonNull
  public final Button sharedListRequestConfirmButton;

  @NonNull
  public final TextView sharedListRequestLayoutTitleTextView;

  private SharedListRequestContentBinding(@NonNull View rootView,
      @NonNull View sharedListRequestBackground,
      @NonNull ConstraintLayout sharedListRequestBottomLayout,
      @NonNull Button sharedListRequestCloseButton, @NonNull Button sharedListRequestConfirmButton,
      @NonNull TextView sharedListRequestLayoutTitleTextView) {
    this.rootView = rootView;
    this.sharedListRequestBackground = sharedListRequestBackground;
    this.sharedListRequestBottomLayout = sharedListRequestBottomLayout;
    this.sharedListRequestCloseButton = sharedListRequestCloseButton;
    this.sharedListRequestConfirmButton = sharedListRequestConfirmButton;
    this.sharedListRequestLayoutTitleTextView = sharedListRequestLayoutTitleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedListRequestContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout's views are added to it and bind then searches it; a
    // null parent fails here with the message "parent" instead of later inside the inflater or
    // bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent and returns parent, so the
    // result is dropped and parent is bound directly.
    inflater.inflate(R.layout.shared_list_request_content, parent);
    return SharedListRequestContentBinding.bind(parent);
  }

  @NonNull
  public static SharedListRequestContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out to the lines after this block with id still holding the id
    // that was not found, while full success returns from inside the block, so the throw below
    // runs only on failure.
    missingId: {
      id = R.id.sharedListRequestBackground;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself.
      View sharedListRequestBackground = ViewBindings.findChildViewById(rootView, id);
      if (sharedListRequestBackground == null) {
        break missingId;
      }

      id = R.id.sharedListRequestBottomLayout;
      ConstraintLayout sharedListRequestBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (sharedListRequestBottomLayout == null) {
        break missingId;
      }

      id = R.id.sharedListRequestCloseButton;
      Button sharedListRequestCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (sharedListRequestCloseButton == null) {
        break missingId;
      }

      id = R.id.sharedListRequestConfirmButton;
      Button sharedListRequestConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (sharedListRequestConfirmButton == null) {
        break missingId;
      }

      id = R.id.sharedListRequestLayoutTitleTextView;
      TextView sharedListRequestLayoutTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (sharedListRequestLayoutTitleTextView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new SharedListRequestContentBinding(rootView, sharedListRequestBackground,
          sharedListRequestBottomLayout, sharedListRequestCloseButton,
          sharedListRequestConfirmButton, sharedListRequestLayoutTitleTextView);
    }
    // Example: if the background is found but the bottom layout is not, id still holds
    // R.id.sharedListRequestBottomLayout, and getResourceName turns it into its full
    // "package:id/name" form for the message. Only the first missing view in lookup order is
    // named, and later ones are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
