/*
 * Declares the typed view references for the top banner layout and the static factories that
 * inflate or bind it through the data binding runtime. Every factory ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_top_banner, which yields the
 * concrete subclass for that layout. The overloads without a component pass DataBindingUtil's
 * default component.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elnevia.android.R;

public abstract class FragmentTopBannerBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView mapLocationTopBannerTextView;

  @NonNull
  public final AppCompatTextView mapNetworkTopBannerTextView;

  @NonNull
  public final FrameLayout topBannerRoot;

  /**
   * The local field count is handed to the runtime as is; the implementation subclass passes 0.
   * The three views are stored once and never reassigned.
   */
  protected FragmentTopBannerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView mapLocationTopBannerTextView,
      AppCompatTextView mapNetworkTopBannerTextView, FrameLayout topBannerRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mapLocationTopBannerTextView = mapLocationTopBannerTextView;
    this.mapNetworkTopBannerTextView = mapNetworkTopBannerTextView;
    this.topBannerRoot = topBannerRoot;
  }

  @NonNull
  public static FragmentTopBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTopBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The runtime decides from attachToRoot whether the inflated view is added to root; root may
    // be null when not attaching.
    return ViewDataBinding.<FragmentTopBannerBinding>inflateInternal(inflater, R.layout.fragment_top_banner, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTopBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTopBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<FragmentTopBannerBinding>inflateInternal(inflater, R.layout.fragment_top_banner, null, false, component);
  }

  public static FragmentTopBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTopBannerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_top_banner, since the runtime picks the
    // binding class by that layout id.
    return (FragmentTopBannerBinding)bind(component, view, R.layout.fragment_top_banner);
  }
}
