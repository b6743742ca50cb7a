/*
 * Holds the views of the language_selector screen: a toolbar with back icon, title, divider and
 * done text, a RecyclerView of languages, an overlay view, and two included layouts exposed as
 * their own bindings. A single bindable LanguageSelectorUiModel drives these views. Its setter is
 * abstract and supplied by a subclass such as LanguageSelectorBindingImpl, and getModel reads the
 * field directly. The inflate and bind methods resolve R.layout.language_selector through
 * ViewDataBinding, and the overloads without a component use the default one.
 */
package com.elnevia.sharingsettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elnevia.sharingsettings.R;
import com.elnevia.sharingsettings.language.LanguageSelectorUiModel;

public abstract class LanguageSelectorBinding extends ViewDataBinding {
  /**
   * This field is a nested binding, not a view. Its views are reached through its own fields, and
   * its variables are set on it separately.
   */
  @NonNull
  public final BottomSheetContentBinding bottomContentLanguage;

  @NonNull
  public final DownloadProgressBinding downloadProgress;

  @NonNull
  public final RecyclerView languageList;

  @NonNull
  public final View overlay;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final ImageView toolbarBackIcon;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvTitle;

  /**
   * Set only through the subclass's setModel. When it is null, the subclass hides the list,
   * overlay and toolbar.
   */
  @Bindable
  protected LanguageSelectorUiModel mModel;

  /**
   * Stores the views and nested bindings already located by the subclass. _localFieldCount is
   * passed straight to ViewDataBinding.
   */
  protected LanguageSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomSheetContentBinding bottomContentLanguage, DownloadProgressBinding downloadProgress,
      RecyclerView languageList, View overlay, ConstraintLayout rootLayout,
      ConstraintLayout toolbar, ImageView toolbarBackIcon, View toolbarDivider, TextView tvDone,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomContentLanguage = bottomContentLanguage;
    this.downloadProgress = downloadProgress;
    this.languageList = languageList;
    this.overlay = overlay;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.toolbarBackIcon = toolbarBackIcon;
    this.toolbarDivider = toolbarDivider;
    this.tvDone = tvDone;
    this.tvTitle = tvTitle;
  }

  /**
   * The implementation stores the model, marks it dirty and requests a rebind.
   */
  public abstract void setModel(@Nullable LanguageSelectorUiModel model);

  @Nullable
  public LanguageSelectorUiModel getModel() {
    return mModel;
  }

  @NonNull
  public static LanguageSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LanguageSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LanguageSelectorBinding>inflateInternal(inflater, R.layout.language_selector, root, attachToRoot, component);
  }

  @NonNull
  public static LanguageSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LanguageSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the caller decides where the returned
    // root goes.
    return ViewDataBinding.<LanguageSelectorBinding>inflateInternal(inflater, R.layout.language_selector, null, false, component);
  }

  public static LanguageSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LanguageSelectorBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from language_selector; the returned binding is cast to this type.
    return (LanguageSelectorBinding)bind(component, view, R.layout.language_selector);
  }
}
