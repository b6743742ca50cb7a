/*
 * Gives typed, final references to the views of the compass screen layout. The inflate overloads
 * build the view tree from R.layout.activity_compass, attach it to a parent only on request, and
 * hand the root to bind. bind looks up every required child id in a fixed order. Once all are
 * found, it passes them to the private constructor, with the calibration view wrapped in its own
 * CalibrateViewBinding. The first id that resolves to no view stops the lookups and is reported
 * through a NullPointerException, so an instance exists only when every view was present.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;
import com.elnevia.android.utils.ui.view.FeatureTipLayout;
import com.elnevia.android.utils.ui.view.GPSAccuracyLayout;
import com.elnevia.threewordaddressview.ThreeWordAddressLayoutCompass;

/**
 * Implements ViewBinding, whose getRoot contract is met with the narrower ConstraintLayout return
 * type.
 */
public final class ActivityCompassBinding implements ViewBinding {
  /**
   * Root of the inflated tree: bind casts the view it was given to ConstraintLayout and stores it
   * here, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBackToMap;

  @NonNull
  public final Button btnEnablePreciseLocation;

  /**
   * Holds a nested binding instead of a View, so the calibration views are reached through that
   * binding's own fields rather than being looked up here.
   */
  @NonNull
  public final CalibrateViewBinding calibrateView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final FrameLayout compassContainer;

  @NonNull
  public final TextView distanceToDestination;

  @NonNull
  public final FeatureTipLayout featureTipLayout;

  @NonNull
  public final TextView gpsAccuracy;

  @NonNull
  public final GPSAccuracyLayout gpsAccuracyLayout;

  @NonNull
  public final ImageView ivApproximateLocation;

  @NonNull
  public final ImageView ivArrived;

  @NonNull
  public final ImageView ivCompassArrow;

  @NonNull
  public final ImageView ivCompassNesw;

  @NonNull
  public final AppCompatImageView ivDistanceUnavailable;

  @NonNull
  public final AppCompatImageView ivWarning;

  @NonNull
  public final ConstraintLayout preciseLocationWarning;

  @NonNull
  public final FrameLayout saveAddress;

  @NonNull
  public final FrameLayout shareAddress;

  @NonNull
  public final LinearLayout threeWordAddressLayout;

  @NonNull
  public final ThreeWordAddressLayoutCompass threeWordAddressText;

  /**
   * Typed as plain View, so any toolbar-specific method needs a cast by the caller.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView tvArrived;

  @NonNull
  public final TextView tvPreciseLocationWarningDescription;

  @NonNull
  public final TextView tvPreciseLocationWarningTitle;

  @NonNull
  public final TextView tvWarning;

  /**
   * Private, so instances come only from bind. It copies each argument into the matching field,
   * and bind must pass the arguments in exactly this order.
   */
  private ActivityCompassBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBackToMap,
      @NonNull Button btnEnablePreciseLocation, @NonNull CalibrateViewBinding calibrateView,
      @NonNull ConstraintLayout clTop, @NonNull FrameLayout compassContainer,
      @NonNull TextView distanceToDestination, @NonNull FeatureTipLayout featureTipLayout,
      @NonNull TextView gpsAccuracy, @NonNull GPSAccuracyLayout gpsAccuracyLayout,
      @NonNull ImageView ivApproximateLocation, @NonNull ImageView ivArrived,
      @NonNull ImageView ivCompassArrow, @NonNull ImageView ivCompassNesw,
      @NonNull AppCompatImageView ivDistanceUnavailable, @NonNull AppCompatImageView ivWarning,
      @NonNull ConstraintLayout preciseLocationWarning, @NonNull FrameLayout saveAddress,
      @NonNull FrameLayout shareAddress, @NonNull LinearLayout threeWordAddressLayout,
      @NonNull ThreeWordAddressLayoutCompass threeWordAddressText, @NonNull View toolbar,
      @NonNull TextView tvArrived, @NonNull TextView tvPreciseLocationWarningDescription,
      @NonNull TextView tvPreciseLocationWarningTitle, @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.btnBackToMap = btnBackToMap;
    this.btnEnablePreciseLocation = btnEnablePreciseLocation;
    this.calibrateView = calibrateView;
    this.clTop = clTop;
    this.compassContainer = compassContainer;
    this.distanceToDestination = distanceToDestination;
    this.featureTipLayout = featureTipLayout;
    this.gpsAccuracy = gpsAccuracy;
    this.gpsAccuracyLayout = gpsAccuracyLayout;
    this.ivApproximateLocation = ivApproximateLocation;
    this.ivArrived = ivArrived;
    this.ivCompassArrow = ivCompassArrow;
    this.ivCompassNesw = ivCompassNesw;
    this.ivDistanceUnavailable = ivDistanceUnavailable;
    this.ivWarning = ivWarning;
    this.preciseLocationWarning = preciseLocationWarning;
    this.saveAddress = saveAddress;
    this.shareAddress = shareAddress;
    this.threeWordAddressLayout = threeWordAddressLayout;
    this.threeWordAddressText = threeWordAddressText;
    this.toolbar = toolbar;
    this.tvArrived = tvArrived;
    this.tvPreciseLocationWarningDescription = tvPreciseLocationWarningDescription;
    this.tvPreciseLocationWarningTitle = tvPreciseLocationWarningTitle;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind passed to the constructor, not a fresh lookup.
    return rootView;
  }

  @NonNull
  public static ActivityCompassBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root gets no layout parameters built from a parent
    // for its own layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the parent only supplies the root's layout
    // parameters. Attaching is left to the explicit addView below because inflating with
    // attachToRoot true would return the parent, and bind must receive the inflated root.
    View root = inflater.inflate(R.layout.activity_compass, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent at this point throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompassBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported after the block.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id being searched, so
    // the code after the block knows which view was missing. The success path returns from inside
    // the block and never reaches the throw. Views are checked in the order written here, so when
    // several are missing only the first in this order is named.
    missingId: {
      id = R.id.btnBackToMap;
      // ViewBindings.findChildViewById searches the views under rootView for the id and yields
      // null when none matches; the result is assigned straight to the declared widget type.
      Button btnBackToMap = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToMap == null) {
        break missingId;
      }

      id = R.id.btnEnablePreciseLocation;
      Button btnEnablePreciseLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnEnablePreciseLocation == null) {
        break missingId;
      }

      id = R.id.calibrateView;
      // Looked up as a plain View because only the nested binding built from it is kept.
      View calibrateView = ViewBindings.findChildViewById(rootView, id);
      if (calibrateView == null) {
        break missingId;
      }
      // Runs only after the view is known to exist; the nested binding, not the view itself, is
      // what reaches the constructor.
      CalibrateViewBinding binding_calibrateView = CalibrateViewBinding.bind(calibrateView);

      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.compassContainer;
      FrameLayout compassContainer = ViewBindings.findChildViewById(rootView, id);
      if (compassContainer == null) {
        break missingId;
      }

      id = R.id.distanceToDestination;
      TextView distanceToDestination = ViewBindings.findChildViewById(rootView, id);
      if (distanceToDestination == null) {
        break missingId;
      }

      id = R.id.featureTipLayout;
      FeatureTipLayout featureTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (featureTipLayout == null) {
        break missingId;
      }

      id = R.id.gpsAccuracy;
      TextView gpsAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (gpsAccuracy == null) {
        break missingId;
      }

      id = R.id.gpsAccuracyLayout;
      GPSAccuracyLayout gpsAccuracyLayout = ViewBindings.findChildViewById(rootView, id);
      if (gpsAccuracyLayout == null) {
        break missingId;
      }

      id = R.id.ivApproximateLocation;
      ImageView ivApproximateLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivApproximateLocation == null) {
        break missingId;
      }

      id = R.id.ivArrived;
      ImageView ivArrived = ViewBindings.findChildViewById(rootView, id);
      if (ivArrived == null) {
        break missingId;
      }

      id = R.id.iv_compass_arrow;
      ImageView ivCompassArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivCompassArrow == null) {
        break missingId;
      }

      id = R.id.iv_compass_nesw;
      ImageView ivCompassNesw = ViewBindings.findChildViewById(rootView, id);
      if (ivCompassNesw == null) {
        break missingId;
      }

      id = R.id.ivDistanceUnavailable;
      AppCompatImageView ivDistanceUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (ivDistanceUnavailable == null) {
        break missingId;
      }

      id = R.id.ivWarning;
      AppCompatImageView ivWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivWarning == null) {
        break missingId;
      }

      id = R.id.preciseLocationWarning;
      ConstraintLayout preciseLocationWarning = ViewBindings.findChildViewById(rootView, id);
      if (preciseLocationWarning == null) {
        break missingId;
      }

      id = R.id.saveAddress;
      FrameLayout saveAddress = ViewBindings.findChildViewById(rootView, id);
      if (saveAddress == null) {
        break missingId;
      }

      id = R.id.shareAddress;
      FrameLayout shareAddress = ViewBindings.findChildViewById(rootView, id);
      if (shareAddress == null) {
        break missingId;
      }

      id = R.id.threeWordAddressLayout;
      LinearLayout threeWordAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (threeWordAddressLayout == null) {
        break missingId;
      }

      id = R.id.threeWordAddressText;
      ThreeWordAddressLayoutCompass threeWordAddressText = ViewBindings.findChildViewById(rootView, id);
      if (threeWordAddressText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvArrived;
      TextView tvArrived = ViewBindings.findChildViewById(rootView, id);
      if (tvArrived == null) {
        break missingId;
      }

      id = R.id.tvPreciseLocationWarningDescription;
      TextView tvPreciseLocationWarningDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPreciseLocationWarningDescription == null) {
        break missingId;
      }

      id = R.id.tvPreciseLocationWarningTitle;
      TextView tvPreciseLocationWarningTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPreciseLocationWarningTitle == null) {
        break missingId;
      }

      id = R.id.tvWarning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // All lookups succeeded. rootView is cast to ConstraintLayout here, so binding a root of any
      // other type throws ClassCastException even when every child id was found.
      return new ActivityCompassBinding((ConstraintLayout) rootView, btnBackToMap,
          btnEnablePreciseLocation, binding_calibrateView, clTop, compassContainer,
          distanceToDestination, featureTipLayout, gpsAccuracy, gpsAccuracyLayout,
          ivApproximateLocation, ivArrived, ivCompassArrow, ivCompassNesw, ivDistanceUnavailable,
          ivWarning, preciseLocationWarning, saveAddress, shareAddress, threeWordAddressLayout,
          threeWordAddressText, toolbar, tvArrived, tvPreciseLocationWarningDescription,
          tvPreciseLocationWarningTitle, tvWarning);
    }
    // Turns the numeric id into its full resource name for the message. For example, a missing
    // tvWarning gives a message ending in :id/tvWarning, prefixed by the resource package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
