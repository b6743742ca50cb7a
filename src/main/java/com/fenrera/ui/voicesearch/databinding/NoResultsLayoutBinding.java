/*
 * Wraps the no_results_layout layout: a ConstraintLayout root holding a title text, a tip text and
 * an image. inflate builds it and calls bind, which checks the three children in order and stops
 * at the first missing one with a NullPointerException naming its resource.
 * VoicePulseLayoutBinding.bind also calls bind directly on its noResultsContainer view. In that
 * case the root is the included view found there, not a freshly inflated one.
 */
package com.fenrera.ui.voicesearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrera.ui.voicesearch.R;

public final class NoResultsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView noResultTitle;

  @NonNull
  public final TextView tipVoiceSuggestion;

  @NonNull
  public final ImageView w3wNoResultLogo;

  private NoResultsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView noResultTitle, @NonNull TextView tipVoiceSuggestion,
      @NonNull ImageView w3wNoResultLogo) {
    this.rootView = rootView;
    this.noResultTitle = noResultTitle;
    this.tipVoiceSuggestion = tipVoiceSuggestion;
    this.w3wNoResultLogo = w3wNoResultLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoResultsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoResultsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for LayoutParams. Attaching is done by addView below,
    // so bind still gets the layout root.
    View root = inflater.inflate(R.layout.no_results_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoResultsLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Children are checked in declaration order. If noResultTitle and w3wNoResultLogo are both
      // missing, only noResultTitle is reported.
      id = R.id.noResultTitle;
      TextView noResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (noResultTitle == null) {
        break missingId;
      }

      id = R.id.tipVoiceSuggestion;
      TextView tipVoiceSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (tipVoiceSuggestion == null) {
        break missingId;
      }

      id = R.id.w3wNoResultLogo;
      ImageView w3wNoResultLogo = ViewBindings.findChildViewById(rootView, id);
      if (w3wNoResultLogo == null) {
        break missingId;
      }

      return new NoResultsLayoutBinding((ConstraintLayout) rootView, noResultTitle,
          tipVoiceSuggestion, w3wNoResultLogo);
    }
    // Reached only after a break, with id holding the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
