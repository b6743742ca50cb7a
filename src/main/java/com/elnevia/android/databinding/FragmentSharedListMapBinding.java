/*
 * Binds the fragment_shared_list_map layout, whose ConstraintLayout root holds a fragment
 * container and an image view. The inflate overloads build the tree and pass its root to bind.
 * bind resolves both children by id, in order, or throws with the name of the first one missing.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class FragmentSharedListMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView map;

  @NonNull
  public final ImageView mapTypeImageView;

  /**
   * Reached only from bind, after both lookups have succeeded.
   */
  private FragmentSharedListMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView map, @NonNull ImageView mapTypeImageView) {
    this.rootView = rootView;
    this.map = map;
    this.mapTypeImageView = mapTypeImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSharedListMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSharedListMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind gets the layout's own root. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_shared_list_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSharedListMapBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id set to the id it tried, and that id feeds the error
    // message.
    missingId: {
      id = R.id.map;
      // The container is only located here, not populated; the binding holds a reference to it and
      // nothing more.
      FragmentContainerView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.mapTypeImageView;
      ImageView mapTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (mapTypeImageView == null) {
        break missingId;
      }

      // Casts the root, so a root that is not a ConstraintLayout throws ClassCastException even
      // when both children exist.
      return new FragmentSharedListMapBinding((ConstraintLayout) rootView, map, mapTypeImageView);
    }
    // Resolves the id to its full resource name, such as com.elnevia.android:id/map.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
