/*
 * Gives typed access to the fragment_touch_support_map layout, whose root is a TouchableWrapper
 * holding a FragmentContainerView with id supportMap. inflate builds the view tree and hands it to
 * bind, which casts the root and looks up the child, failing at once if the child is missing.
 * getRoot and rootLayout return the same view.
 */
package com.elnevia.googlemapscomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.googlemapscomponent.R;
import com.elnevia.googlemapscomponent.TouchableWrapper;

public final class FragmentTouchSupportMapBinding implements ViewBinding {
  @NonNull
  private final TouchableWrapper rootView;

  @NonNull
  public final TouchableWrapper rootLayout;

  @NonNull
  public final FragmentContainerView supportMap;

  private FragmentTouchSupportMapBinding(@NonNull TouchableWrapper rootView,
      @NonNull TouchableWrapper rootLayout, @NonNull FragmentContainerView supportMap) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.supportMap = supportMap;
  }

  @Override
  @NonNull
  public TouchableWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTouchSupportMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTouchSupportMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still applies the parent's layout params, while adding to
    // the parent is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_touch_support_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTouchSupportMapBinding bind(@NonNull View rootView) {
    // The layout root must itself be a TouchableWrapper; any other root makes this cast throw
    // ClassCastException.
    TouchableWrapper rootLayout = (TouchableWrapper) rootView;

    int id = R.id.supportMap;
    FragmentContainerView supportMap = ViewBindings.findChildViewById(rootView, id);
    // The exception message carries the full resource name of the missing id, so a layout without
    // supportMap is reported by name.
    if (supportMap == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FragmentTouchSupportMapBinding((TouchableWrapper) rootView, rootLayout, supportMap);
  }
}
