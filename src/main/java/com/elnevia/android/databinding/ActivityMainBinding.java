/*
 * Declares the typed view fields of the main screen's data-binding layout, together with static
 * factories that return a binding for it. Each inflate overload inflates R.layout.activity_main
 * through ViewDataBinding.inflateInternal, and each bind overload wraps a view that is already
 * inflated. Overloads without a component fall back to DataBindingUtil's default component. The
 * class is abstract: the concrete binding that fills these fields is returned by the data-binding
 * runtime, and the constructor only stores the views it is handed.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.airbnb.lottie.LottieAnimationView;
import com.elnevia.android.R;
import com.elnevia.android.ui.main.actionPanel.DefaultW3wWarningPopup;
import com.elnevia.android.utils.ui.view.CongratulationsLayout;
import com.elnevia.android.utils.ui.view.FeatureTipLayout;
import com.elnevia.android.utils.ui.view.GPSAccuracyLayout;
import com.elnevia.android.utils.ui.view.LocationPopupLayout;
import com.elnevia.android.utils.ui.view.NavigationPopupLayout;
import com.elnevia.android.utils.ui.view.PhotoTipLayout;
import com.elnevia.android.utils.ui.view.VolumeWarningPopup;
import com.elnevia.android.utils.ui.view.WearOsPromptLayout;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final DefaultW3wWarningPopup defaultW3wWarningPopup;

  @NonNull
  public final FeatureTipLayout featureTipLayout;

  @NonNull
  public final FragmentContainerView fragmentContainerLayout;

  @NonNull
  public final GPSAccuracyLayout gpsAccuracyLayout;

  @NonNull
  public final CongratulationsLayout gratsLayout;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final LocationPopupLayout locPromptLayout;

  @NonNull
  public final ComposeView mapContainer;

  @NonNull
  public final NavigationPopupLayout navPromptLayout;

  @NonNull
  public final PhotoTipLayout photoTipLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FragmentContainerView shareListRequestFragment;

  @NonNull
  public final ConstraintLayout skeletonAnimationLayout;

  @NonNull
  public final LottieAnimationView skeletonLottieAnimationView;

  @NonNull
  public final VolumeWarningPopup volumeWarningPopup;

  @NonNull
  public final WearOsPromptLayout wearPromptyLayout;

  /**
   * Views are assigned by position, so a subclass must pass them in exactly this parameter order.
   * _localFieldCount goes to ViewDataBinding and sets how many observable fields the binding
   * tracks.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DefaultW3wWarningPopup defaultW3wWarningPopup, FeatureTipLayout featureTipLayout,
      FragmentContainerView fragmentContainerLayout, GPSAccuracyLayout gpsAccuracyLayout,
      CongratulationsLayout gratsLayout, FrameLayout loadingLayout,
      LocationPopupLayout locPromptLayout, ComposeView mapContainer,
      NavigationPopupLayout navPromptLayout, PhotoTipLayout photoTipLayout,
      ConstraintLayout rootLayout, FragmentContainerView shareListRequestFragment,
      ConstraintLayout skeletonAnimationLayout, LottieAnimationView skeletonLottieAnimationView,
      VolumeWarningPopup volumeWarningPopup, WearOsPromptLayout wearPromptyLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.defaultW3wWarningPopup = defaultW3wWarningPopup;
    this.featureTipLayout = featureTipLayout;
    this.fragmentContainerLayout = fragmentContainerLayout;
    this.gpsAccuracyLayout = gpsAccuracyLayout;
    this.gratsLayout = gratsLayout;
    this.loadingLayout = loadingLayout;
    this.locPromptLayout = locPromptLayout;
    this.mapContainer = mapContainer;
    this.navPromptLayout = navPromptLayout;
    this.photoTipLayout = photoTipLayout;
    this.rootLayout = rootLayout;
    this.shareListRequestFragment = shareListRequestFragment;
    this.skeletonAnimationLayout = skeletonAnimationLayout;
    this.skeletonLottieAnimationView = skeletonLottieAnimationView;
    this.volumeWarningPopup = volumeWarningPopup;
    this.wearPromptyLayout = wearPromptyLayout;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component is set globally through DataBindingUtil, which may be none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, creates the binding the runtime maps to it, and adds
    // the view to root when attachToRoot is true.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same default-component fallback as the three-argument inflate, but with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false mean the inflated tree is not attached to any parent.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from activity_main, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks ViewDataBinding for the binding of R.layout.activity_main on this view, then casts it
    // to this type.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
