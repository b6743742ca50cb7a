/*
 * Binds the views of the volume_warning_popup layout into typed fields. inflate adds the layout's
 * views into the given parent and passes that parent to bind, so the parent, not a view from the
 * layout, becomes the root returned by getRoot. bind resolves a bottom ConstraintLayout, a confirm
 * button, details and title TextViews, a speaker ImageView and a background view. Lookups run in a
 * fixed order, and the first missing id aborts with an exception, so a constructed binding never
 * holds a null view.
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

public final class VolumeWarningPopupBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView detailsTextView;

  @NonNull
  public final ImageView speakerImageView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final View volumeWarningBackground;

  private VolumeWarningPopupBinding(@NonNull View rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull Button confirmButton,
      @NonNull TextView detailsTextView, @NonNull ImageView speakerImageView,
      @NonNull TextView titleTextView, @NonNull View volumeWarningBackground) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.confirmButton = confirmButton;
    this.detailsTextView = detailsTextView;
    this.speakerImageView = speakerImageView;
    this.titleTextView = titleTextView;
    this.volumeWarningBackground = volumeWarningBackground;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VolumeWarningPopupBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with the message "parent", since the views have nowhere else
    // to go and bind needs a view to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The value returned here is parent itself, so ignoring it loses nothing; bind then searches
    // parent's subtree for the views just added.
    inflater.inflate(R.layout.volume_warning_popup, parent);
    return VolumeWarningPopupBinding.bind(parent);
  }

  @NonNull
  public static VolumeWarningPopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // On any failed lookup the break skips the return and lands on the throw, with id naming the
    // absent view; views after it in the order are not checked.
    missingId: {
      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.detailsTextView;
      TextView detailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailsTextView == null) {
        break missingId;
      }

      id = R.id.speakerImageView;
      ImageView speakerImageView = ViewBindings.findChildViewById(rootView, id);
      if (speakerImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.volumeWarningBackground;
      View volumeWarningBackground = ViewBindings.findChildViewById(rootView, id);
      if (volumeWarningBackground == null) {
        break missingId;
      }

      // Only reached after all six views were found.
      return new VolumeWarningPopupBinding(rootView, bottomLayout, confirmButton, detailsTextView,
          speakerImageView, titleTextView, volumeWarningBackground);
    }
    // getResourceName turns the int id into "package:type/entry" form. For example, a missing
    // speaker image gives a message ending in "id/speakerImageView". An id unknown to the
    // resources would make this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
