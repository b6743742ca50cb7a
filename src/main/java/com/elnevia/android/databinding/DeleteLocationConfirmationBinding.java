/*
 * Declares the typed view fields of the delete_location_confirmation layout for the data binding
 * library, together with the inflate and bind entry points. Each non-deprecated overload passes
 * DataBindingUtil.getDefaultComponent() to its deprecated counterpart, which hands the layout ID
 * to ViewDataBinding. The library then creates a concrete subclass, whose constructor fills these
 * fields. Because the class is abstract, instances come only from those paths.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elnevia.android.R;

public abstract class DeleteLocationConfirmationBinding extends ViewDataBinding {
  @NonNull
  public final Button deleteLocationCancelBtn;

  @NonNull
  public final ConstraintLayout deleteLocationConfirm;

  @NonNull
  public final Button deleteLocationConfirmBtn;

  @NonNull
  public final TextView deleteLocationDescriptionTextView;

  @NonNull
  public final TextView deleteLocationTitleTextView;

  /**
   * _bindingComponent, _root and _localFieldCount go to ViewDataBinding, while the five views are
   * stored in public final fields that stay fixed for the binding's life.
   */
  protected DeleteLocationConfirmationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button deleteLocationCancelBtn, ConstraintLayout deleteLocationConfirm,
      Button deleteLocationConfirmBtn, TextView deleteLocationDescriptionTextView,
      TextView deleteLocationTitleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteLocationCancelBtn = deleteLocationCancelBtn;
    this.deleteLocationConfirm = deleteLocationConfirm;
    this.deleteLocationConfirmBtn = deleteLocationConfirmBtn;
    this.deleteLocationDescriptionTextView = deleteLocationDescriptionTextView;
    this.deleteLocationTitleTextView = deleteLocationTitleTextView;
  }

  @NonNull
  public static DeleteLocationConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeleteLocationConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflation and binding happen in one library call; component, which may be null, is handed on
    // to the created binding.
    return ViewDataBinding.<DeleteLocationConfirmationBinding>inflateInternal(inflater, R.layout.delete_location_confirmation, parent, attachToParent, component);
  }

  @NonNull
  public static DeleteLocationConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeleteLocationConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is inflated detached and gets no layout params from a
    // container.
    return ViewDataBinding.<DeleteLocationConfirmationBinding>inflateInternal(inflater, R.layout.delete_location_confirmation, null, false, component);
  }

  @NonNull
  public static DeleteLocationConfirmationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeleteLocationConfirmationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the layout ID resolves to a subclass of this type, so view should be a root
    // inflated from delete_location_confirmation.
    return (DeleteLocationConfirmationBinding)bind(component, view, R.layout.delete_location_confirmation);
  }
}
