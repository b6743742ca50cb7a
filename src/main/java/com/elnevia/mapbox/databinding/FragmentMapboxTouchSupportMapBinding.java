/*
 * Gives typed access to the fragment_mapbox_touch_support_map layout, whose root is a
 * TouchableWrapper holding a FragmentContainerView with id supportMap. inflate builds the view
 * tree and passes it to bind, which casts the root and looks up the child, throwing if the child
 * is absent. getRoot and rootLayout return the same view.
 */
package com.elnevia.mapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.mapbox.R;
import com.elnevia.mapbox.TouchableWrapper;

public final class FragmentMapboxTouchSupportMapBinding implements ViewBinding {
  @NonNull
  private final TouchableWrapper rootView;

  @NonNull
  public final TouchableWrapper rootLayout;

  @NonNull
  public final FragmentContainerView supportMap;

  private FragmentMapboxTouchSupportMapBinding(@NonNull TouchableWrapper rootView,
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
  public static FragmentMapboxTouchSupportMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapboxTouchSupportMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the parent's layout params, while adding to the
    // parent happens explicitly below when requested.
    View root = inflater.inflate(R.layout.fragment_mapbox_touch_support_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapboxTouchSupportMapBinding bind(@NonNull View rootView) {
    // The layout root must be a TouchableWrapper; any other root type makes this cast throw
    // ClassCastException.
    TouchableWrapper rootLayout = (TouchableWrapper) rootView;

    int id = R.id.supportMap;
    FragmentContainerView supportMap = ViewBindings.findChildViewById(rootView, id);
    // A missing supportMap child makes bind throw, with the missing id's full resource name in the
    // message.
    if (supportMap == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FragmentMapboxTouchSupportMapBinding((TouchableWrapper) rootView, rootLayout,
        supportMap);
  }
}
