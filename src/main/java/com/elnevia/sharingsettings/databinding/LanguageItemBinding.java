/*
 * Holds the views of the language_item layout for one row of a language list, together with two
 * bindable variables: a LanguageUiModel and a LanguageItemCallbacks. Every static inflate and bind
 * method resolves R.layout.language_item through ViewDataBinding, and the runtime fills in the
 * view fields. The setters are abstract and are implemented by a subclass such as
 * LanguageItemBindingImpl, while the getters read the protected fields directly. Callers inflate
 * or bind a row first, then set the variables.
 */
package com.elnevia.sharingsettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elnevia.sharingsettings.R;
import com.elnevia.sharingsettings.interfaces.LanguageItemCallbacks;
import com.elnevia.sharingsettings.model.LanguageUiModel;

public abstract class LanguageItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnUpdate;

  @NonNull
  public final TextView localName;

  @NonNull
  public final TextView name;

  @NonNull
  public final AppCompatImageView selectedLanguage;

  @NonNull
  public final AppCompatImageView tvDownload;

  /**
   * Written only through the subclass's setLanguage. It is read both by getLanguage and by the
   * subclass when it rebinds or handles a click.
   */
  @Bindable
  protected LanguageUiModel mLanguage;

  @Bindable
  protected LanguageItemCallbacks mCallback;

  /**
   * Receives views that the subclass has already located and keeps them as final fields.
   * _localFieldCount is handed to ViewDataBinding unchanged.
   */
  protected LanguageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnUpdate, TextView localName, TextView name,
      AppCompatImageView selectedLanguage, AppCompatImageView tvDownload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUpdate = btnUpdate;
    this.localName = localName;
    this.name = name;
    this.selectedLanguage = selectedLanguage;
    this.tvDownload = tvDownload;
  }

  /**
   * The subclass stores the value and schedules a rebind. A null language is accepted.
   */
  public abstract void setLanguage(@Nullable LanguageUiModel language);

  @Nullable
  public LanguageUiModel getLanguage() {
    return mLanguage;
  }

  public abstract void setCallback(@Nullable LanguageItemCallbacks callback);

  @Nullable
  public LanguageItemCallbacks getCallback() {
    return mCallback;
  }

  @NonNull
  public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LanguageItemBinding>inflateInternal(inflater, R.layout.language_item, root, attachToRoot, component);
  }

  @NonNull
  public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the row is returned detached and its layout
    // params are not taken from a parent.
    return ViewDataBinding.<LanguageItemBinding>inflateInternal(inflater, R.layout.language_item, null, false, component);
  }

  public static LanguageItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LanguageItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view inflated from language_item; the result of ViewDataBinding.bind is cast
    // to this type.
    return (LanguageItemBinding)bind(component, view, R.layout.language_item);
  }
}
