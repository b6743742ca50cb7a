/*
 * Declares the data-binding contract for the item_list_color layout: three view fields plus a
 * bindable list color model that a concrete subclass applies to those views. setListColor is left
 * abstract so the subclass can record the change and schedule a rebind, while getListColor only
 * reads the stored model. Each inflate and bind overload without a component argument forwards to
 * its deprecated twin, passing the default data binding component.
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

import com.elnevia.android.R;
import com.elnevia.realmmodule.model.ListColorUiModel;

public abstract class ItemListColorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView colorSelectedView;

  @NonNull
  public final ImageView colorView;

  @NonNull
  public final FrameLayout root;

  /**
   * Written by the subclass's setListColor and read back by getListColor. It is null until a model
   * is set.
   */
  @Bindable
  protected ListColorUiModel mListColor;

  protected ItemListColorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView colorSelectedView, ImageView colorView, FrameLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorSelectedView = colorSelectedView;
    this.colorView = colorView;
    this.root = root;
  }

  public abstract void setListColor(@Nullable ListColorUiModel listColor);

  @Nullable
  public ListColorUiModel getListColor() {
    return mListColor;
  }

  @NonNull
  public static ItemListColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates item_list_color and returns its binding typed as this class. root
    // and attachToRoot act as they do in LayoutInflater.
    return ViewDataBinding.<ItemListColorBinding>inflateInternal(inflater, R.layout.item_list_color, root, attachToRoot, component);
  }

  @NonNull
  public static ItemListColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemListColorBinding>inflateInternal(inflater, R.layout.item_list_color, null, false, component);
  }

  @NonNull
  public static ItemListColorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListColorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from item_list_color, because bind looks up the binding
    // registered for that layout ID.
    return (ItemListColorBinding)bind(component, view, R.layout.item_list_color);
  }
}
