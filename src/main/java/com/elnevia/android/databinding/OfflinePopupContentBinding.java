/*
 * Binds the offline popup: its layout is inflated into a caller-supplied parent, and bind collects
 * a background, a bottom layout, a close button and two text views from that parent. A binding is
 * returned only when all five are found. Otherwise a NullPointerException names the first missing
 * id.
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

public final class OfflinePopupContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View offlineBackground;

  @NonNull
  public final ConstraintLayout offlineBottomLayout;

  @NonNull
  public final Button offlineCloseButton;

  @NonNull
  public final TextView offlineLayoutDetailsTextView;

  @NonNull
  public final TextView offlineLayoutTitleTextView;

  private OfflinePopupContentBinding(@NonNull View rootView, @NonNull View offlineBackground,
      @NonNull ConstraintLayout offlineBottomLayout, @NonNull Button offlineCloseButton,
      @NonNull TextView offlineLayoutDetailsTextView, @NonNull TextView offlineLayoutTitleTextView) {
    this.rootView = rootView;
    this.offlineBackground = offlineBackground;
    this.offlineBottomLayout = offlineBottomLayout;
    this.offlineCloseButton = offlineCloseButton;
    this.offlineLayoutDetailsTextView = offlineLayoutDetailsTextView;
    this.offlineLayoutTitleTextView = offlineLayoutTitleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflinePopupContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent must be non-null, because the views are attached to it and it then serves as the
    // binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.offline_popup_content, parent);
    // bind receives parent, not a newly inflated view, so getRoot returns the caller's container.
    return bind(parent);
  }

  @NonNull
  public static OfflinePopupContentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup record its id and jump straight to the error; only
    // a complete set of five reaches the constructor. Lookups search the children of rootView, not
    // rootView itself.
    missingId: {
      View offlineBackground = ViewBindings.findChildViewById(rootView, R.id.offlineBackground);
      if (offlineBackground == null) {
        id = R.id.offlineBackground;
        break missingId;
      }
      ConstraintLayout offlineBottomLayout = ViewBindings.findChildViewById(rootView, R.id.offlineBottomLayout);
      if (offlineBottomLayout == null) {
        id = R.id.offlineBottomLayout;
        break missingId;
      }
      Button offlineCloseButton = ViewBindings.findChildViewById(rootView, R.id.offlineCloseButton);
      if (offlineCloseButton == null) {
        id = R.id.offlineCloseButton;
        break missingId;
      }
      TextView offlineLayoutDetailsTextView = ViewBindings.findChildViewById(rootView, R.id.offlineLayoutDetailsTextView);
      if (offlineLayoutDetailsTextView == null) {
        id = R.id.offlineLayoutDetailsTextView;
        break missingId;
      }
      TextView offlineLayoutTitleTextView = ViewBindings.findChildViewById(rootView, R.id.offlineLayoutTitleTextView);
      if (offlineLayoutTitleTextView == null) {
        id = R.id.offlineLayoutTitleTextView;
        break missingId;
      }
      return new OfflinePopupContentBinding(rootView, offlineBackground, offlineBottomLayout,
          offlineCloseButton, offlineLayoutDetailsTextView, offlineLayoutTitleTextView);
    }
    // This runs only after a break, with id set to the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
