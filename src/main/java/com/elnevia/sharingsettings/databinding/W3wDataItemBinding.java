/*
 * Holds the single name TextView of the w3w_data_item layout and two bindable variables: a
 * W3wDataModel item and a W3wDataSelectedListener callback. The setters are abstract and left to a
 * subclass, while the getters return the protected fields unchanged. All inflate and bind methods
 * resolve R.layout.w3w_data_item through ViewDataBinding, and the overloads without a component
 * pass the default one. Callers inflate or bind first, then set the item and callback.
 */
package com.elnevia.sharingsettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elnevia.sharingsettings.R;
import com.elnevia.sharingsettings.dataselector.W3wDataModel;
import com.elnevia.sharingsettings.dataselector.W3wDataSelectedListener;

public abstract class W3wDataItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView name;

  /**
   * Read by getItem and written only through the subclass's setItem.
   */
  @Bindable
  protected W3wDataModel mItem;

  @Bindable
  protected W3wDataSelectedListener mCallback;

  /**
   * Only one view is passed in; the _localFieldCount value goes to ViewDataBinding unchanged.
   */
  protected W3wDataItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
  }

  /**
   * A null item is accepted by the signature.
   */
  public abstract void setItem(@Nullable W3wDataModel item);

  @Nullable
  public W3wDataModel getItem() {
    return mItem;
  }

  public abstract void setCallback(@Nullable W3wDataSelectedListener callback);

  @Nullable
  public W3wDataSelectedListener getCallback() {
    return mCallback;
  }

  @NonNull
  public static W3wDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static W3wDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated row is added to root straight away.
    return ViewDataBinding.<W3wDataItemBinding>inflateInternal(inflater, R.layout.w3w_data_item, root, attachToRoot, component);
  }

  @NonNull
  public static W3wDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static W3wDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the row comes back detached.
    return ViewDataBinding.<W3wDataItemBinding>inflateInternal(inflater, R.layout.w3w_data_item, null, false, component);
  }

  public static W3wDataItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static W3wDataItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind, so the view must have been inflated from
    // w3w_data_item.
    return (W3wDataItemBinding)bind(component, view, R.layout.w3w_data_item);
  }
}
