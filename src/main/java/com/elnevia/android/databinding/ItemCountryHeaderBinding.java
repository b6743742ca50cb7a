/*
 * Binds the item_country_header layout: a ConstraintLayout root with one AppCompatTextView child.
 * inflate builds the tree and calls bind. bind finds that child by id and returns the binding, or
 * throws a NullPointerException naming the id when it is absent.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class ItemCountryHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only looked-up child, found below the root by its id.
   */
  @NonNull
  public final AppCompatTextView headerTextView;

  private ItemCountryHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView headerTextView) {
    this.rootView = rootView;
    this.headerTextView = headerTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and attaching afterward keeps the layout root, rather than the parent, as
    // the value passed to bind.
    View root = inflater.inflate(R.layout.item_country_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryHeaderBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, id can only be headerTextView when the block breaks.
    missingId: {
      id = R.id.headerTextView;
      // Null when no descendant has this id. A descendant of another class fails the implicit
      // cast.
      AppCompatTextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout; another root type throws ClassCastException
      // here.
      return new ItemCountryHeaderBinding((ConstraintLayout) rootView, headerTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
