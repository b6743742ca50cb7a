/*
 * Declares the typed holder for the bottom_sheet_content layout. Its final fields keep the root
 * layout, the icon, the message text, both buttons and two guidelines. The model and callback
 * variables live in protected fields that only the subclass setters assign. Every static inflate
 * and bind overload ends in ViewDataBinding.inflateInternal or bind with this same layout
 * resource, and the result is cast to this type.
 */
package com.elnevia.sharingsettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elnevia.sharingsettings.R;
import com.elnevia.sharingsettings.bottomsheet.BottomSheetButtonsCallback;
import com.elnevia.sharingsettings.bottomsheet.model.BottomSheetModel;

public abstract class BottomSheetContentBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final Guideline verticalGuidelineEnd;

  @NonNull
  public final Guideline verticalGuidelineStart;

  /**
   * Backing field for the model variable. getModel returns it as stored, and setModel in the
   * subclass assigns it before scheduling a rebind.
   */
  @Bindable
  protected BottomSheetModel mModel;

  /**
   * The subclass click handler reads this when a click arrives, so a replaced callback takes
   * effect on the next click without any view update.
   */
  @Bindable
  protected BottomSheetButtonsCallback mCallback;

  /**
   * The subclass has already located and cast the views; this constructor only stores them and
   * changes no view state.
   */
  protected BottomSheetContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout contentRoot, AppCompatImageView icon, TextView infoTextView,
      Button negativeButton, Button positiveButton, Guideline verticalGuidelineEnd,
      Guideline verticalGuidelineStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentRoot = contentRoot;
    this.icon = icon;
    this.infoTextView = infoTextView;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.verticalGuidelineEnd = verticalGuidelineEnd;
    this.verticalGuidelineStart = verticalGuidelineStart;
  }

  public abstract void setModel(@Nullable BottomSheetModel model);

  @Nullable
  public BottomSheetModel getModel() {
    return mModel;
  }

  public abstract void setCallback(@Nullable BottomSheetButtonsCallback callback);

  @Nullable
  public BottomSheetButtonsCallback getCallback() {
    return mCallback;
  }

  /**
   * Uses the app-wide default binding component. With attachToRoot true, the inflated view is
   * added to root.
   */
  @NonNull
  public static BottomSheetContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetContentBinding>inflateInternal(inflater, R.layout.bottom_sheet_content, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot() to a hierarchy
   * itself.
   */
  @NonNull
  public static BottomSheetContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomSheetContentBinding>inflateInternal(inflater, R.layout.bottom_sheet_content, null, false, component);
  }

  /**
   * Wraps a view already inflated from bottom_sheet_content, using the default component.
   */
  public static BottomSheetContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetContentBinding bind(@NonNull View view, @Nullable Object component) {
    return (BottomSheetContentBinding)bind(component, view, R.layout.bottom_sheet_content);
  }
}
