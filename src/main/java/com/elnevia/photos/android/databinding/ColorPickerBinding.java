/*
 * Binds the color_picker layout's three child views: a color list, a selector view and the
 * selected-color view. inflate adds the layout's contents directly into the given parent and then
 * binds that parent, so the binding's root is the parent itself. bind can also be called on any
 * view that already holds these children. bind resolves each child by ID in a fixed order and
 * fails with the resource name of the first one it cannot find.
 */
package com.elnevia.photos.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.photos.android.R;
import com.elnevia.photos.android.view.colorpicker.ColorListView;
import com.elnevia.photos.android.view.colorpicker.ItemColorView;

public final class ColorPickerBinding implements ViewBinding {
  /**
   * The view the children were found under; when the binding comes from inflate, this is the
   * caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ColorListView colorListView;

  @NonNull
  public final View colorSelectorView;

  @NonNull
  public final ItemColorView selectedColorView;

  private ColorPickerBinding(@NonNull View rootView, @NonNull ColorListView colorListView,
      @NonNull View colorSelectorView, @NonNull ItemColorView selectedColorView) {
    this.rootView = rootView;
    this.colorListView = colorListView;
    this.colorSelectorView = colorSelectorView;
    this.selectedColorView = selectedColorView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so this check fails early with a message that
    // names the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing the parent as root attaches the inflated views to it, which is why the parent, and
    // not the inflater's return value, is bound next.
    inflater.inflate(R.layout.color_picker, parent);
    return bind(parent);
  }

  @NonNull
  public static ColorPickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID that was just
    // tried, so the code after the block can name that view.
    missingId: {
      id = R.id.colorListView;
      ColorListView colorListView = ViewBindings.findChildViewById(rootView, id);
      if (colorListView == null) {
        break missingId;
      }

      id = R.id.colorSelectorView;
      View colorSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (colorSelectorView == null) {
        break missingId;
      }

      id = R.id.selectedColorView;
      ItemColorView selectedColorView = ViewBindings.findChildViewById(rootView, id);
      if (selectedColorView == null) {
        break missingId;
      }

      return new ColorPickerBinding(rootView, colorListView, colorSelectorView, selectedColorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
