/*
 * View binding for a layout that is a single TextView, so the binding holds only that root and
 * offers inflate and bind.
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

public final class LayoutZeroSearchResultsBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private LayoutZeroSearchResultsBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutZeroSearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutZeroSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached manually below when asked, which needs parent to be non-null; the
    // inflater itself never attaches.
    View root = inflater.inflate(R.layout.layout_zero_search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutZeroSearchResultsBinding bind(@NonNull View rootView) {
    // No child lookup runs, so a null root is rejected explicitly. A root that is not a TextView
    // fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutZeroSearchResultsBinding((TextView) rootView);
  }
}
