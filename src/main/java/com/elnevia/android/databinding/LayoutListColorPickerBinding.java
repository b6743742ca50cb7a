/*
 * Abstract data-binding class for the layout_list_color_picker layout, extending ViewDataBinding
 * instead of implementing ViewBinding. It holds a color RecyclerView, two image views, a
 * selected-color frame and a bindable ListColorPickerUiModel. A concrete subclass must implement
 * setPickerModel. Inflating and binding go through ViewDataBinding.inflateInternal and
 * ViewDataBinding.bind with this layout id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elnevia.android.R;
import com.elnevia.realmmodule.model.ListColorPickerUiModel;

public abstract class LayoutListColorPickerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView colorPickerList;

  @NonNull
  public final ImageView colorSelectedView;

  @NonNull
  public final ImageView colorView;

  @NonNull
  public final FrameLayout selectedColorView;

  /**
   * getPickerModel returns whatever is held here, which is null until something assigns it.
   */
  @Bindable
  protected ListColorPickerUiModel mPickerModel;

  /**
   * The first three arguments go unchanged to ViewDataBinding; the view references are then stored
   * as final fields.
   */
  protected LayoutListColorPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView colorPickerList, ImageView colorSelectedView, ImageView colorView,
      FrameLayout selectedColorView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorPickerList = colorPickerList;
    this.colorSelectedView = colorSelectedView;
    this.colorView = colorView;
    this.selectedColorView = selectedColorView;
  }

  /**
   * Abstract, so the code that applies a new model to the views lives in the subclass.
   */
  public abstract void setPickerModel(@Nullable ListColorPickerUiModel pickerModel);

  @Nullable
  public ListColorPickerUiModel getPickerModel() {
    return mPickerModel;
  }

  @NonNull
  public static LayoutListColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutListColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates layout_list_color_picker and returns the binding for that layout;
    // the explicit type argument fixes the return type.
    return ViewDataBinding.<LayoutListColorPickerBinding>inflateInternal(inflater, R.layout.layout_list_color_picker, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutListColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutListColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false mean the view is returned unattached.
    return ViewDataBinding.<LayoutListColorPickerBinding>inflateInternal(inflater, R.layout.layout_list_color_picker, null, false, component);
  }

  @NonNull
  public static LayoutListColorPickerBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutListColorPickerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base binding type for the given
    // layout id.
    return (LayoutListColorPickerBinding)bind(component, view, R.layout.layout_list_color_picker);
  }
}
