/*
 * Wraps the delete-account popup's views, including its background, title, body, icon and its
 * cancel and delete buttons under a FrameLayout root. Both inflate overloads build the tree from
 * the layout resource and pass it to bind. bind looks up all seven children in a fixed order and
 * either returns a populated binding or throws naming the first missing id. Instances hold only
 * these references.
 */
package com.elnevia.usermanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.usermanagement.R;

public final class DeleteAccountPopupBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, narrowed to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * backgroundView is held as a plain View, so only generic View APIs are available without a
   * cast.
   */
  @NonNull
  public final View backgroundView;

  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * Both buttons are TextViews rather than Button widgets, so they respond to taps only through
   * listeners set on them.
   */
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final AppCompatImageView deleteImageView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private: bind is the only caller and passes the views in this parameter order. Three of these
   * parameters are TextViews, so swapping two of them would compile but bind the wrong views.
   */
  private DeleteAccountPopupBinding(@NonNull FrameLayout rootView, @NonNull View backgroundView,
      @NonNull TextView bodyTextView, @NonNull ConstraintLayout bottomLayout,
      @NonNull TextView cancelButton, @NonNull TextView deleteButton,
      @NonNull AppCompatImageView deleteImageView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.bodyTextView = bodyTextView;
    this.bottomLayout = bottomLayout;
    this.cancelButton = cancelButton;
    this.deleteButton = deleteButton;
    this.deleteImageView = deleteImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteAccountPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteAccountPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached and added manually below, so bind receives the popup root rather
    // than the parent view.
    View root = inflater.inflate(R.layout.delete_account_popup, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast to FrameLayout on success rejects any other root type with ClassCastException. A view
   * found with a matching id but a different class also throws ClassCastException at its typed
   * assignment.
   */
  @NonNull
  public static DeleteAccountPopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // The block ends only by returning a full binding or by breaking on a null lookup, which falls
    // through to the throw.
    missingId: {
      // Checked in this order, stopping at the first miss. If both cancelButton and titleTextView
      // are absent, only cancelButton is reported, as it is checked fourth and titleTextView
      // seventh.
      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.bodyTextView;
      TextView bodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.deleteImageView;
      AppCompatImageView deleteImageView = ViewBindings.findChildViewById(rootView, id);
      if (deleteImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new DeleteAccountPopupBinding((FrameLayout) rootView, backgroundView, bodyTextView,
          bottomLayout, cancelButton, deleteButton, deleteImageView, titleTextView);
    }
    // Resolves the failing id to its package:type/name string so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if backgroundView and bodyTextView are found but bottomLayout is not, the
    // message ends with the resource name of R.id.bottomLayout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
