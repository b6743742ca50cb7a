/*
 * Base data-binding holder for the item_prediction_search layout. It exposes the row's container,
 * two text views and pin image as fields, and keeps the SearchResult in mModel for the concrete
 * subclass to render. Every inflate overload ends in ViewDataBinding.inflateInternal with this
 * layout, and bind wraps a view that is already inflated. The shorter overloads fill in
 * DataBindingUtil's default component.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elnevia.android.R;
import com.elnevia.sdkwrapper.model.SearchResult;

public abstract class ItemPredictionSearchBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout searchItem;

  @NonNull
  public final TextView searchItemGoogleSearch;

  @NonNull
  public final TextView searchItemLocation;

  @NonNull
  public final ImageView searchItemPin;

  @Bindable
  protected SearchResult mModel;

  protected ItemPredictionSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout searchItem, TextView searchItemGoogleSearch, TextView searchItemLocation,
      ImageView searchItemPin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchItem = searchItem;
    this.searchItemGoogleSearch = searchItemGoogleSearch;
    this.searchItemLocation = searchItemLocation;
    this.searchItemPin = searchItemPin;
  }

  /**
   * Implementations store the model, mark it dirty and schedule a rebind rather than updating the
   * views at once.
   */
  public abstract void setModel(@Nullable SearchResult model);

  @Nullable
  public SearchResult getModel() {
    return mModel;
  }

  @NonNull
  public static ItemPredictionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters and, when attachToRoot is true, becomes the parent of the
    // inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPredictionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPredictionSearchBinding>inflateInternal(inflater, R.layout.item_prediction_search, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPredictionSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root stays detached and gets no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPredictionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPredictionSearchBinding>inflateInternal(inflater, R.layout.item_prediction_search, null, false, component);
  }

  public static ItemPredictionSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPredictionSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an item_prediction_search layout, so the binding returned matches
    // this class for the cast.
    return (ItemPredictionSearchBinding)bind(component, view, R.layout.item_prediction_search);
  }
}
