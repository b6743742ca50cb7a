/*
 * Binds the critical-update layout's title and description text views and its app-store button to
 * typed fields. inflate builds R.layout.fragment_critical_update, optionally adds it to parent,
 * and passes the root to bind. bind resolves each child by id and returns the binding, or throws
 * when one is missing. The root is cast to ConstraintLayout only after all three lookups succeed.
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
import com.fenrera.resources.widget.CenteredImageTextButton;

public final class FragmentCriticalUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView bottomTextDescriptionView;

  @NonNull
  public final AppCompatTextView bottomTextTitleView;

  @NonNull
  public final CenteredImageTextButton btnOpenAppStore;

  private FragmentCriticalUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView bottomTextDescriptionView,
      @NonNull AppCompatTextView bottomTextTitleView,
      @NonNull CenteredImageTextButton btnOpenAppStore) {
    this.rootView = rootView;
    this.bottomTextDescriptionView = bottomTextDescriptionView;
    this.bottomTextTitleView = bottomTextTitleView;
    this.btnOpenAppStore = btnOpenAppStore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCriticalUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCriticalUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and parent only provides layout parameters; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_critical_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCriticalUpdateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order description, title, button, and the first one not found decides
      // the message: with description and title both absent, the exception names
      // bottomTextDescriptionView.
      id = R.id.bottomTextDescriptionView;
      AppCompatTextView bottomTextDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (bottomTextDescriptionView == null) {
        break missingId;
      }

      id = R.id.bottomTextTitleView;
      AppCompatTextView bottomTextTitleView = ViewBindings.findChildViewById(rootView, id);
      if (bottomTextTitleView == null) {
        break missingId;
      }

      id = R.id.btnOpenAppStore;
      CenteredImageTextButton btnOpenAppStore = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenAppStore == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, even though all
      // children were found.
      return new FragmentCriticalUpdateBinding((ConstraintLayout) rootView,
          bottomTextDescriptionView, bottomTextTitleView, btnOpenAppStore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
