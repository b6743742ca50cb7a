/*
 * Gives typed access to the item_color_picker layout, whose FrameLayout root holds three
 * ImageViews: a color view, a selected view and a white border view. The inflate overloads create
 * the layout and pass the new root to bind. bind looks up the three images in order and throws
 * with the name of the first missing ID. A binding is built only when all three are present, and
 * getRoot returns the FrameLayout they were found under.
 */
package com.elnevia.photos.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.photos.android.R;

public final class ItemColorPickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView colorSelectedView;

  @NonNull
  public final ImageView colorView;

  @NonNull
  public final ImageView whiteColorBorderView;

  private ItemColorPickerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView colorSelectedView, @NonNull ImageView colorView,
      @NonNull ImageView whiteColorBorderView) {
    this.rootView = rootView;
    this.colorSelectedView = colorSelectedView;
    this.colorView = colorView;
    this.whiteColorBorderView = whiteColorBorderView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller adds the root to a parent later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root, which bind needs, while
    // the parent still supplies layout params. Only addView attaches the root, and it requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_color_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorPickerBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    // Every lookup that fails breaks out with id set to the ID just tried. For example, a missing
    // colorView breaks out after colorSelectedView was found, and whiteColorBorderView is never
    // searched.
    missingId: {
      id = R.id.colorSelectedView;
      ImageView colorSelectedView = ViewBindings.findChildViewById(rootView, id);
      if (colorSelectedView == null) {
        break missingId;
      }

      id = R.id.colorView;
      ImageView colorView = ViewBindings.findChildViewById(rootView, id);
      if (colorView == null) {
        break missingId;
      }

      id = R.id.whiteColorBorderView;
      ImageView whiteColorBorderView = ViewBindings.findChildViewById(rootView, id);
      if (whiteColorBorderView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root and throws ClassCastException for any other view
      // type.
      return new ItemColorPickerBinding((FrameLayout) rootView, colorSelectedView, colorView,
          whiteColorBorderView);
    }
    // The exception message uses the full resource name of the failing ID, such as one ending in
    // ":id/colorView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
