/*
 * View binding for a layout whose root is itself a RecyclerView. savedListsView and getRoot return
 * the same object, so no child lookup is needed.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elnevia.android.R;

public final class LayoutListSelectorBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView savedListsView;

  private LayoutListSelectorBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView savedListsView) {
    this.rootView = rootView;
    this.savedListsView = savedListsView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. The flag below does the attaching and needs a
    // non-null parent when true.
    View root = inflater.inflate(R.layout.layout_list_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListSelectorBinding bind(@NonNull View rootView) {
    // With no child lookup to fail first, a null root is rejected explicitly with a
    // NullPointerException naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    RecyclerView savedListsView = (RecyclerView) rootView;

    return new LayoutListSelectorBinding((RecyclerView) rootView, savedListsView);
  }
}
