/*
 * Holds typed references to the views of the fragment_map_v4 layout, plus six observable variables
 * (click listeners, map-type flags, a content description and a RecallModel) that the layout's
 * binding expressions read. The static inflate and bind factories produce an instance either by
 * inflating that layout or by wrapping a view already inflated from it. The constructor stores
 * every view once in a final field, so callers can reach views without findViewById. Getters read
 * the protected m-prefixed fields, while the abstract setters are left to a concrete subclass that
 * writes those fields and refreshes the bound views.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.elnevia.android.R;
import com.elnevia.android.ui.map.listeners.OnMapButtonsClickListeners;
import com.elnevia.android.ui.map.uimodels.RecallModel;
import com.elnevia.android.ui.map.widget.MarkerView;
import com.elnevia.android.ui.onboarding.OnboardingLayout;
import com.elnevia.android.ui.onboarding.widget.ZoomAnimationView;
import com.fenrera.resources.widget.AnimatedPathView;
import com.fenrera.resources.widget.CircleView;
import com.fenrera.resources.widget.CustomTextView;

/**
 * Abstract because the per-variable setters and the expression evaluation belong to the concrete
 * subclass; callers obtain an instance only through the static factories below.
 */
public abstract class FragmentMapV4Binding extends ViewDataBinding {
  @NonNull
  public final RecyclerView actionsScrollView;

  @NonNull
  public final AnimatedPathView animatedPathView;

  @NonNull
  public final AppCompatImageView currentLocationImageView;

  @NonNull
  public final AppCompatImageView dismissLockedPinView;

  @NonNull
  public final CircleView dragIndicator;

  @NonNull
  public final MarkerView dragMarkerView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ConstraintLayout fixedMarkerCart;

  @NonNull
  public final ConstraintLayout fixedMarkerSat;

  @NonNull
  public final MarkerView fixedMarkerView;

  @NonNull
  public final ImageView ivCenteredPinCart;

  @NonNull
  public final ImageView ivCenteredPinSat;

  @NonNull
  public final ImageView ivLogoCart;

  @NonNull
  public final ImageView ivLogoSat;

  /**
   * FrameLayout that hosts the map itself, kept apart from the header, banners, bottom sheet and
   * snackbar views declared around it.
   */
  @NonNull
  public final FrameLayout map;

  @NonNull
  public final CustomTextView mapBottomSheetAddNoteTextView;

  @NonNull
  public final AppCompatImageView mapBottomSheetDeleteNoteButton;

  @NonNull
  public final LinearLayout mapBottomSheetLayout;

  @NonNull
  public final ConstraintLayout mapComponentsRootLayout;

  @NonNull
  public final TextView mapGpsBannerTextView;

  @NonNull
  public final ImageView mapHamburgerMenuButton;

  @NonNull
  public final ConstraintLayout mapHeaderLayout;

  @NonNull
  public final ConstraintLayout mapRootLayout;

  @NonNull
  public final CustomTextView mapSnackbarMessageTextView;

  @NonNull
  public final TextView mapSnackbarUndoButton;

  @NonNull
  public final FrameLayout mapSnackbarView;

  @NonNull
  public final Button mapTakePhotoButton;

  @NonNull
  public final TextView mapTopBannerTextView;

  @NonNull
  public final ImageView mapTypeImageView;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final OnboardingLayout onboardingLayout;

  @NonNull
  public final AppCompatImageView recallImageView;

  @NonNull
  public final LinearLayout savedListsLayout;

  @NonNull
  public final View savedListsShadowView;

  @NonNull
  public final RecyclerView savedListsView;

  @NonNull
  public final View searchBarLayout;

  @NonNull
  public final CardView searchBoxCardView;

  @NonNull
  public final FrameLayout settingsLayoutFrame;

  @NonNull
  public final AnimatedPathView underlineAnimatedPathView;

  @NonNull
  public final View userPanelShadowView;

  @NonNull
  public final ZoomAnimationView zoomAnimationView;

  @Bindable
  protected OnMapButtonsClickListeners mMapButtonsInteractions;

  /**
   * Java defaults this and the other boolean variables to false, so a getter called before its
   * setter returns false, not an unset marker.
   */
  @Bindable
  protected boolean mIsMapNormal;

  @Bindable
  protected String mMapTypeContentDescription;

  @Bindable
  protected boolean mIsMapAtUserLocation;

  @Bindable
  protected boolean mIsMapTypeChangeEnabled;

  @Bindable
  protected RecallModel mRecallModel;

  /**
   * Receives the root view and then one view per field, in the same order as the field list;
   * swapping two arguments of the same type would compile and silently bind the wrong view.
   */
  protected FragmentMapV4Binding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView actionsScrollView, AnimatedPathView animatedPathView,
      AppCompatImageView currentLocationImageView, AppCompatImageView dismissLockedPinView,
      CircleView dragIndicator, MarkerView dragMarkerView, DrawerLayout drawerLayout,
      ConstraintLayout fixedMarkerCart, ConstraintLayout fixedMarkerSat, MarkerView fixedMarkerView,
      ImageView ivCenteredPinCart, ImageView ivCenteredPinSat, ImageView ivLogoCart,
      ImageView ivLogoSat, FrameLayout map, CustomTextView mapBottomSheetAddNoteTextView,
      AppCompatImageView mapBottomSheetDeleteNoteButton, LinearLayout mapBottomSheetLayout,
      ConstraintLayout mapComponentsRootLayout, TextView mapGpsBannerTextView,
      ImageView mapHamburgerMenuButton, ConstraintLayout mapHeaderLayout,
      ConstraintLayout mapRootLayout, CustomTextView mapSnackbarMessageTextView,
      TextView mapSnackbarUndoButton, FrameLayout mapSnackbarView, Button mapTakePhotoButton,
      TextView mapTopBannerTextView, ImageView mapTypeImageView, NavigationView navigationView,
      OnboardingLayout onboardingLayout, AppCompatImageView recallImageView,
      LinearLayout savedListsLayout, View savedListsShadowView, RecyclerView savedListsView,
      View searchBarLayout, CardView searchBoxCardView, FrameLayout settingsLayoutFrame,
      AnimatedPathView underlineAnimatedPathView, View userPanelShadowView,
      ZoomAnimationView zoomAnimationView) {
    // The base class must receive the binding component, root and local field count before any
    // field is assigned, because Java requires the super call to come first.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionsScrollView = actionsScrollView;
    this.animatedPathView = animatedPathView;
    this.currentLocationImageView = currentLocationImageView;
    this.dismissLockedPinView = dismissLockedPinView;
    this.dragIndicator = dragIndicator;
    this.dragMarkerView = dragMarkerView;
    this.drawerLayout = drawerLayout;
    this.fixedMarkerCart = fixedMarkerCart;
    this.fixedMarkerSat = fixedMarkerSat;
    this.fixedMarkerView = fixedMarkerView;
    this.ivCenteredPinCart = ivCenteredPinCart;
    this.ivCenteredPinSat = ivCenteredPinSat;
    this.ivLogoCart = ivLogoCart;
    this.ivLogoSat = ivLogoSat;
    this.map = map;
    this.mapBottomSheetAddNoteTextView = mapBottomSheetAddNoteTextView;
    this.mapBottomSheetDeleteNoteButton = mapBottomSheetDeleteNoteButton;
    this.mapBottomSheetLayout = mapBottomSheetLayout;
    this.mapComponentsRootLayout = mapComponentsRootLayout;
    this.mapGpsBannerTextView = mapGpsBannerTextView;
    this.mapHamburgerMenuButton = mapHamburgerMenuButton;
    this.mapHeaderLayout = mapHeaderLayout;
    this.mapRootLayout = mapRootLayout;
    this.mapSnackbarMessageTextView = mapSnackbarMessageTextView;
    this.mapSnackbarUndoButton = mapSnackbarUndoButton;
    this.mapSnackbarView = mapSnackbarView;
    this.mapTakePhotoButton = mapTakePhotoButton;
    this.mapTopBannerTextView = mapTopBannerTextView;
    this.mapTypeImageView = mapTypeImageView;
    this.navigationView = navigationView;
    this.onboardingLayout = onboardingLayout;
    this.recallImageView = recallImageView;
    this.savedListsLayout = savedListsLayout;
    this.savedListsShadowView = savedListsShadowView;
    this.savedListsView = savedListsView;
    this.searchBarLayout = searchBarLayout;
    this.searchBoxCardView = searchBoxCardView;
    this.settingsLayoutFrame = settingsLayoutFrame;
    this.underlineAnimatedPathView = underlineAnimatedPathView;
    this.userPanelShadowView = userPanelShadowView;
    this.zoomAnimationView = zoomAnimationView;
  }

  /**
   * Setting this listener object lets click bindings in the layout call into the map fragment's
   * button handlers; passing null is allowed by the annotation.
   */
  public abstract void setMapButtonsInteractions(
      @Nullable OnMapButtonsClickListeners mapButtonsInteractions);

  /**
   * Returns whatever the last setter call stored, or null if none was made.
   */
  @Nullable
  public OnMapButtonsClickListeners getMapButtonsInteractions() {
    return mMapButtonsInteractions;
  }

  /**
   * The concrete setter stores the flag and triggers a rebind of expressions that depend on it,
   * such as the map-type image.
   */
  public abstract void setIsMapNormal(boolean isMapNormal);

  public boolean getIsMapNormal() {
    return mIsMapNormal;
  }

  /**
   * Nullable text, so accessibility descriptions can be cleared by passing null.
   */
  public abstract void setMapTypeContentDescription(@Nullable String mapTypeContentDescription);

  @Nullable
  public String getMapTypeContentDescription() {
    return mMapTypeContentDescription;
  }

  public abstract void setIsMapAtUserLocation(boolean isMapAtUserLocation);

  public boolean getIsMapAtUserLocation() {
    return mIsMapAtUserLocation;
  }

  public abstract void setIsMapTypeChangeEnabled(boolean isMapTypeChangeEnabled);

  public boolean getIsMapTypeChangeEnabled() {
    return mIsMapTypeChangeEnabled;
  }

  /**
   * Replaces the whole RecallModel reference; changes inside the model reach the views only if the
   * model itself notifies observers.
   */
  public abstract void setRecallModel(@Nullable RecallModel recallModel);

  @Nullable
  public RecallModel getRecallModel() {
    return mRecallModel;
  }

  /**
   * Uses the application-wide default component, which is null unless
   * DataBindingUtil.setDefaultComponent was called earlier.
   */
  @NonNull
  public static FragmentMapV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The root supplies layout parameters; with attachToRoot true the inflated hierarchy is also
   * added to root, so a fragment's onCreateView normally passes false.
   */
  @NonNull
  @Deprecated
  public static FragmentMapV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource fixes which views exist, so this must stay in step with the fields
    // above.
    return ViewDataBinding.<FragmentMapV4Binding>inflateInternal(inflater, R.layout.fragment_map_v4, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view gets no parent-derived layout parameters until it
   * is attached later.
   */
  @NonNull
  public static FragmentMapV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMapV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attach mirror the three-argument overload's no-parent case.
    return ViewDataBinding.<FragmentMapV4Binding>inflateInternal(inflater, R.layout.fragment_map_v4, null, false, component);
  }

  /**
   * The view must be the root of a hierarchy inflated from fragment_map_v4; binding a view from
   * any other layout does not yield a usable instance.
   */
  public static FragmentMapV4Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMapV4Binding bind(@NonNull View view, @Nullable Object component) {
    // The inherited static bind returns the base type, so the cast narrows it to this class; the
    // layout id tells it which binding to build.
    return (FragmentMapV4Binding)bind(component, view, R.layout.fragment_map_v4);
  }
}
