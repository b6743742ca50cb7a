/*
 * Declares the data binding for the drawer menu layout: the public final fields hold its views,
 * and two @Bindable variables hold a NavigationClickHandler and a DrawerMenuUiModel. Unlike the
 * plain view bindings, the view lookup is left to ViewDataBinding. Every inflate overload ends in
 * inflateInternal and every bind overload ends in ViewDataBinding's bind, both with the
 * fragment_drawer_menu layout id, and the result is typed as this abstract class, whose setters a
 * concrete subclass implements. Overloads without a component argument fill it in from
 * DataBindingUtil.getDefaultComponent().
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elnevia.android.R;
import com.elnevia.android.ui.main.settings.interfaces.NavigationClickHandler;
import com.elnevia.android.ui.main.settings.viewmodel.DrawerMenuUiModel;
import com.fenrera.resources.widget.CustomTextView;

public abstract class FragmentDrawerMenuBinding extends ViewDataBinding {
  @Bindable
  protected NavigationClickHandler mHandler;

  /**
   * Drawer menu state, set through setModel and read by getModel.
   */
  @Bindable
  protected DrawerMenuUiModel mModel;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final CustomTextView discover;

  @NonNull
  public final CustomTextView helpAndSupport;

  @NonNull
  public final ImageView instagramLink;

  @NonNull
  public final CustomTextView login;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final CustomTextView myLocations;

  @NonNull
  public final CustomTextView photo;

  @NonNull
  public final TextView privacyAndTerms;

  @NonNull
  public final LinearLayout productLinksLayout;

  @NonNull
  public final TextView products;

  @NonNull
  public final CustomTextView settings;

  @NonNull
  public final ScrollView settingsScrollView;

  @NonNull
  public final TextView shareApp;

  @NonNull
  public final TextView signShop;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final CustomTextView toolbarTitle;

  @NonNull
  public final ImageView twitterLink;

  @NonNull
  public final TextView w3wBusiness;

  @NonNull
  public final TextView w3wDevelop;

  @NonNull
  public final CustomTextView waysToUse;

  /**
   * Receives views already found by the caller and stores them without checks; the first three
   * arguments go straight to ViewDataBinding.
   */
  protected FragmentDrawerMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottomLayout, CustomTextView discover, CustomTextView helpAndSupport,
      ImageView instagramLink, CustomTextView login, LinearLayout mainLayout,
      CustomTextView myLocations, CustomTextView photo, TextView privacyAndTerms,
      LinearLayout productLinksLayout, TextView products, CustomTextView settings,
      ScrollView settingsScrollView, TextView shareApp, TextView signShop, RelativeLayout toolbar,
      CustomTextView toolbarTitle, ImageView twitterLink, TextView w3wBusiness, TextView w3wDevelop,
      CustomTextView waysToUse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.discover = discover;
    this.helpAndSupport = helpAndSupport;
    this.instagramLink = instagramLink;
    this.login = login;
    this.mainLayout = mainLayout;
    this.myLocations = myLocations;
    this.photo = photo;
    this.privacyAndTerms = privacyAndTerms;
    this.productLinksLayout = productLinksLayout;
    this.products = products;
    this.settings = settings;
    this.settingsScrollView = settingsScrollView;
    this.shareApp = shareApp;
    this.signShop = signShop;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.twitterLink = twitterLink;
    this.w3wBusiness = w3wBusiness;
    this.w3wDevelop = w3wDevelop;
    this.waysToUse = waysToUse;
  }

  /**
   * Abstract, so storing the handler and any rebinding are up to the concrete subclass; null is
   * accepted.
   */
  public abstract void setHandler(@Nullable NavigationClickHandler handler);

  @Nullable
  public NavigationClickHandler getHandler() {
    // Returns the field as is, so it stays null until a value has been stored there.
    return mHandler;
  }

  public abstract void setModel(@Nullable DrawerMenuUiModel model);

  @Nullable
  public DrawerMenuUiModel getModel() {
    // Same as getHandler: may be null.
    return mModel;
  }

  @NonNull
  public static FragmentDrawerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDrawerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates inflating and binding of fragment_drawer_menu to ViewDataBinding.inflateInternal,
    // which returns the binding typed as requested.
    return ViewDataBinding.<FragmentDrawerMenuBinding>inflateInternal(inflater, R.layout.fragment_drawer_menu, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDrawerMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDrawerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the root gets no container layout params.
    return ViewDataBinding.<FragmentDrawerMenuBinding>inflateInternal(inflater, R.layout.fragment_drawer_menu, null, false, component);
  }

  public static FragmentDrawerMenuBinding bind(@NonNull View view) {
    // Uses the default component, like the component-free inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDrawerMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's own bind with this layout id and casts the result, which throws
    // ClassCastException if the returned binding is not of this type.
    return (FragmentDrawerMenuBinding)bind(component, view, R.layout.fragment_drawer_menu);
  }
}
