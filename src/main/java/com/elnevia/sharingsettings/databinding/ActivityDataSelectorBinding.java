/*
 * Declares the binding for the activity_data_selector layout: it holds the w3wDataList view and a
 * bindable callback, and its static methods inflate the layout or bind an existing view. Each
 * overload without a component passes DataBindingUtil.getDefaultComponent() to its deprecated
 * twin, which does the work with the layout id. ActivityDataSelectorBindingImpl supplies
 * setCallback.
 */
package com.elnevia.sharingsettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.recyclerview.widget.RecyclerView;

import com.elnevia.sharingsettings.R;
import com.elnevia.sharingsettings.dataselector.W3wDataSelectorCallbacks;

/**
 * Binding for R.layout.activity_data_selector: the w3w-data list and the restart button.
 */
public abstract class ActivityDataSelectorBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView w3wDataList;

  /**
   * Set only through setCallback; the restart button's click handler reads it at the moment of the
   * click.
   */
  @Bindable
  protected W3wDataSelectorCallbacks mCallback;

  /**
   * The list arrives already found by the subclass; ActivityDataSelectorBindingImpl passes 0 local
   * fields, as it observes none.
   */
  protected ActivityDataSelectorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView w3wDataList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.w3wDataList = w3wDataList;
  }

  public abstract void setCallback(@Nullable W3wDataSelectorCallbacks callback);

  @Nullable
  public W3wDataSelectorCallbacks getCallback() {
    return mCallback;
  }

  @NonNull
  public static ActivityDataSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDataSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDataSelectorBinding>inflateInternal(inflater, R.layout.activity_data_selector, root, attachToRoot, component);
  }

  /**
   * Without a root, the view is inflated unattached, so the caller must add binding.getRoot() to a
   * parent itself.
   */
  @NonNull
  public static ActivityDataSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDataSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDataSelectorBinding>inflateInternal(inflater, R.layout.activity_data_selector, null, false, component);
  }

  /**
   * The view must come from the activity_data_selector layout, since bind builds the binding from
   * that layout id.
   */
  public static ActivityDataSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDataSelectorBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDataSelectorBinding)bind(component, view, R.layout.activity_data_selector);
  }
}
