/*
 * Declares the data-binding type for the carousel fragment layout, exposing a RecyclerView, two
 * ImageView controls and a ConstraintLayout root. Each static inflate and bind overload passes the
 * default binding component and the fragment_carousel layout id to the ViewDataBinding helpers.
 * Those helpers return the concrete subclass instance, which is then cast to this type. The views
 * are fixed once the constructor runs.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elnevia.android.R;

public abstract class FragmentCarouselBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView carouselRecyclerView;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView skipButton;

  /**
   * Subclasses supply the views they have already mapped, together with the count of observable
   * fields they track.
   */
  protected FragmentCarouselBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView carouselRecyclerView, ImageView nextButton, ConstraintLayout rootLayout,
      ImageView skipButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carouselRecyclerView = carouselRecyclerView;
    this.nextButton = nextButton;
    this.rootLayout = rootLayout;
    this.skipButton = skipButton;
  }

  @NonNull
  public static FragmentCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers that need another component must use
    // the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal does the actual inflation and, when attachToRoot is true, the attaching,
    // using fragment_carousel as the layout.
    return ViewDataBinding.<FragmentCarouselBinding>inflateInternal(inflater, R.layout.fragment_carousel, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return ViewDataBinding.<FragmentCarouselBinding>inflateInternal(inflater, R.layout.fragment_carousel, null, false, component);
  }

  public static FragmentCarouselBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCarouselBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for this layout id, and the cast narrows its result to
    // this type.
    return (FragmentCarouselBinding)bind(component, view, R.layout.fragment_carousel);
  }
}
