/*
 * Abstract binding for the startup screen that exposes its two included child bindings as final
 * fields for the activity to drive. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with R.layout.activity_startup. The bind overloads wrap a view that has already been inflated.
 * Overloads without a component parameter pass DataBindingUtil's default component. The concrete
 * subclass fills both fields through the protected constructor.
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

import com.elnevia.sharingsettings.R;

/**
 * Binding for R.layout.activity_startup: the start-up sheet and the download progress view,
 * both included layouts.
 */
public abstract class ActivityStartupBinding extends ViewDataBinding {
  @NonNull
  public final BottomSheetContentBinding bottomContentStartup;

  @NonNull
  public final DownloadProgressBinding downloadProgress;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the subclass passes 2, one observed slot
   * per included binding.
   */
  protected ActivityStartupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomSheetContentBinding bottomContentStartup, DownloadProgressBinding downloadProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomContentStartup = bottomContentStartup;
    this.downloadProgress = downloadProgress;
  }

  @NonNull
  public static ActivityStartupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent is used only for attachment, and the attachment happens only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStartupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityStartupBinding>inflateInternal(inflater, R.layout.activity_startup, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStartupBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the two-argument overload, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStartupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attachment, the caller must add the returned root view to a hierarchy
    // itself.
    return ViewDataBinding.<ActivityStartupBinding>inflateInternal(inflater, R.layout.activity_startup, null, false, component);
  }

  public static ActivityStartupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStartupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_startup, because the binding
    // class is looked up by that layout id.
    return (ActivityStartupBinding)bind(component, view, R.layout.activity_startup);
  }
}
