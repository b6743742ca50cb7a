/*
 * Declares the data-binding class for activity_wordlist_update. Its final fields hold typed
 * references to twenty-one views, and the bindable property mTopBannerModel holds the top banner
 * state. The class is abstract: setTopBannerModel is left to a subclass, and instances come only
 * through ViewDataBinding, which picks the concrete class for this layout id. Overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() to the deprecated overloads that
 * take one. Both paths therefore end in the same library call.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.elnevia.android.R;
import com.elnevia.android.ui.wordlistupdate.TopBannerUiModel;
import com.elnevia.threewordaddressview.ThreeWordAddressLayout;
import com.fenrera.resources.widget.CenteredImageTextButton;

public abstract class ActivityWordlistUpdateBinding extends ViewDataBinding {
  @NonNull
  public final TextView accuracyTextView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final FragmentContainerView bottomContent;

  @NonNull
  public final CenteredImageTextButton btnOpenMapSite;

  @NonNull
  public final CenteredImageTextButton btnRefreshGps;

  @NonNull
  public final AppCompatImageView copyAddressImageView;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Group gpsInfoGroup;

  @NonNull
  public final Group gpsNotAvailableGroup;

  @NonNull
  public final AutoCompleteTextView languageSelector;

  @NonNull
  public final AppCompatTextView locationNotFoundDescriptionView;

  @NonNull
  public final AppCompatTextView locationNotFoundTitleView;

  @NonNull
  public final AppCompatTextView locationTopBannerTextView;

  @NonNull
  public final AppCompatTextView networkTopBannerTextView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final RelativeLayout threeWordAddressContainer;

  @NonNull
  public final ThreeWordAddressLayout threeWordAddressLayout;

  @NonNull
  public final FrameLayout topBannerLayout;

  @NonNull
  public final AppCompatImageView w3wAddressLoading;

  /**
   * Current banner model, null until setTopBannerModel is called. It is protected so the subclass
   * can write it in its setter and read it when bindings run.
   */
  @Bindable
  protected TopBannerUiModel mTopBannerModel;

  /**
   * Stores each view reference. _localFieldCount goes straight to ViewDataBinding and tells it how
   * many observable fields the subclass tracks.
   */
  protected ActivityWordlistUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accuracyTextView, Barrier barrier, FragmentContainerView bottomContent,
      CenteredImageTextButton btnOpenMapSite, CenteredImageTextButton btnRefreshGps,
      AppCompatImageView copyAddressImageView, View divider, Guideline endGuideline,
      Group gpsInfoGroup, Group gpsNotAvailableGroup, AutoCompleteTextView languageSelector,
      AppCompatTextView locationNotFoundDescriptionView,
      AppCompatTextView locationNotFoundTitleView, AppCompatTextView locationTopBannerTextView,
      AppCompatTextView networkTopBannerTextView, ConstraintLayout rootLayout,
      Guideline startGuideline, RelativeLayout threeWordAddressContainer,
      ThreeWordAddressLayout threeWordAddressLayout, FrameLayout topBannerLayout,
      AppCompatImageView w3wAddressLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accuracyTextView = accuracyTextView;
    this.barrier = barrier;
    this.bottomContent = bottomContent;
    this.btnOpenMapSite = btnOpenMapSite;
    this.btnRefreshGps = btnRefreshGps;
    this.copyAddressImageView = copyAddressImageView;
    this.divider = divider;
    this.endGuideline = endGuideline;
    this.gpsInfoGroup = gpsInfoGroup;
    this.gpsNotAvailableGroup = gpsNotAvailableGroup;
    this.languageSelector = languageSelector;
    this.locationNotFoundDescriptionView = locationNotFoundDescriptionView;
    this.locationNotFoundTitleView = locationNotFoundTitleView;
    this.locationTopBannerTextView = locationTopBannerTextView;
    this.networkTopBannerTextView = networkTopBannerTextView;
    this.rootLayout = rootLayout;
    this.startGuideline = startGuideline;
    this.threeWordAddressContainer = threeWordAddressContainer;
    this.threeWordAddressLayout = threeWordAddressLayout;
    this.topBannerLayout = topBannerLayout;
    this.w3wAddressLoading = w3wAddressLoading;
  }

  /**
   * The subclass in this document stores the model and marks bindings dirty. Callers should use
   * this setter rather than write mTopBannerModel, because only the setter triggers a rebind.
   */
  public abstract void setTopBannerModel(@Nullable TopBannerUiModel topBannerModel);

  @Nullable
  public TopBannerUiModel getTopBannerModel() {
    // Returns the stored model as is, even if the views have not yet been rebound to it.
    return mTopBannerModel;
  }

  @NonNull
  public static ActivityWordlistUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params; with attachToRoot true the inflated view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWordlistUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and wraps the result in the binding class the library
    // maps to that id. The type argument fixes the return type.
    return ViewDataBinding.<ActivityWordlistUpdateBinding>inflateInternal(inflater, R.layout.activity_wordlist_update, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWordlistUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWordlistUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation with no parent and no attach, so the caller must place getRoot itself.
    return ViewDataBinding.<ActivityWordlistUpdateBinding>inflateInternal(inflater, R.layout.activity_wordlist_update, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout, using the default component.
   */
  public static ActivityWordlistUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWordlistUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library choose the matching binding class; the cast narrows the
    // ViewDataBinding it returns.
    return (ActivityWordlistUpdateBinding)bind(component, view, R.layout.activity_wordlist_update);
  }
}
