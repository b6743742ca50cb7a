/*
 * Abstract data-binding class for the activity_navigation_menu layout. It exposes six views and
 * two bindable variables: a NavigationClickHandler and a help-and-support flag. The getters read
 * protected fields, while the setters are left to a subclass that stores the value and schedules a
 * rebind. The static inflate and bind methods create instances through ViewDataBinding using the
 * layout id, and the overloads without a component use DataBindingUtil's default component.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elnevia.android.R;
import com.elnevia.android.ui.main.settings.interfaces.NavigationClickHandler;
import com.fenrera.resources.widget.CustomTextView;

public abstract class ActivityNavigationMenuBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView faq;

  @NonNull
  public final CustomTextView privacy;

  @NonNull
  public final CustomTextView support;

  @NonNull
  public final CustomTextView supportViaWhatsApp;

  @NonNull
  public final CustomTextView terms;

  @NonNull
  public final View toolbar;

  /**
   * Written by the subclass setter and read by both the getter and the binding pass. The default
   * is false until a value is set.
   */
  @Bindable
  protected boolean mIsHelpAndSupport;

  /**
   * Null until setHandler is called.
   */
  @Bindable
  protected NavigationClickHandler mHandler;

  /**
   * The subclass passes the views it mapped, in this parameter order. _localFieldCount is the
   * number of observable fields the subclass watches.
   */
  protected ActivityNavigationMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView faq, CustomTextView privacy, CustomTextView support,
      CustomTextView supportViaWhatsApp, CustomTextView terms, View toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.faq = faq;
    this.privacy = privacy;
    this.support = support;
    this.supportViaWhatsApp = supportViaWhatsApp;
    this.terms = terms;
    this.toolbar = toolbar;
  }

  /**
   * Implementations must store the value in mIsHelpAndSupport and request a rebind so that the
   * visibilities follow it.
   */
  public abstract void setIsHelpAndSupport(boolean isHelpAndSupport);

  public boolean getIsHelpAndSupport() {
    return mIsHelpAndSupport;
  }

  public abstract void setHandler(@Nullable NavigationClickHandler handler);

  @Nullable
  public NavigationClickHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static ActivityNavigationMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same as the component overload, with the default component that DataBindingUtil holds.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNavigationMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding instance registered for this
    // layout id, attached to parent only when attachToParent is true.
    return ViewDataBinding.<ActivityNavigationMenuBinding>inflateInternal(inflater, R.layout.activity_navigation_menu, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityNavigationMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNavigationMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ActivityNavigationMenuBinding>inflateInternal(inflater, R.layout.activity_navigation_menu, null, false, component);
  }

  @NonNull
  public static ActivityNavigationMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNavigationMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_navigation_menu layout, because the binding is
    // looked up by that layout id and the result is cast to this type.
    return (ActivityNavigationMenuBinding)bind(component, view, R.layout.activity_navigation_menu);
  }
}
