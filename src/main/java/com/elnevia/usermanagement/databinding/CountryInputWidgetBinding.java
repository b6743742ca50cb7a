/*
 * Wraps the two views of the country_input_widget layout, an auto-complete text view and its
 * Material TextInputLayout, under a FrameLayout root. Both inflate overloads build the tree from
 * the layout resource and pass it to bind. bind returns a binding only when both children are
 * found, and otherwise throws with the name of the missing id.
 */
package com.elnevia.usermanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.elnevia.usermanagement.R;

public final class CountryInputWidgetBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, typed as the FrameLayout that bind casts to.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatAutoCompleteTextView countryAutoCompleteTextView;

  @NonNull
  public final TextInputLayout countryInputLayout;

  private CountryInputWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatAutoCompleteTextView countryAutoCompleteTextView,
      @NonNull TextInputLayout countryInputLayout) {
    this.rootView = rootView;
    this.countryAutoCompleteTextView = countryAutoCompleteTextView;
    this.countryInputLayout = countryInputLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryInputWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryInputWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually, so root is always the FrameLayout itself; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.country_input_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast to FrameLayout means a root of any other class throws ClassCastException rather than
   * the missing-view exception.
   */
  @NonNull
  public static CountryInputWidgetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    missingId: {
      // The text view is checked first, so if both children are absent the message names
      // countryAutoCompleteTextView.
      id = R.id.countryAutoCompleteTextView;
      AppCompatAutoCompleteTextView countryAutoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (countryAutoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.countryInputLayout;
      TextInputLayout countryInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryInputLayout == null) {
        break missingId;
      }

      return new CountryInputWidgetBinding((FrameLayout) rootView, countryAutoCompleteTextView,
          countryInputLayout);
    }
    // Reached only through a break; id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
