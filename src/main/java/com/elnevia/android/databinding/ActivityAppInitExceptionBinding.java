/*
 * Wraps the activity_app_init_exception layout, whose only bound view is its ConstraintLayout
 * root. The inflate overloads inflate the layout detached, optionally add it to a parent, and hand
 * it to bind, which checks it and casts it without looking up any children.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elnevia.android.R;

public final class ActivityAppInitExceptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityAppInitExceptionBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppInitExceptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppInitExceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the layout rather than the parent; adding it to the parent
    // is done separately below.
    View root = inflater.inflate(R.layout.activity_app_init_exception, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppInitExceptionBinding bind(@NonNull View rootView) {
    // No child views are looked up, so this null check is the only validation; a root of another
    // type fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityAppInitExceptionBinding((ConstraintLayout) rootView);
  }
}
