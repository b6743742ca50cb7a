/*
 * Binds the color_picker_new layout, whose views are inflated directly into a caller-supplied
 * parent, exposing a color list RecyclerView and a close FrameLayout. inflate adds the layout's
 * views to the parent and then runs bind on that same parent. The parent itself therefore serves
 * as the root.
 */
package com.elnevia.photos.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.photos.android.R;

public final class ColorPickerNewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView colorListView;

  @NonNull
  public final FrameLayout colorPickerClose;

  private ColorPickerNewBinding(@NonNull View rootView, @NonNull RecyclerView colorListView,
      @NonNull FrameLayout colorPickerClose) {
    this.rootView = rootView;
    this.colorListView = colorListView;
    this.colorPickerClose = colorPickerClose;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPickerNewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails fast with a NullPointerException whose message is "parent", before
    // anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to the parent and returns the parent. bind
    // therefore searches the parent, not a separate root.
    inflater.inflate(R.layout.color_picker_new, parent);
    return bind(parent);
  }

  @NonNull
  public static ColorPickerNewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.colorListView;
      RecyclerView colorListView = ViewBindings.findChildViewById(rootView, id);
      if (colorListView == null) {
        break missingId;
      }

      id = R.id.colorPickerClose;
      FrameLayout colorPickerClose = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerClose == null) {
        break missingId;
      }

      // The root is kept as a plain View with no cast, because it is whatever parent the caller
      // supplied.
      return new ColorPickerNewBinding(rootView, colorListView, colorPickerClose);
    }
    // The message carries the full resource name of whichever of the two IDs was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
