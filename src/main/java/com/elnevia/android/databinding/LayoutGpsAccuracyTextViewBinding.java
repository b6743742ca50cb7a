/*
 * Binds the layout_gps_accuracy_text_view layout, whose root is a single AppCompatTextView. bind
 * does no child lookups: it casts the root and stores it both as the root and as
 * gpsAccuracyTextView. The inflate overloads inflate the layout detached, attach it when asked,
 * and then bind.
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

public final class LayoutGpsAccuracyTextViewBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * The same view as rootView.
   */
  @NonNull
  public final AppCompatTextView gpsAccuracyTextView;

  private LayoutGpsAccuracyTextViewBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView gpsAccuracyTextView) {
    this.rootView = rootView;
    this.gpsAccuracyTextView = gpsAccuracyTextView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGpsAccuracyTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGpsAccuracyTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so attaching depends only on attachToParent.
    View root = inflater.inflate(R.layout.layout_gps_accuracy_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGpsAccuracyTextViewBinding bind(@NonNull View rootView) {
    // The only guard against null, because a cast of null would succeed and leave both fields
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not an AppCompatTextView.
    AppCompatTextView gpsAccuracyTextView = (AppCompatTextView) rootView;

    return new LayoutGpsAccuracyTextViewBinding((AppCompatTextView) rootView, gpsAccuracyTextView);
  }
}
