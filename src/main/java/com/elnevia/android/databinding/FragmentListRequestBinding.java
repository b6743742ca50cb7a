/*
 * Declares the data-binding class for R.layout.fragment_list_request, which exposes its shared
 * list error layout and request layout as public fields. Every static inflate and bind overload
 * ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id, and that
 * call produces the concrete subclass instance. The overloads without a component argument fall
 * back to DataBindingUtil.getDefaultComponent.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elnevia.android.R;
import com.elnevia.android.utils.ui.view.SharedListErrorLayout;
import com.elnevia.android.utils.ui.view.SharedListRequestLayout;

public abstract class FragmentListRequestBinding extends ViewDataBinding {
  @NonNull
  public final SharedListErrorLayout sharedListErrorLayout;

  @NonNull
  public final SharedListRequestLayout sharedListRequestLayout;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the concrete subclass
   * passes 0 because it observes none.
   */
  protected FragmentListRequestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SharedListErrorLayout sharedListErrorLayout, SharedListRequestLayout sharedListRequestLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sharedListErrorLayout = sharedListErrorLayout;
    this.sharedListRequestLayout = sharedListRequestLayout;
  }

  @NonNull
  public static FragmentListRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentListRequestBinding>inflateInternal(inflater, R.layout.fragment_list_request, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentListRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the result is detached and the caller must add its
    // root view to a container itself.
    return ViewDataBinding.<FragmentListRequestBinding>inflateInternal(inflater, R.layout.fragment_list_request, null, false, component);
  }

  @NonNull
  public static FragmentListRequestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentListRequestBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout, because the result is cast straight to this type.
    return (FragmentListRequestBinding)bind(component, view, R.layout.fragment_list_request);
  }
}
