/*
 * Holds the views of the map type bottom sheet layout, whose root LinearLayout is also exposed as
 * mapTypeBottomSheet. inflate always inflates without attaching and adds the root to the parent
 * itself only when asked. bind then resolves the four child views by ID in a fixed order and
 * throws on the first one that is absent.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class MapTypeBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final LinearLayout mapTypeBottomSheet;

  @NonNull
  public final View transparentView;

  private MapTypeBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull Button confirmButton, @NonNull ConstraintLayout contentRoot,
      @NonNull TextView infoTextView, @NonNull LinearLayout mapTypeBottomSheet,
      @NonNull View transparentView) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.contentRoot = contentRoot;
    this.infoTextView = infoTextView;
    this.mapTypeBottomSheet = mapTypeBottomSheet;
    this.transparentView = transparentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a detached sheet with no parent, leaving the caller to place the root view.
   */
  @NonNull
  public static MapTypeBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapTypeBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent supplies only layout parameters. When attachToParent is true
    // the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.map_type_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapTypeBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.contentRoot;
      ConstraintLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.infoTextView;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      // The root is not looked up by ID but cast directly, so bind throws ClassCastException if
      // the given view is not a LinearLayout.
      LinearLayout mapTypeBottomSheet = (LinearLayout) rootView;

      id = R.id.transparentView;
      View transparentView = ViewBindings.findChildViewById(rootView, id);
      if (transparentView == null) {
        break missingId;
      }

      return new MapTypeBottomSheetBinding((LinearLayout) rootView, confirmButton, contentRoot,
          infoTextView, mapTypeBottomSheet, transparentView);
    }
    // id holds the last ID tried, which is the missing one, and getResourceName turns it into a
    // readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
