/*
 * Holds typed references to the views of the activity_main_new layout, plus two bindable
 * variables: an onboarding model and a set of map accessibility states. Static inflate and bind
 * factories build an instance through the data binding library. Without a component argument they
 * pass DataBindingUtil's default component, and the layout id is always
 * R.layout.activity_main_new. The library supplies a concrete subclass, such as
 * ActivityMainNewBindingImpl below, which fills the fields through the constructor and implements
 * the two abstract setters. Getters return whatever those setters last stored, so both variables
 * read as null until set.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.navigation.NavigationView;
import com.elnevia.android.R;
import com.elnevia.android.ui.map.selectlocation.SelectLocationLayout;
import com.elnevia.android.ui.onboarding.MapAccessibilityStates;
import com.elnevia.android.ui.onboarding.OnboardingLayoutNew;
import com.elnevia.android.ui.onboarding.OnboardingUiModel;
import com.elnevia.android.utils.ui.view.CongratulationsLayout;
import com.elnevia.android.utils.ui.view.FeatureTipLayout;
import com.elnevia.android.utils.ui.view.GPSAccuracyLayout;
import com.elnevia.android.utils.ui.view.GpsAccuracyTextView;
import com.elnevia.android.utils.ui.view.LocationPopupLayout;
import com.elnevia.android.utils.ui.view.NavigationPopupLayout;
import com.elnevia.android.utils.ui.view.NotificationDotLayout;
import com.elnevia.android.utils.ui.view.PhotoTipLayout;
import com.elnevia.android.utils.ui.view.SearchBarView;
import com.elnevia.android.utils.ui.view.WearOsPromptLayout;
import com.fenrera.resources.widget.AnimatedPathView;

/**
 * Abstract because the setters, and the logic that turns variable changes into view updates,
 * belong to the concrete subclass; callers only ever get instances from the static factories.
 */
public abstract class ActivityMainNewBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView actionPanelFragment;

  @NonNull
  public final AnimatedPathView animatedPathView;

  /**
   * The binding of an included layout rather than a view. The subclass registers it as a contained
   * binding, so invalidation, lifecycle owner and rebinding pass down to it.
   */
  @NonNull
  public final DeleteLocationConfirmationBinding changeListsDeleteConfirmation;

  @NonNull
  public final ImageView closeDrawerButton;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FeatureTipLayout featureTipLayout;

  @NonNull
  public final FragmentContainerView fragmentContainerLayout;

  @NonNull
  public final GPSAccuracyLayout gpsAccuracyLayout;

  @NonNull
  public final CongratulationsLayout gratsLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final LocationPopupLayout locPromptLayout;

  @NonNull
  public final FragmentContainerView mapFragment;

  @NonNull
  public final GpsAccuracyTextView mapGpsAccuracyTextView;

  @NonNull
  public final AppCompatTextView mapGpsBannerTextView;

  @NonNull
  public final AppCompatImageView mapHamburgerMenuButton;

  @NonNull
  public final ConstraintLayout mapRootLayout;

  @NonNull
  public final NavigationPopupLayout navPromptLayout;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final NotificationDotLayout notificationLayout;

  @NonNull
  public final OnboardingLayoutNew onboardingLayoutNew;

  @NonNull
  public final View pendingGuideline;

  @NonNull
  public final PhotoTipLayout photoTipLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SearchBarView searchBarLayout;

  @NonNull
  public final CardView searchBoxCardView;

  @NonNull
  public final TextView selectLocationDoneButton;

  @NonNull
  public final FrameLayout selectLocationDoneLayout;

  @NonNull
  public final SelectLocationLayout selectLocationLayout;

  @NonNull
  public final ImageView selectLocationPreviewImageView;

  @NonNull
  public final FragmentContainerView settingsLayoutFrame;

  @NonNull
  public final FragmentContainerView shareListRequestFragment;

  @NonNull
  public final ConstraintLayout skeletonAnimationLayout;

  @NonNull
  public final LottieAnimationView skeletonLottieAnimationView;

  @NonNull
  public final FragmentContainerView topFragmentContainer;

  @NonNull
  public final AnimatedPathView underlineAnimatedPathView;

  @NonNull
  public final WearOsPromptLayout wearPromptyLayout;

  /**
   * Written only by the subclass setter, which also marks the binding dirty. Assigning this field
   * directly would skip the dirty flag, so the view would not refresh.
   */
  @Bindable
  protected OnboardingUiModel mOnboardingModel;

  /**
   * Same rule as the onboarding model: write it through setMapAccessibility. Otherwise the
   * accessibility importances applied in executeBindings go stale.
   */
  @Bindable
  protected MapAccessibilityStates mMapAccessibility;

  /**
   * Every view parameter is stored unchanged in a final field, so the caller has to pass them in
   * this exact order. The Impl casts each bindings[] slot to match; a swapped slot would end in a
   * ClassCastException or a field pointing at the wrong view.
   */
  protected ActivityMainNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView actionPanelFragment, AnimatedPathView animatedPathView,
      DeleteLocationConfirmationBinding changeListsDeleteConfirmation,
      ImageView closeDrawerButton, DrawerLayout drawerLayout, FeatureTipLayout featureTipLayout,
      FragmentContainerView fragmentContainerLayout, GPSAccuracyLayout gpsAccuracyLayout,
      CongratulationsLayout gratsLayout, ConstraintLayout headerLayout, FrameLayout loadingLayout,
      LocationPopupLayout locPromptLayout, FragmentContainerView mapFragment,
      GpsAccuracyTextView mapGpsAccuracyTextView, AppCompatTextView mapGpsBannerTextView,
      AppCompatImageView mapHamburgerMenuButton, ConstraintLayout mapRootLayout,
      NavigationPopupLayout navPromptLayout, NavigationView navigationView,
      NotificationDotLayout notificationLayout, OnboardingLayoutNew onboardingLayoutNew,
      View pendingGuideline, PhotoTipLayout photoTipLayout, ConstraintLayout rootLayout,
      SearchBarView searchBarLayout, CardView searchBoxCardView,
      TextView selectLocationDoneButton, FrameLayout selectLocationDoneLayout,
      SelectLocationLayout selectLocationLayout, ImageView selectLocationPreviewImageView,
      FragmentContainerView settingsLayoutFrame, FragmentContainerView shareListRequestFragment,
      ConstraintLayout skeletonAnimationLayout, LottieAnimationView skeletonLottieAnimationView,
      FragmentContainerView topFragmentContainer, AnimatedPathView underlineAnimatedPathView,
      WearOsPromptLayout wearPromptyLayout) {
    // _localFieldCount tells the base class how many observable fields to track. The Impl passes
    // 1, and that one field is the included confirmation binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionPanelFragment = actionPanelFragment;
    this.animatedPathView = animatedPathView;
    this.changeListsDeleteConfirmation = changeListsDeleteConfirmation;
    this.closeDrawerButton = closeDrawerButton;
    this.drawerLayout = drawerLayout;
    this.featureTipLayout = featureTipLayout;
    this.fragmentContainerLayout = fragmentContainerLayout;
    this.gpsAccuracyLayout = gpsAccuracyLayout;
    this.gratsLayout = gratsLayout;
    this.headerLayout = headerLayout;
    this.loadingLayout = loadingLayout;
    this.locPromptLayout = locPromptLayout;
    this.mapFragment = mapFragment;
    this.mapGpsAccuracyTextView = mapGpsAccuracyTextView;
    this.mapGpsBannerTextView = mapGpsBannerTextView;
    this.mapHamburgerMenuButton = mapHamburgerMenuButton;
    this.mapRootLayout = mapRootLayout;
    this.navPromptLayout = navPromptLayout;
    this.navigationView = navigationView;
    this.notificationLayout = notificationLayout;
    this.onboardingLayoutNew = onboardingLayoutNew;
    this.pendingGuideline = pendingGuideline;
    this.photoTipLayout = photoTipLayout;
    this.rootLayout = rootLayout;
    this.searchBarLayout = searchBarLayout;
    this.searchBoxCardView = searchBoxCardView;
    this.selectLocationDoneButton = selectLocationDoneButton;
    this.selectLocationDoneLayout = selectLocationDoneLayout;
    this.selectLocationLayout = selectLocationLayout;
    this.selectLocationPreviewImageView = selectLocationPreviewImageView;
    this.settingsLayoutFrame = settingsLayoutFrame;
    this.shareListRequestFragment = shareListRequestFragment;
    this.skeletonAnimationLayout = skeletonAnimationLayout;
    this.skeletonLottieAnimationView = skeletonLottieAnimationView;
    this.topFragmentContainer = topFragmentContainer;
    this.underlineAnimatedPathView = underlineAnimatedPathView;
    this.wearPromptyLayout = wearPromptyLayout;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind. Null is accepted and
   * simply passed on to the onboarding adapter at the next binding pass.
   */
  public abstract void setOnboardingModel(@Nullable OnboardingUiModel OnboardingModel);

  /**
   * Returns the last model stored by setOnboardingModel, or null before the first call.
   */
  @Nullable
  public OnboardingUiModel getOnboardingModel() {
    return mOnboardingModel;
  }

  /**
   * Implementations store the states, mark them dirty and request a rebind. With null, every
   * affected view gets an importance of 0 at the next pass.
   */
  public abstract void setMapAccessibility(@Nullable MapAccessibilityStates MapAccessibility);

  /**
   * Returns the last states stored by setMapAccessibility, or null before the first call.
   */
  @Nullable
  public MapAccessibilityStates getMapAccessibility() {
    return mMapAccessibility;
  }

  /**
   * Inflates into the given parent and attaches to it only when attachToRoot is true. With false,
   * the parent is used only to resolve layout parameters.
   */
  @NonNull
  public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the Object-typed overload with the default component, so both paths end in the
    // same inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use the other signature of inflate if a DataBindingComponent is not necessary
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_main_new, root, attachToRoot, component).
   */
   @NonNull
  @Deprecated
  public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates layout activity_main_new and returns the binding object the library
    // created for it, typed here as this class.
    return ViewDataBinding.<ActivityMainNewBinding>inflateInternal(inflater, R.layout.activity_main_new, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root carries no layout parameters from a container
   * and is not attached anywhere.
   */
  @NonNull
  public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default component on, keeping the no-parent path the same as the deprecated
    // overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use the other signature of inflate if a DataBindingComponent is not necessary
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_main_new, null, false, component).
   */
   @NonNull
  @Deprecated
  public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach flag are fixed here, which is why this overload takes no
    // ViewGroup.
    return ViewDataBinding.<ActivityMainNewBinding>inflateInternal(inflater, R.layout.activity_main_new, null, false, component);
  }

  /**
   * Binds to a view tree that is already inflated, for example one set with setContentView,
   * instead of inflating a new one.
   */
  @NonNull
  public static ActivityMainNewBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate shortcuts do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use the other signature of bind if a DataBindingComponent is not necessary
   *
   * @Deprecated Use DataBindingUtil.bind(view, component).
   */
   @NonNull
  @Deprecated
  public static ActivityMainNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The base class bind checks the view against R.layout.activity_main_new and returns the
    // matching binding, cast here to this type.
    return (ActivityMainNewBinding)bind(component, view, R.layout.activity_main_new);
  }
}
