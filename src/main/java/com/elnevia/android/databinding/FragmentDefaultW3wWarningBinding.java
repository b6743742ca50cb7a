/*
 * Declares the data-binding type for the default what3words warning popup layout, with seven
 * public views. These are a background View, a ConstraintLayout bottom container, a warning
 * ImageView, title and details TextView fields, and close and confirm Button fields. The static
 * inflate and bind overloads pass the default binding component and the
 * fragment_default_w3w_warning layout id to ViewDataBinding. They then return the concrete
 * subclass instance typed as this class. The root view is not exposed as a field here.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elnevia.android.R;

public abstract class FragmentDefaultW3wWarningBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final Button defaultAddressSelectionCloseButton;

  @NonNull
  public final Button defaultAddressSelectionConfirmButton;

  @NonNull
  public final TextView defaultAddressSelectionDetailsTextView;

  @NonNull
  public final TextView defaultAddressSelectionTitleTextView;

  @NonNull
  public final ImageView warningImageView;

  @NonNull
  public final View warningPopupBackground;

  /**
   * The parameter order here is what subclasses must follow when passing their mapped views; it is
   * independent of the slot order used during mapping.
   */
  protected FragmentDefaultW3wWarningBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bottomLayout, Button defaultAddressSelectionCloseButton,
      Button defaultAddressSelectionConfirmButton, TextView defaultAddressSelectionDetailsTextView,
      TextView defaultAddressSelectionTitleTextView, ImageView warningImageView,
      View warningPopupBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.defaultAddressSelectionCloseButton = defaultAddressSelectionCloseButton;
    this.defaultAddressSelectionConfirmButton = defaultAddressSelectionConfirmButton;
    this.defaultAddressSelectionDetailsTextView = defaultAddressSelectionDetailsTextView;
    this.defaultAddressSelectionTitleTextView = defaultAddressSelectionTitleTextView;
    this.warningImageView = warningImageView;
    this.warningPopupBackground = warningPopupBackground;
  }

  @NonNull
  public static FragmentDefaultW3wWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, the same one the one-argument inflate uses.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDefaultW3wWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_default_w3w_warning and attaches it only when attachToRoot
    // is true.
    return ViewDataBinding.<FragmentDefaultW3wWarningBinding>inflateInternal(inflater, R.layout.fragment_default_w3w_warning, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDefaultW3wWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDefaultW3wWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attachment, so the root receives no layout params from a
    // container.
    return ViewDataBinding.<FragmentDefaultW3wWarningBinding>inflateInternal(inflater, R.layout.fragment_default_w3w_warning, null, false, component);
  }

  public static FragmentDefaultW3wWarningBinding bind(@NonNull View view) {
    // Uses the default component in the same way as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDefaultW3wWarningBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the base bind result, which is resolved from the layout id, to this type.
    return (FragmentDefaultW3wWarningBinding)bind(component, view, R.layout.fragment_default_w3w_warning);
  }
}
