/*
 * Binds item_clipped_countries, a layout whose root is itself the only bound view, an
 * AppCompatTextView. bind does no child lookups; it checks for null and casts the root. Both the
 * private root field and the public text view field then refer to the same object.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.elnevia.android.R;

public final class ItemClippedCountriesBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * Same object as rootView; both are set from the one cast root.
   */
  @NonNull
  public final AppCompatTextView clippedCountriesTextView;

  private ItemClippedCountriesBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView clippedCountriesTextView) {
    this.rootView = rootView;
    this.clippedCountriesTextView = clippedCountriesTextView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClippedCountriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClippedCountriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind receives the text view itself. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_clipped_countries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClippedCountriesBinding bind(@NonNull View rootView) {
    // Despite the NonNull annotation, a null root is rejected here with an exception whose message
    // is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is made, because the layout root is the text view. A root of another class
    // throws ClassCastException here.
    AppCompatTextView clippedCountriesTextView = (AppCompatTextView) rootView;

    return new ItemClippedCountriesBinding((AppCompatTextView) rootView, clippedCountriesTextView);
  }
}
