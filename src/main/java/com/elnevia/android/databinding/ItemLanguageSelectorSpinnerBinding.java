/*
 * Binds item_language_selector_spinner, a layout whose root is a single TextView. The binding
 * exposes that view only through getRoot, with no other fields, and bind does no id lookups.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnevia.android.R;

public final class ItemLanguageSelectorSpinnerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Holds only the root, so callers reach the text view through getRoot.
   */
  private ItemLanguageSelectorSpinnerBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageSelectorSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageSelectorSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand, so bind receives the TextView itself. Passing true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_language_selector_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageSelectorSpinnerBinding bind(@NonNull View rootView) {
    // A null root is rejected explicitly, with message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is the bound text view; a root of another class throws ClassCastException
    // here.
    TextView languageSelectorMapTypeTextView = (TextView) rootView;

    return new ItemLanguageSelectorSpinnerBinding(languageSelectorMapTypeTextView);
  }
}
