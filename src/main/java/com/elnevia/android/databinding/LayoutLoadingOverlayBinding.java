/*
 * Wraps an inflated loading overlay whose root is a FrameLayout; it holds no child views, only the
 * root.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnevia.android.R;

public final class LayoutLoadingOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutLoadingOverlayBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets the parent supply layout params, and the view is then
    // added by hand. With attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.layout_loading_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingOverlayBinding bind(@NonNull View rootView) {
    // The cast below fails with ClassCastException if the root is not a FrameLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutLoadingOverlayBinding((FrameLayout) rootView);
  }
}
