/*
 * Binds the item_country_search layout: a ConstraintLayout root with a CheckableImageView and a
 * TextView child. bind looks up the two children in order, then stores the root twice: once as the
 * private value getRoot returns and once as the public rootView field. If either child is missing,
 * it throws a NullPointerException naming the first missing id.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;
import com.fenrera.resources.widget.CheckableImageView;

public final class ItemCountrySearchBinding implements ViewBinding {
  /**
   * Private copy of the root, returned by getRoot. It is the same object as the public rootView
   * field.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CheckableImageView countryCheckBox;

  @NonNull
  public final TextView countryTextView;

  /**
   * Public reference to the layout root, set from the same cast as root, so the two fields are
   * always identical.
   */
  @NonNull
  public final ConstraintLayout rootView;

  private ItemCountrySearchBinding(@NonNull ConstraintLayout root,
      @NonNull CheckableImageView countryCheckBox, @NonNull TextView countryTextView,
      @NonNull ConstraintLayout rootView) {
    this.root = root;
    this.countryCheckBox = countryCheckBox;
    this.countryTextView = countryTextView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemCountrySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountrySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root goes to bind whether or not it is attached; attachToParent true requires a parent.
    View root = inflater.inflate(R.layout.item_country_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountrySearchBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id holding the id just tried.
    missingId: {
      id = R.id.countryCheckBox;
      // Null when the id is absent below the root. A view of another class with this id fails the
      // implicit cast.
      CheckableImageView countryCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (countryCheckBox == null) {
        break missingId;
      }

      id = R.id.countryTextView;
      TextView countryTextView = ViewBindings.findChildViewById(rootView, id);
      if (countryTextView == null) {
        break missingId;
      }

      // A second cast of the same root, reached only after both children are found. It fails with
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;
      return new ItemCountrySearchBinding((ConstraintLayout) rootView, countryCheckBox,
          countryTextView, rootView_);
    }
    // Gives the qualified id name, such as com.elnevia.android:id/countryTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
