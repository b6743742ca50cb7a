/*
 * Fills the prediction search row from a SearchResult: the place name goes to
 * searchItemGoogleSearch and the place location to searchItemLocation. setModel and invalidateAll
 * only set bits in mDirtyFlags under synchronized(this) and then call requestRebind.
 * executeBindings later takes and clears those bits and writes the text, so several changes made
 * before a rebind collapse into one pass.
 */
package com.elnevia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elnevia.android.R;
import com.elnevia.sdkwrapper.model.SearchResult;

public class ItemPredictionSearchBindingImpl extends ItemPredictionSearchBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Views that the binding needs but that carry no expression get fixed slots in the bindings
    // array: the container goes to 3 and the pin to 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.searchItem, 3);
    sViewsWithIds.put(R.id.search_item_pin, 4);
  }
  @NonNull
  private final FrameLayout mboundView0;

  public ItemPredictionSearchBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks root and fills a five-slot array; slots 0 to 2 hold the root frame and the
    // two bound text views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemPredictionSearchBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[3]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (ImageView) bindings[4]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.searchItemGoogleSearch.setTag(null);
    this.searchItemLocation.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first executeBindings writes both text views, even if no model
    // is ever set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is an assignment, not an OR, so earlier bits (the field starts as all ones) are
        // replaced by the full-refresh bit alone.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 16 is the generated id of the "model" variable
    if (16 == variableId) {
      setModel((SearchResult) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable SearchResult Model) {
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copy, then clear inside the lock. A setModel that races with this pass sets a fresh bit
      // and gets its own rebind instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String modelPlaceLocation = null;
    SearchResult model = mModel;
    String modelPlaceName = null;

    // 0x3 covers both the model bit and the full-refresh bit. For example, after construction
    // dirtyFlags is 0x2, and 0x2 & 0x3 = 0x2, so the text is written; with a null model both views
    // receive null.
    if ((dirtyFlags & 0x3L) != 0) {
        if (model != null) {
          modelPlaceLocation = model.getPlaceLocation();
          modelPlaceName = model.getPlaceName();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.searchItemGoogleSearch, modelPlaceName);
      TextViewBindingAdapter.setText(this.searchItemLocation, modelPlaceLocation);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): model
      flag 1 (0x2L): null
    flag mapping end*/
}
