/*
 * Declares the typed holder for the invalidate_item layout. It exposes one public view field,
 * name. Protected fields hold an InvalidateUiModel bound as the language variable and an
 * InvalidateItemCallbacks, both assigned by subclass setters. The static inflate and bind
 * overloads resolve R.layout.invalidate_item through ViewDataBinding.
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
import com.elnevia.sharingsettings.interfaces.InvalidateItemCallbacks;
import com.elnevia.sharingsettings.model.InvalidateUiModel;

public abstract class InvalidateItemBinding extends ViewDataBinding {

  @NonNull
  public final TextView name;

  /**
   * Holds the InvalidateUiModel bound as the language variable; getLanguage returns it as stored.
   */
  @Bindable
  protected InvalidateUiModel mLanguage;

  /**
   * Read when the row is clicked, not during binding.
   */
  @Bindable
  protected InvalidateItemCallbacks mCallback;

  /**
   * Only name is exposed; the root layout and the checkbox stay private in the subclass.
   */
  protected InvalidateItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
  }

  public abstract void setLanguage(@Nullable InvalidateUiModel language);

  @Nullable
  public InvalidateUiModel getLanguage() {
    return mLanguage;
  }

  public abstract void setCallback(@Nullable InvalidateItemCallbacks callback);

  @Nullable
  public InvalidateItemCallbacks getCallback() {
    return mCallback;
  }

  @NonNull
  public static InvalidateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InvalidateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InvalidateItemBinding>inflateInternal(inflater, R.layout.invalidate_item, root, attachToRoot, component);
  }

  @NonNull
  public static InvalidateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  @Deprecated
  public static InvalidateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<InvalidateItemBinding>inflateInternal(inflater, R.layout.invalidate_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from invalidate_item, using the default component.
   */
  public static InvalidateItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InvalidateItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (InvalidateItemBinding)bind(component, view, R.layout.invalidate_item);
  }
}
