/*
 * Binds the item_color layout, whose single colored view is inflated straight into a
 * caller-supplied parent. inflate attaches the views to the parent and then binds against that
 * parent, so the parent becomes the root that getRoot returns.
 */
package com.elnevia.photos.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.photos.android.R;

public final class ItemColorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View itemColor;

  private ItemColorBinding(@NonNull View rootView, @NonNull View itemColor) {
    this.rootView = rootView;
    this.itemColor = itemColor;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with a NullPointerException carrying the message "parent" before
    // inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate form adds the views to the parent and returns the parent, which is why bind
    // receives the parent here.
    inflater.inflate(R.layout.item_color, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemColorBinding bind(@NonNull View rootView) {
    // Looks up the required child view; a missing ID is reported.
    int id;
    // The single lookup breaks out on null, and the code after the block reports the itemColor ID
    // by name.
    missingId: {
      id = R.id.itemColor;
      View itemColor = ViewBindings.findChildViewById(rootView, id);
      if (itemColor == null) {
        break missingId;
      }

      return new ItemColorBinding(rootView, itemColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
