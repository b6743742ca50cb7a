/*
 * Declares the data-binding class for the distance-settings layout: typed references to its unit
 * and separator radio controls, plus a DistanceModel variable that a concrete subclass turns into
 * view text. The static inflate and bind methods all go through ViewDataBinding, either inflating
 * R.layout.activity_distance_settings or wrapping an existing tree, and return whatever subclass
 * the data-binding runtime maps to that layout.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elnevia.android.R;
import com.elnevia.android.ui.main.settings.distance.DistanceModel;

/**
 * Abstract: instances come from the runtime through inflate or bind, and the subclass supplies
 * setModel and the binding pass.
 */
public abstract class ActivityDistanceSettingsBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton kmRadioButton;

  @NonNull
  public final RadioButton milesRadioButton;

  @NonNull
  public final RadioButton separator1;

  @NonNull
  public final RadioButton separator2;

  @NonNull
  public final RadioButton separator3;

  @NonNull
  public final RadioButton separator4;

  @NonNull
  public final RadioButton separator5;

  @NonNull
  public final RadioButton separator6;

  @NonNull
  public final RadioGroup separatorsRadioGroup;

  @NonNull
  public final View toolbar;

  @NonNull
  public final RadioGroup unitsRadioGroup;

  /**
   * Assigned by the subclass's setModel, which also notifies property change 25; getModel reads it
   * back and returns null until a model is set.
   */
  @Bindable
  protected DistanceModel mModel;

  protected ActivityDistanceSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton kmRadioButton, RadioButton milesRadioButton, RadioButton separator1,
      RadioButton separator2, RadioButton separator3, RadioButton separator4, RadioButton separator5,
      RadioButton separator6, RadioGroup separatorsRadioGroup, View toolbar,
      RadioGroup unitsRadioGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.kmRadioButton = kmRadioButton;
    this.milesRadioButton = milesRadioButton;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.separator3 = separator3;
    this.separator4 = separator4;
    this.separator5 = separator5;
    this.separator6 = separator6;
    this.separatorsRadioGroup = separatorsRadioGroup;
    this.toolbar = toolbar;
    this.unitsRadioGroup = unitsRadioGroup;
  }

  /**
   * Abstract because the subclass must also mark the model dirty and schedule a rebind; null is
   * accepted and clears the model.
   */
  public abstract void setModel(@Nullable DistanceModel model);

  @Nullable
  public DistanceModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityDistanceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the DataBindingComponent registered as default with DataBindingUtil, which is null when
    // none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDistanceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates its binding in one step; with attachToRoot
    // true, root must be non-null.
    return ViewDataBinding.<ActivityDistanceSettingsBinding>inflateInternal(inflater, R.layout.activity_distance_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDistanceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDistanceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDistanceSettingsBinding>inflateInternal(inflater, R.layout.activity_distance_settings, null, false, component);
  }

  @NonNull
  public static ActivityDistanceSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDistanceSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the runtime choosing the binding class from this layout id, so the view
    // must come from activity_distance_settings.
    return (ActivityDistanceSettingsBinding)bind(component, view, R.layout.activity_distance_settings);
  }
}
