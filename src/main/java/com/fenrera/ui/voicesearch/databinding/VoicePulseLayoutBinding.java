/*
 * Wraps the voice_pulse_layout layout, including a nested no-results section bound through
 * NoResultsLayoutBinding. inflate builds the tree and hands it to bind. bind looks up the children
 * in a fixed order and binds the nested section as soon as its container is found. It stops at the
 * first missing view with a NullPointerException naming its id. The voicePulseLayout field is not
 * looked up at all: it is the root view itself, so it and getRoot return the same object.
 */
package com.fenrera.ui.voicesearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.fenrera.ui.voicesearch.R;

public final class VoicePulseLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout activeVoiceContainer;

  @NonNull
  public final ImageView dismissVoiceScreen;

  @NonNull
  public final ImageView innerCircleView;

  @NonNull
  public final ImageView ivNuance;

  @NonNull
  public final ImageView midCircleView;

  /**
   * A nested binding rather than a view; its own fields reach the no-results title, tip and logo.
   */
  @NonNull
  public final NoResultsLayoutBinding noResultsContainer;

  @NonNull
  public final ImageView outerCircleView;

  @NonNull
  public final LottieAnimationView searchViewAnimation;

  @NonNull
  public final TextView tipExample;

  @NonNull
  public final TextView tipVoice;

  /**
   * Same object as rootView; bind fills it from a cast of the root, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout voicePulseLayout;

  @NonNull
  public final ImageView w3wLogo;

  private VoicePulseLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activeVoiceContainer, @NonNull ImageView dismissVoiceScreen,
      @NonNull ImageView innerCircleView, @NonNull ImageView ivNuance,
      @NonNull ImageView midCircleView, @NonNull NoResultsLayoutBinding noResultsContainer,
      @NonNull ImageView outerCircleView, @NonNull LottieAnimationView searchViewAnimation,
      @NonNull TextView tipExample, @NonNull TextView tipVoice,
      @NonNull ConstraintLayout voicePulseLayout, @NonNull ImageView w3wLogo) {
    this.rootView = rootView;
    this.activeVoiceContainer = activeVoiceContainer;
    this.dismissVoiceScreen = dismissVoiceScreen;
    this.innerCircleView = innerCircleView;
    this.ivNuance = ivNuance;
    this.midCircleView = midCircleView;
    this.noResultsContainer = noResultsContainer;
    this.outerCircleView = outerCircleView;
    this.searchViewAnimation = searchViewAnimation;
    this.tipExample = tipExample;
    this.tipVoice = tipVoice;
    this.voicePulseLayout = voicePulseLayout;
    this.w3wLogo = w3wLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoicePulseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoicePulseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the ConstraintLayout root that bind casts,
    // not the parent.
    View root = inflater.inflate(R.layout.voice_pulse_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoicePulseLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing only the first one, counting
      // from activeVoiceContainer, is reported.
      id = R.id.activeVoiceContainer;
      ConstraintLayout activeVoiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (activeVoiceContainer == null) {
        break missingId;
      }

      id = R.id.dismissVoiceScreen;
      ImageView dismissVoiceScreen = ViewBindings.findChildViewById(rootView, id);
      if (dismissVoiceScreen == null) {
        break missingId;
      }

      id = R.id.innerCircleView;
      ImageView innerCircleView = ViewBindings.findChildViewById(rootView, id);
      if (innerCircleView == null) {
        break missingId;
      }

      id = R.id.ivNuance;
      ImageView ivNuance = ViewBindings.findChildViewById(rootView, id);
      if (ivNuance == null) {
        break missingId;
      }

      id = R.id.midCircleView;
      ImageView midCircleView = ViewBindings.findChildViewById(rootView, id);
      if (midCircleView == null) {
        break missingId;
      }

      id = R.id.noResultsContainer;
      // Found as a plain View, since only its binding is kept.
      View noResultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (noResultsContainer == null) {
        break missingId;
      }
      // The nested bind runs before outerCircleView and the later views are checked. If the
      // container lacks noResultTitle, the exception comes from NoResultsLayoutBinding.bind and
      // names that id, even when outerCircleView is also missing.
      NoResultsLayoutBinding binding_noResultsContainer = NoResultsLayoutBinding.bind(noResultsContainer);

      id = R.id.outerCircleView;
      ImageView outerCircleView = ViewBindings.findChildViewById(rootView, id);
      if (outerCircleView == null) {
        break missingId;
      }

      id = R.id.searchViewAnimation;
      LottieAnimationView searchViewAnimation = ViewBindings.findChildViewById(rootView, id);
      if (searchViewAnimation == null) {
        break missingId;
      }

      id = R.id.tipExample;
      TextView tipExample = ViewBindings.findChildViewById(rootView, id);
      if (tipExample == null) {
        break missingId;
      }

      id = R.id.tipVoice;
      TextView tipVoice = ViewBindings.findChildViewById(rootView, id);
      if (tipVoice == null) {
        break missingId;
      }

      // The root itself fills the voicePulseLayout field. A child lookup would not match it,
      // because findChildViewById searches below rootView rather than rootView itself.
      ConstraintLayout voicePulse = (ConstraintLayout) rootView;

      id = R.id.w3wLogo;
      ImageView w3wLogo = ViewBindings.findChildViewById(rootView, id);
      if (w3wLogo == null) {
        break missingId;
      }

      // rootView is cast a second time here; the root argument and the voicePulseLayout argument
      // refer to the same view.
      return new VoicePulseLayoutBinding((ConstraintLayout) rootView, activeVoiceContainer,
          dismissVoiceScreen, innerCircleView, ivNuance, midCircleView, binding_noResultsContainer,
          outerCircleView, searchViewAnimation, tipExample, tipVoice, voicePulse, w3wLogo);
    }
    // Reached only by a break. It is never reached after the nested bind throws, because that
    // exception leaves the method directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
