/*
 * Gives typed access to the dismiss image and the text view of a ConstraintLayout root inflated
 * from the onboarding_content resource. The inflate methods build the tree and pass it to bind,
 * which checks both children in order and returns a binding holding the root and the two views.
 */
package com.elnevia.android.databinding;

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

import com.elnevia.android.R;

public final class OnboardingContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView onboardingDismiss;

  @NonNull
  public final TextView onboardingTextView;

  private OnboardingContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView onboardingDismiss, @NonNull TextView onboardingTextView) {
    this.rootView = rootView;
    this.onboardingDismiss = onboardingDismiss;
    this.onboardingTextView = onboardingTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout parameters declared on the root in XML are not applied and the
    // view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.onboarding_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.onboardingDismiss;
      // Lookups run in order: if the dismiss view is absent, the text view is never searched and
      // the error reports the dismiss ID.
      ImageView onboardingDismiss = ViewBindings.findChildViewById(rootView, id);
      if (onboardingDismiss == null) {
        break missingId;
      }

      id = R.id.onboardingTextView;
      TextView onboardingTextView = ViewBindings.findChildViewById(rootView, id);
      if (onboardingTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // fails here with a ClassCastException.
      return new OnboardingContentBinding((ConstraintLayout) rootView, onboardingDismiss,
          onboardingTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
