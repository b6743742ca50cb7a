/*
 * Describes the dashboard screen binding: final fields for its views, a nested binding for the
 * bottom sheet, and eight @Bindable boolean flags recording which features have been completed.
 * The class is abstract, and each flag's setter is left to a concrete subclass, while the matching
 * getter just returns the protected field. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_dashboard. The
 * overloads without a component argument supply DataBindingUtil.getDefaultComponent().
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elnevia.android.R;
import com.elnevia.android.utils.ui.view.DashboardTipLayout;
import com.elnevia.android.utils.ui.view.FeatureTipLayout;
import com.fenrera.resources.widget.CustomTextView;

public abstract class ActivityDashboardBinding extends ViewDataBinding {
  /**
   * Nested binding for the included bottom sheet, whose views are reached through its own fields.
   */
  @NonNull
  public final DashboardBottomSheetBinding dashboardBottomSheet;

  @NonNull
  public final CustomTextView dashboardCompleteTextView;

  @NonNull
  public final DashboardTipLayout dashboardTipLayout;

  @NonNull
  public final ConstraintLayout discover3WAView;

  @NonNull
  public final RelativeLayout discoverBG;

  @NonNull
  public final ImageView discoverCounter;

  @NonNull
  public final FeatureTipLayout featureTipLayout;

  @NonNull
  public final View featuresOverlayView;

  @NonNull
  public final ImageView featuresToolbarMenu;

  @NonNull
  public final RelativeLayout navigateBG;

  @NonNull
  public final ImageView navigateCounter;

  @NonNull
  public final ConstraintLayout navigateView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RelativeLayout saveBG;

  @NonNull
  public final ImageView saveCounter;

  @NonNull
  public final ConstraintLayout saveView;

  @NonNull
  public final RelativeLayout scanBG;

  @NonNull
  public final ImageView scanCounter;

  @NonNull
  public final ConstraintLayout scanView;

  @NonNull
  public final RelativeLayout searchBG;

  @NonNull
  public final ImageView searchCounter;

  @NonNull
  public final ConstraintLayout searchView;

  @NonNull
  public final RelativeLayout shareBG;

  @NonNull
  public final ImageView shareCounter;

  @NonNull
  public final ImageView shareImageView;

  @NonNull
  public final RelativeLayout sharePhotoBG;

  @NonNull
  public final ImageView sharePhotoCounter;

  @NonNull
  public final ConstraintLayout sharePhotoView;

  @NonNull
  public final ConstraintLayout shareView;

  @NonNull
  public final View toolbar;

  @Bindable
  protected boolean mHasDiscoverCompleted;

  @Bindable
  protected boolean mHasShareCompleted;

  @Bindable
  protected boolean mHasNavigateCompleted;

  @Bindable
  protected boolean mHasSharePhotoCompleted;

  @Bindable
  protected boolean mHasVoiceSearchCompleted;

  @Bindable
  protected boolean mHasScanCompleted;

  @Bindable
  protected boolean mHasSaveCompleted;

  @Bindable
  protected boolean mHasSearchCompleted;

  /**
   * Protected, so only subclasses can build it. The first three arguments go to ViewDataBinding,
   * and the rest are copied into the view fields in the same order.
   */
  protected ActivityDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DashboardBottomSheetBinding dashboardBottomSheet,
      CustomTextView dashboardCompleteTextView, DashboardTipLayout dashboardTipLayout,
      ConstraintLayout discover3WAView, RelativeLayout discoverBG, ImageView discoverCounter,
      FeatureTipLayout featureTipLayout, View featuresOverlayView, ImageView featuresToolbarMenu,
      RelativeLayout navigateBG, ImageView navigateCounter, ConstraintLayout navigateView,
      ConstraintLayout rootLayout, RelativeLayout saveBG, ImageView saveCounter,
      ConstraintLayout saveView, RelativeLayout scanBG, ImageView scanCounter,
      ConstraintLayout scanView, RelativeLayout searchBG, ImageView searchCounter,
      ConstraintLayout searchView, RelativeLayout shareBG, ImageView shareCounter,
      ImageView shareImageView, RelativeLayout sharePhotoBG, ImageView sharePhotoCounter,
      ConstraintLayout sharePhotoView, ConstraintLayout shareView, View toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dashboardBottomSheet = dashboardBottomSheet;
    this.dashboardCompleteTextView = dashboardCompleteTextView;
    this.dashboardTipLayout = dashboardTipLayout;
    this.discover3WAView = discover3WAView;
    this.discoverBG = discoverBG;
    this.discoverCounter = discoverCounter;
    this.featureTipLayout = featureTipLayout;
    this.featuresOverlayView = featuresOverlayView;
    this.featuresToolbarMenu = featuresToolbarMenu;
    this.navigateBG = navigateBG;
    this.navigateCounter = navigateCounter;
    this.navigateView = navigateView;
    this.rootLayout = rootLayout;
    this.saveBG = saveBG;
    this.saveCounter = saveCounter;
    this.saveView = saveView;
    this.scanBG = scanBG;
    this.scanCounter = scanCounter;
    this.scanView = scanView;
    this.searchBG = searchBG;
    this.searchCounter = searchCounter;
    this.searchView = searchView;
    this.shareBG = shareBG;
    this.shareCounter = shareCounter;
    this.shareImageView = shareImageView;
    this.sharePhotoBG = sharePhotoBG;
    this.sharePhotoCounter = sharePhotoCounter;
    this.sharePhotoView = sharePhotoView;
    this.shareView = shareView;
    this.toolbar = toolbar;
  }

  /**
   * Abstract: storing the value and any view refresh are left to the concrete subclass.
   */
  public abstract void setHasDiscoverCompleted(boolean hasDiscoverCompleted);

  /**
   * Returns the field as last stored by the subclass setter, so it reads false before any setter
   * call.
   */
  public boolean getHasDiscoverCompleted() {
    return mHasDiscoverCompleted;
  }

  public abstract void setHasShareCompleted(boolean hasShareCompleted);

  public boolean getHasShareCompleted() {
    return mHasShareCompleted;
  }

  public abstract void setHasNavigateCompleted(boolean hasNavigateCompleted);

  public boolean getHasNavigateCompleted() {
    return mHasNavigateCompleted;
  }

  public abstract void setHasSharePhotoCompleted(boolean hasSharePhotoCompleted);

  public boolean getHasSharePhotoCompleted() {
    return mHasSharePhotoCompleted;
  }

  /**
   * Same pattern as the other flags: an abstract setter paired with a getter that reads the
   * protected field directly.
   */
  public abstract void setHasVoiceSearchCompleted(boolean hasVoiceSearchCompleted);

  public boolean getHasVoiceSearchCompleted() {
    return mHasVoiceSearchCompleted;
  }

  public abstract void setHasScanCompleted(boolean hasScanCompleted);

  public boolean getHasScanCompleted() {
    return mHasScanCompleted;
  }

  public abstract void setHasSaveCompleted(boolean hasSaveCompleted);

  public boolean getHasSaveCompleted() {
    return mHasSaveCompleted;
  }

  public abstract void setHasSearchCompleted(boolean hasSearchCompleted);

  /**
   * Like every getter here, it does no lookup or computation, only a field read.
   */
  public boolean getHasSearchCompleted() {
    return mHasSearchCompleted;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers need not pass one; the attach flag is passed
    // through unchanged rather than handled with a manual addView.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal receives the layout id, parent and attach flag together, so attaching to the
    // parent happens inside the inflation call itself.
    return ViewDataBinding.<ActivityDashboardBinding>inflateInternal(inflater, R.layout.activity_dashboard, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component; the overload below then inflates with no parent and
    // without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false mean the root comes back detached and with no parent-built layout
    // parameters.
    return ViewDataBinding.<ActivityDashboardBinding>inflateInternal(inflater, R.layout.activity_dashboard, null, false, component);
  }

  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View view) {
    // For a view tree already inflated from R.layout.activity_dashboard; supplies the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityDashboardBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so the result is cast to this class.
    return (ActivityDashboardBinding)bind(component, view, R.layout.activity_dashboard);
  }
}
