/*
 * Declares the typed view holder for the action_panel_fragment layout. It exposes each bound child
 * view as a final field, holds one bindable accessibility-state variable, and offers static
 * factories that either inflate the layout or attach to an existing view. Every factory goes
 * through the data-binding runtime with R.layout.action_panel_fragment, and the runtime builds the
 * concrete subclass. Callers then set the accessibility state, and the subclass pushes it to the
 * views on its next bind pass. The one-argument variants fill in the runtime's default component,
 * while the deprecated overloads take a component from the caller.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elnevia.android.R;
import com.elnevia.android.ui.main.actionPanel.DefaultW3wWarningPopup;
import com.elnevia.android.ui.onboarding.MapAccessibilityStates;
import com.elnevia.android.utils.ui.view.VolumeWarningPopup;
import com.fenrera.resources.widget.CustomTextView;

/**
 * Abstract so that a layout-specific subclass supplies the setter and the binding logic. Every
 * view field is assigned once in the constructor and never reassigned.
 */
public abstract class ActionPanelFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout actionPanelLayout;

  @NonNull
  public final RecyclerView actionsRecyclerView;

  @NonNull
  public final View addBackgroundView;

  @NonNull
  public final CustomTextView addNoteTextView;

  @NonNull
  public final Group backToListGroup;

  @NonNull
  public final CustomTextView backToListView;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final CustomTextView changeTextView;

  @NonNull
  public final AppCompatImageView closeBackToList;

  @NonNull
  public final DefaultW3wWarningPopup defaultW3wWarningPopup;

  /**
   * Typed as the included layout's own binding rather than a plain view, so the confirmation's
   * inner views are reached through this object.
   */
  @NonNull
  public final DeleteLocationConfirmationBinding deleteLocationConfirmation;

  @NonNull
  public final AppCompatImageView deleteNoteButton;

  @NonNull
  public final CustomTextView listNameTextView;

  @NonNull
  public final View savedBackgroundView;

  @NonNull
  public final View separatorBottom;

  @NonNull
  public final View separatorMiddle;

  @NonNull
  public final View topShadowView;

  @NonNull
  public final VolumeWarningPopup volumeWarningPopup;

  /**
   * Starts null and is written only by the subclass setter; the getter below returns it unchanged,
   * so it yields null until a state has been set.
   */
  @Bindable
  protected MapAccessibilityStates mActionPanelAccessibility;

  /**
   * Receives views that were already located in the inflated tree and stores each reference.
   * _localFieldCount tells the base class how many observable fields the subclass tracks.
   */
  protected ActionPanelFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout actionPanelLayout, RecyclerView actionsRecyclerView, View addBackgroundView,
      CustomTextView addNoteTextView, Group backToListGroup, CustomTextView backToListView,
      ConstraintLayout bodyLayout, CustomTextView changeTextView,
      AppCompatImageView closeBackToList, DefaultW3wWarningPopup defaultW3wWarningPopup,
      DeleteLocationConfirmationBinding deleteLocationConfirmation,
      AppCompatImageView deleteNoteButton, CustomTextView listNameTextView,
      View savedBackgroundView, View separatorBottom, View separatorMiddle, View topShadowView,
      VolumeWarningPopup volumeWarningPopup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionPanelLayout = actionPanelLayout;
    this.actionsRecyclerView = actionsRecyclerView;
    this.addBackgroundView = addBackgroundView;
    this.addNoteTextView = addNoteTextView;
    this.backToListGroup = backToListGroup;
    this.backToListView = backToListView;
    this.bodyLayout = bodyLayout;
    this.changeTextView = changeTextView;
    this.closeBackToList = closeBackToList;
    this.defaultW3wWarningPopup = defaultW3wWarningPopup;
    this.deleteLocationConfirmation = deleteLocationConfirmation;
    this.deleteNoteButton = deleteNoteButton;
    this.listNameTextView = listNameTextView;
    this.savedBackgroundView = savedBackgroundView;
    this.separatorBottom = separatorBottom;
    this.separatorMiddle = separatorMiddle;
    this.topShadowView = topShadowView;
    this.volumeWarningPopup = volumeWarningPopup;
  }

  /**
   * Implementations store the value and schedule a rebind; a null value is accepted.
   */
  public abstract void setActionPanelAccessibility(@Nullable MapAccessibilityStates actionPanelAccessibility);

  @Nullable
  public MapAccessibilityStates getActionPanelAccessibility() {
    return mActionPanelAccessibility;
  }

  @NonNull
  public static ActionPanelFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the runtime's default component and delegates to the deprecated overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActionPanelFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; when attachToRoot is true, the
    // new view is added to root.
    return ViewDataBinding.<ActionPanelFragmentBinding>inflateInternal(inflater, R.layout.action_panel_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ActionPanelFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the new root has no parent until the
    // caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActionPanelFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActionPanelFragmentBinding>inflateInternal(inflater, R.layout.action_panel_fragment, null, false, component);
  }

  public static ActionPanelFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActionPanelFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the binding that the runtime resolves for this view and layout id.
    return (ActionPanelFragmentBinding)bind(component, view, R.layout.action_panel_fragment);
  }
}
