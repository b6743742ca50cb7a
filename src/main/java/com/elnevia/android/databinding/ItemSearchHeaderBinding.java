/*
 * View binding for the search header layout, holding the results label and the settings image
 * found by id under a ConstraintLayout root. inflate builds the view and passes it to bind. bind
 * either returns the full binding or throws, naming the first missing id.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class ItemSearchHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView searchResultsLabel;

  @NonNull
  public final AppCompatImageView settingsImageView;

  private ItemSearchHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView searchResultsLabel, @NonNull AppCompatImageView settingsImageView) {
    this.rootView = rootView;
    this.searchResultsLabel = searchResultsLabel;
    this.settingsImageView = settingsImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching happens below and needs parent to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it identifies the view that was missing.
    missingId: {
      id = R.id.searchResultsLabel;
      TextView searchResultsLabel = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsLabel == null) {
        break missingId;
      }

      id = R.id.settingsImageView;
      AppCompatImageView settingsImageView = ViewBindings.findChildViewById(rootView, id);
      if (settingsImageView == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemSearchHeaderBinding((ConstraintLayout) rootView, searchResultsLabel,
          settingsImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
