/*
 * Declares the view references and bindable variables for the map fragment layout, which a
 * concrete subclass fills in and keeps bound. The views and the two nested bindings are final
 * fields fixed by the constructor. The nine bindable values live in protected fields that the
 * abstract setters are meant to write and the getters simply return. The static inflate and bind
 * methods all end in ViewDataBinding with R.layout.fragment_map, using the default component
 * unless one is passed.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.elnevia.android.R;
import com.elnevia.android.systemconfig.data.LocationStatus;
import com.elnevia.android.ui.map.listeners.OnMapButtonsClickListeners;
import com.elnevia.android.ui.map.uimodels.CircleViewUiModel;
import com.elnevia.android.ui.map.uimodels.RecallModel;
import com.elnevia.android.ui.map.widget.MarkerView;
import com.elnevia.android.ui.onboarding.MapAccessibilityStates;
import com.elnevia.android.utils.ui.view.GridAnimationLayout;
import com.fenrera.resources.widget.CircleView;

/**
 * Cannot be built directly. The inflate and bind methods return whichever subclass the data
 * binding mapper registers for R.layout.fragment_map.
 */
public abstract class FragmentMapBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView currentLocationImageView;

  @NonNull
  public final CircleView dragIndicator;

  @NonNull
  public final MarkerView dragMarkerView;

  @NonNull
  public final AppCompatImageView gpsAccuracyBadge;

  /**
   * Holds a nested binding for an included layout rather than a view. Its inner views are reached
   * through that binding's own fields.
   */
  @NonNull
  public final GpsAccuracyViewBinding gpsAccuracyView;

  @NonNull
  public final GridAnimationLayout gridAnimationLayout;

  /**
   * Also a nested binding for an included layout, so the banner's views are reached through it.
   */
  @NonNull
  public final LayoutDeeplinkLocationBannerBinding layoutDeeplinkLocationBanner;

  @NonNull
  public final FragmentContainerView mapContainer;

  @NonNull
  public final ImageView mapTypeImageView;

  @NonNull
  public final FrameLayout parentGpsAccuracyView;

  @NonNull
  public final FrameLayout parentPromptView;

  @NonNull
  public final AppCompatTextView promptView;

  @NonNull
  public final AppCompatImageView recallImageView;

  @Bindable
  protected OnMapButtonsClickListeners mMapButtonsInteractions;

  @Bindable
  protected boolean mIsMapNormal;

  @Bindable
  protected String mMapTypeContentDescription;

  @Bindable
  protected boolean mIsMapAtUserLocation;

  @Bindable
  protected LocationStatus mLocationStatus;

  @Bindable
  protected boolean mIsMapTypeChangeEnabled;

  @Bindable
  protected RecallModel mRecallModel;

  @Bindable
  protected CircleViewUiModel mCircleUiModel;

  @Bindable
  protected MapAccessibilityStates mMapAccessibility;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will track. The
   * views are passed in the order the subclass pulled them from the layout and are assigned once
   * here.
   */
  protected FragmentMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView currentLocationImageView, CircleView dragIndicator,
      MarkerView dragMarkerView, AppCompatImageView gpsAccuracyBadge,
      GpsAccuracyViewBinding gpsAccuracyView, GridAnimationLayout gridAnimationLayout,
      LayoutDeeplinkLocationBannerBinding layoutDeeplinkLocationBanner, FragmentContainerView mapContainer,
      ImageView mapTypeImageView, FrameLayout parentGpsAccuracyView, FrameLayout parentPromptView,
      AppCompatTextView promptView, AppCompatImageView recallImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentLocationImageView = currentLocationImageView;
    this.dragIndicator = dragIndicator;
    this.dragMarkerView = dragMarkerView;
    this.gpsAccuracyBadge = gpsAccuracyBadge;
    this.gpsAccuracyView = gpsAccuracyView;
    this.gridAnimationLayout = gridAnimationLayout;
    this.layoutDeeplinkLocationBanner = layoutDeeplinkLocationBanner;
    this.mapContainer = mapContainer;
    this.mapTypeImageView = mapTypeImageView;
    this.parentGpsAccuracyView = parentGpsAccuracyView;
    this.parentPromptView = parentPromptView;
    this.promptView = promptView;
    this.recallImageView = recallImageView;
  }

  /**
   * The getter below returns only what the last call to this setter stored in
   * mMapButtonsInteractions, or null if it was never called.
   */
  public abstract void setMapButtonsInteractions(
      @Nullable OnMapButtonsClickListeners mapButtonsInteractions);

  @Nullable
  public OnMapButtonsClickListeners getMapButtonsInteractions() {
    return mMapButtonsInteractions;
  }

  public abstract void setIsMapNormal(boolean isMapNormal);

  public boolean getIsMapNormal() {
    return mIsMapNormal;
  }

  public abstract void setMapTypeContentDescription(@Nullable String mapTypeContentDescription);

  @Nullable
  public String getMapTypeContentDescription() {
    return mMapTypeContentDescription;
  }

  public abstract void setIsMapAtUserLocation(boolean isMapAtUserLocation);

  public boolean getIsMapAtUserLocation() {
    return mIsMapAtUserLocation;
  }

  public abstract void setLocationStatus(@Nullable LocationStatus locationStatus);

  @Nullable
  public LocationStatus getLocationStatus() {
    return mLocationStatus;
  }

  public abstract void setIsMapTypeChangeEnabled(boolean isMapTypeChangeEnabled);

  public boolean getIsMapTypeChangeEnabled() {
    return mIsMapTypeChangeEnabled;
  }

  public abstract void setRecallModel(@Nullable RecallModel recallModel);

  @Nullable
  public RecallModel getRecallModel() {
    return mRecallModel;
  }

  public abstract void setCircleUiModel(@Nullable CircleViewUiModel circleUiModel);

  @Nullable
  public CircleViewUiModel getCircleUiModel() {
    return mCircleUiModel;
  }

  public abstract void setMapAccessibility(@Nullable MapAccessibilityStates mapAccessibility);

  @Nullable
  public MapAccessibilityStates getMapAccessibility() {
    return mMapAccessibility;
  }

  /**
   * root supplies layout params for the inflated view, and attachToRoot decides whether the view
   * is also added to it. The default component from DataBindingUtil is used.
   */
  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMapBinding>inflateInternal(inflater, R.layout.fragment_map, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false for attachToRoot, so the caller must add the returned root view
    // to a parent itself.
    return ViewDataBinding.<FragmentMapBinding>inflateInternal(inflater, R.layout.fragment_map, null, false, component);
  }

  /**
   * The view must be the root of a layout inflated from fragment_map. The result is cast to
   * FragmentMapBinding.
   */
  public static FragmentMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentMapBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with the fragment_map layout id and casts the binding it
    // returns.
    return (FragmentMapBinding)bind(component, view, R.layout.fragment_map);
  }
}
