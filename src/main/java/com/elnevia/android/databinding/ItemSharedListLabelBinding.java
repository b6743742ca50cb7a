/*
 * Binds the item_shared_list_label layout, whose whole content is a single TextView. bind does no
 * child lookups: it casts the root and stores it both as the root and as itemSharedListsLabel. The
 * inflate overloads inflate the layout detached, attach it when asked, and then bind.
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

public final class ItemSharedListLabelBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same TextView as rootView.
   */
  @NonNull
  public final TextView itemSharedListsLabel;

  private ItemSharedListLabelBinding(@NonNull TextView rootView,
      @NonNull TextView itemSharedListsLabel) {
    this.rootView = rootView;
    this.itemSharedListsLabel = itemSharedListsLabel;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSharedListLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSharedListLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the attachToParent check below decides whether it is attached.
    View root = inflater.inflate(R.layout.item_shared_list_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSharedListLabelBinding bind(@NonNull View rootView) {
    // With no lookup to fail, this check is the only guard. A Java cast of null succeeds, so
    // without this check a null rootView would produce a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a TextView.
    TextView itemSharedListsLabel = (TextView) rootView;

    return new ItemSharedListLabelBinding((TextView) rootView, itemSharedListsLabel);
  }
}
