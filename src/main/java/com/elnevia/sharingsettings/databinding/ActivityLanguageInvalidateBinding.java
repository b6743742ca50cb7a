/*
 * Declares the binding for the activity_language_invalidate layout: it holds the languageList view
 * and two bindable variables, a LanguageInvalidatorUiModel and an InvalidateInteractor. Its static
 * methods inflate the layout or bind an existing view. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to their deprecated twins, which work from the layout id.
 * ActivityLanguageInvalidateBindingImpl supplies both setters.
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
import com.elnevia.sharingsettings.language.invalidate.InvalidateInteractor;
import com.elnevia.sharingsettings.language.invalidate.LanguageInvalidatorUiModel;

/**
 * Binding for R.layout.activity_language_invalidate: the downloaded-language list and the debug
 * buttons, which call the interactor.
 */
public abstract class ActivityLanguageInvalidateBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView languageList;

  /**
   * The executeBindings of ActivityLanguageInvalidateBindingImpl never reads it, so setting it
   * changes no view.
   */
  @Bindable
  protected LanguageInvalidatorUiModel mModel;

  /**
   * The seven buttons' click handler reads this when clicked and does nothing while it is null.
   */
  @Bindable
  protected InvalidateInteractor mInvalidateInteractor;

  protected ActivityLanguageInvalidateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView languageList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.languageList = languageList;
  }

  /**
   * The implementation only stores the model: it sets no dirty flag and notifies no observer.
   */
  public abstract void setModel(@Nullable LanguageInvalidatorUiModel model);

  @Nullable
  public LanguageInvalidatorUiModel getModel() {
    return mModel;
  }

  /**
   * The implementation also marks the change, notifies observers and requests a rebind.
   */
  public abstract void setInvalidateInteractor(@Nullable InvalidateInteractor invalidateInteractor);

  @Nullable
  public InvalidateInteractor getInvalidateInteractor() {
    return mInvalidateInteractor;
  }

  @NonNull
  public static ActivityLanguageInvalidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLanguageInvalidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLanguageInvalidateBinding>inflateInternal(inflater, R.layout.activity_language_invalidate, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLanguageInvalidateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller attaches binding.getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLanguageInvalidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLanguageInvalidateBinding>inflateInternal(inflater, R.layout.activity_language_invalidate, null, false, component);
  }

  /**
   * The view must come from the activity_language_invalidate layout, whose id bind uses.
   */
  public static ActivityLanguageInvalidateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLanguageInvalidateBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLanguageInvalidateBinding)bind(component, view, R.layout.activity_language_invalidate);
  }
}
