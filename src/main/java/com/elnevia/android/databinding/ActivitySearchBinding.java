/*
 * Binds the views of the activity_search layout to typed, non-null fields, including two included
 * sub-layouts that are wrapped in their own binding classes. The inflate overloads build the tree
 * from R.layout.activity_search and pass its root to bind. bind looks up seventeen ids in a fixed
 * order and breaks out on the first one it does not find. Fifteen of the found views are stored
 * directly, and the searchTipLayout and zeroSearchResultsLayout views are each passed to the
 * matching binding's bind. The root is stored twice, as the private root returned by getRoot and
 * as the public rootView field.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;
import com.elnevia.android.utils.ui.view.FeatureTipLayout;
import com.elnevia.android.utils.ui.view.SearchBarView;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Backs getRoot and holds the same object as the public rootView field, because bind fills both
   * from the one root view.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView clearSearchHistoryButton;

  @NonNull
  public final FeatureTipLayout featureTipLayout;

  @NonNull
  public final RecyclerView historyResultsRecyclerView;

  /**
   * Looked up by R.id.rootLayout, unlike rootView, which is the bound root itself and is never
   * looked up.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Public alias of the root: bind fills it with the same cast as root, so binding.rootView ==
   * binding.getRoot().
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout searchBarLayout;

  @NonNull
  public final SearchBarView searchBarView;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final TextView searchResultsLabel;

  @NonNull
  public final RecyclerView searchResultsRecyclerView;

  @NonNull
  public final AppCompatTextView searchThreeWordSuggestionAddress;

  @NonNull
  public final ImageView searchThreeWordSuggestionCloseIcon;

  @NonNull
  public final ImageView searchThreeWordSuggestionInfoIcon;

  @NonNull
  public final TextView searchThreeWordSuggestionInfoMessage;

  @NonNull
  public final TextView searchThreeWordSuggestionTitle;

  @NonNull
  public final ConstraintLayout searchThreeWordSuggestionView;

  /**
   * Holds a nested binding rather than a view; the included layout's own views are reached through
   * it.
   */
  @NonNull
  public final SearchTipContentBinding searchTipLayout;

  @NonNull
  public final LayoutZeroSearchResultsBinding zeroSearchResultsLayout;

  /**
   * Called only from bind once all seventeen lookups succeed; root and rootView arrive as the same
   * object.
   */
  private ActivitySearchBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView clearSearchHistoryButton, @NonNull FeatureTipLayout featureTipLayout,
      @NonNull RecyclerView historyResultsRecyclerView, @NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout rootView, @NonNull FrameLayout searchBarLayout,
      @NonNull SearchBarView searchBarView, @NonNull ConstraintLayout searchLayout,
      @NonNull TextView searchResultsLabel, @NonNull RecyclerView searchResultsRecyclerView,
      @NonNull AppCompatTextView searchThreeWordSuggestionAddress,
      @NonNull ImageView searchThreeWordSuggestionCloseIcon,
      @NonNull ImageView searchThreeWordSuggestionInfoIcon,
      @NonNull TextView searchThreeWordSuggestionInfoMessage,
      @NonNull TextView searchThreeWordSuggestionTitle,
      @NonNull ConstraintLayout searchThreeWordSuggestionView,
      @NonNull SearchTipContentBinding searchTipLayout,
      @NonNull LayoutZeroSearchResultsBinding zeroSearchResultsLayout) {
    this.root = root;
    this.clearSearchHistoryButton = clearSearchHistoryButton;
    this.featureTipLayout = featureTipLayout;
    this.historyResultsRecyclerView = historyResultsRecyclerView;
    this.rootLayout = rootLayout;
    this.rootView = rootView;
    this.searchBarLayout = searchBarLayout;
    this.searchBarView = searchBarView;
    this.searchLayout = searchLayout;
    this.searchResultsLabel = searchResultsLabel;
    this.searchResultsRecyclerView = searchResultsRecyclerView;
    this.searchThreeWordSuggestionAddress = searchThreeWordSuggestionAddress;
    this.searchThreeWordSuggestionCloseIcon = searchThreeWordSuggestionCloseIcon;
    this.searchThreeWordSuggestionInfoIcon = searchThreeWordSuggestionInfoIcon;
    this.searchThreeWordSuggestionInfoMessage = searchThreeWordSuggestionInfoMessage;
    this.searchThreeWordSuggestionTitle = searchThreeWordSuggestionTitle;
    this.searchThreeWordSuggestionView = searchThreeWordSuggestionView;
    this.searchTipLayout = searchTipLayout;
    this.zeroSearchResultsLayout = zeroSearchResultsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that parent only supplies layout params; attaching happens through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it holding the id that was not found, ready
    // for the message after the block.
    missingId: {
      id = R.id.clearSearchHistoryButton;
      ImageView clearSearchHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (clearSearchHistoryButton == null) {
        break missingId;
      }

      id = R.id.featureTipLayout;
      FeatureTipLayout featureTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (featureTipLayout == null) {
        break missingId;
      }

      id = R.id.historyResultsRecyclerView;
      RecyclerView historyResultsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (historyResultsRecyclerView == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // The cast runs here, before the remaining lookups. A root that is not a ConstraintLayout
      // therefore fails with ClassCastException before searchBarLayout is checked, and any later
      // missing id goes unreported in that case.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.searchBarLayout;
      FrameLayout searchBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchBarLayout == null) {
        break missingId;
      }

      id = R.id.searchBarView;
      SearchBarView searchBarView = ViewBindings.findChildViewById(rootView, id);
      if (searchBarView == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      ConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchResultsLabel;
      TextView searchResultsLabel = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsLabel == null) {
        break missingId;
      }

      id = R.id.searchResultsRecyclerView;
      RecyclerView searchResultsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchThreeWordSuggestionAddress;
      AppCompatTextView searchThreeWordSuggestionAddress = ViewBindings.findChildViewById(rootView, id);
      if (searchThreeWordSuggestionAddress == null) {
        break missingId;
      }

      id = R.id.searchThreeWordSuggestionCloseIcon;
      ImageView searchThreeWordSuggestionCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchThreeWordSuggestionCloseIcon == null) {
        break missingId;
      }

      id = R.id.searchThreeWordSuggestionInfoIcon;
      ImageView searchThreeWordSuggestionInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchThreeWordSuggestionInfoIcon == null) {
        break missingId;
      }

      id = R.id.searchThreeWordSuggestionInfoMessage;
      TextView searchThreeWordSuggestionInfoMessage = ViewBindings.findChildViewById(rootView, id);
      if (searchThreeWordSuggestionInfoMessage == null) {
        break missingId;
      }

      id = R.id.searchThreeWordSuggestionTitle;
      TextView searchThreeWordSuggestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchThreeWordSuggestionTitle == null) {
        break missingId;
      }

      id = R.id.searchThreeWordSuggestionView;
      ConstraintLayout searchThreeWordSuggestionView = ViewBindings.findChildViewById(rootView, id);
      if (searchThreeWordSuggestionView == null) {
        break missingId;
      }

      id = R.id.searchTipLayout;
      // Typed only as View because the included layout is bound separately just below.
      View searchTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchTipLayout == null) {
        break missingId;
      }
      // The nested bind runs on the found view before zeroSearchResultsLayout is looked up, so
      // anything it raises surfaces ahead of that later lookup.
      SearchTipContentBinding binding_searchTipLayout = SearchTipContentBinding.bind(searchTipLayout);

      id = R.id.zeroSearchResultsLayout;
      View zeroSearchResultsLayout = ViewBindings.findChildViewById(rootView, id);
      if (zeroSearchResultsLayout == null) {
        break missingId;
      }
      // As with searchTipLayout, the raw included view is not kept; only its binding is passed to
      // the constructor.
      LayoutZeroSearchResultsBinding binding_zeroSearchResultsLayout = LayoutZeroSearchResultsBinding.bind(zeroSearchResultsLayout);

      // The first argument and rootView_ are casts of the same view, which fills both root and
      // rootView.
      return new ActivitySearchBinding((ConstraintLayout) rootView, clearSearchHistoryButton,
          featureTipLayout, historyResultsRecyclerView, rootLayout, rootView_, searchBarLayout,
          searchBarView, searchLayout, searchResultsLabel, searchResultsRecyclerView,
          searchThreeWordSuggestionAddress, searchThreeWordSuggestionCloseIcon,
          searchThreeWordSuggestionInfoIcon, searchThreeWordSuggestionInfoMessage,
          searchThreeWordSuggestionTitle, searchThreeWordSuggestionView, binding_searchTipLayout,
          binding_zeroSearchResultsLayout);
    }
    // For example, if searchBarView were absent, id holds R.id.searchBarView at the break, and
    // getResourceName supplies its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
