/*
 * Declares the data-binding class for R.layout.fragment_rich_content, which exposes nine layout
 * views as public fields plus two bindable variables. The ContentUiModel variable supplies the
 * displayed text, and the ActionClickHandler receives action clicks. The setters are abstract so
 * the concrete subclass can mark its dirty flags and schedule a rebind, while the getters return
 * the last value set, which may be null. The static inflate and bind overloads resolve to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id, defaulting the
 * component to DataBindingUtil.getDefaultComponent.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elnevia.android.R;
import com.elnevia.android.ui.main.uimodels.ContentUiModel;
import com.elnevia.android.ui.richcontent.ActionClickHandler;
import com.elnevia.android.ui.richcontent.AlertProgressLayout;
import com.elnevia.android.ui.richcontent.CrossFadeSwitcher;

public abstract class FragmentRichContentBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final RelativeLayout actionLayout;

  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final CrossFadeSwitcher crossFaderView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView headlineTextView;

  @NonNull
  public final AlertProgressLayout progressLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The subclass reads this field at click time, so a replaced handler takes effect on the next
   * click without any rebind.
   */
  @Bindable
  protected ActionClickHandler mHandler;

  /**
   * This stays null until setModel is called; the subclass reads it during executeBindings and
   * again when the action button is clicked.
   */
  @Bindable
  protected ContentUiModel mModel;

  protected FragmentRichContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, RelativeLayout actionLayout, TextView bodyTextView,
      ImageView closeImageView, CrossFadeSwitcher crossFaderView, Guideline guideline,
      TextView headlineTextView, AlertProgressLayout progressLayout, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.actionLayout = actionLayout;
    this.bodyTextView = bodyTextView;
    this.closeImageView = closeImageView;
    this.crossFaderView = crossFaderView;
    this.guideline = guideline;
    this.headlineTextView = headlineTextView;
    this.progressLayout = progressLayout;
    this.rootLayout = rootLayout;
  }

  /**
   * Implementations store the value in mHandler, because getHandler and the click path both read
   * that field.
   */
  public abstract void setHandler(@Nullable ActionClickHandler handler);

  @Nullable
  public ActionClickHandler getHandler() {
    return mHandler;
  }

  public abstract void setModel(@Nullable ContentUiModel model);

  @Nullable
  public ContentUiModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentRichContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true with a non-null root adds the inflated view to root; with a null
    // root the view stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRichContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRichContentBinding>inflateInternal(inflater, R.layout.fragment_rich_content, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRichContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRichContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRichContentBinding>inflateInternal(inflater, R.layout.fragment_rich_content, null, false, component);
  }

  @NonNull
  public static FragmentRichContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRichContentBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRichContentBinding)bind(component, view, R.layout.fragment_rich_content);
  }
}
