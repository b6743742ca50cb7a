/*
 * Declares the typed holder for the download_progress layout. Its final fields keep the root
 * layout, the icon, the message text and the cancel and retry text views. Protected fields hold a
 * ProgressUiModel and a RetryDownloadCallback, which only the subclass setters assign. Every
 * static inflate and bind overload resolves R.layout.download_progress through ViewDataBinding.
 */
package com.elnevia.sharingsettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elnevia.sharingsettings.R;
import com.elnevia.sharingsettings.download.ProgressUiModel;
import com.elnevia.sharingsettings.download.RetryDownloadCallback;

public abstract class DownloadProgressBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatTextView cancel;

  @NonNull
  public final ConstraintLayout downloadProgressRoot;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView retry;

  @NonNull
  public final AppCompatTextView text;

  /**
   * Returned by getModel. Only the subclass setter assigns it, and a rebind is then scheduled.
   */
  @Bindable
  protected ProgressUiModel mModel;

  /**
   * Read when a click arrives rather than during binding, so swapping it needs no view update.
   */
  @Bindable
  protected RetryDownloadCallback mCallback;

  /**
   * Stores views the subclass has already located and cast; no view state is changed here.
   */
  protected DownloadProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView cancel, ConstraintLayout downloadProgressRoot, AppCompatImageView icon,
      AppCompatTextView retry, AppCompatTextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.downloadProgressRoot = downloadProgressRoot;
    this.icon = icon;
    this.retry = retry;
    this.text = text;
  }

  public abstract void setModel(@Nullable ProgressUiModel model);

  @Nullable
  public ProgressUiModel getModel() {
    return mModel;
  }

  public abstract void setCallback(@Nullable RetryDownloadCallback callback);

  @Nullable
  public RetryDownloadCallback getCallback() {
    return mCallback;
  }

  @NonNull
  public static DownloadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DownloadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DownloadProgressBinding>inflateInternal(inflater, R.layout.download_progress, root, attachToRoot, component);
  }

  @NonNull
  public static DownloadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null root and attachToRoot false, so the returned root is not yet in any hierarchy.
   */
  @NonNull
  @Deprecated
  public static DownloadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DownloadProgressBinding>inflateInternal(inflater, R.layout.download_progress, null, false, component);
  }

  /**
   * Wraps a view already inflated from download_progress, using the default component.
   */
  public static DownloadProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DownloadProgressBinding bind(@NonNull View view, @Nullable Object component) {
    return (DownloadProgressBinding)bind(component, view, R.layout.download_progress);
  }
}
